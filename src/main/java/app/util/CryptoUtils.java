/*
 * Symmetric encryption helpers that turn a string key into a fixed 16-byte value with padKey and
 * use it as both secret key and IV for a Cipher whose names are decoded at run time.
 * encryptToBase64 encrypts text and Base64-encodes it; decryptString reverses this by
 * Base64-decoding and calling decryptBytes. Failures are swallowed and come back as null bytes or
 * an empty string.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
	/**
	 * Used for key and plaintext bytes when encrypting; decryptString reads input and builds its
	 * result with the platform default charset instead.
	 */
	public static Charset charset = Charset.forName(HexDecryptUtils.decrypt(new byte[] {}, 118));

	static {
		Base64DecryptUtils.decrypt(new byte[] {}, 226);
		HexDecryptUtils.decrypt(new byte[] {}, 151);
	}

	public static String encryptToBase64(String content, String key) {
		byte[] bytes = encryptBytes(content, key);
		if (bytes != null) {
			return new String(Base64.encode(bytes, Base64.NO_WRAP));
		} else {
			// An encryption failure is reported as an empty string, not null.
			return "";
		}
	}

	public static byte[] decryptBytes(byte[] content, String key) {
		byte[] bytes;
		try {
			bytes = padKey(key);
			SecretKeySpec secretKeySpec = new SecretKeySpec(bytes,
					Base64DecryptUtils.decrypt(new byte[] {}, 184));
			Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[] {}, 225));
			// The same padded key bytes act as IV, so decryption must get the same key string to
			// match.
			IvParameterSpec ivSpec = new IvParameterSpec(bytes);
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
			return cipher.doFinal(content);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] encryptBytes(String content, String key) {
		byte[] bytes;
		try {
			bytes = padKey(key);
			SecretKeySpec secretKeySpec = new SecretKeySpec(bytes,
					HexDecryptUtils.decrypt(new byte[] {}, 126));
			Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[] {}, 30));
			IvParameterSpec ivSpec = new IvParameterSpec(bytes);
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);
			return cipher.doFinal(content.getBytes(charset));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String decryptString(String content, String key) {
		if (TextUtils.isEmpty(content)) {
			return "";
		}
		String result = "";
		try {
			byte[] decodedBytes = Base64.decode(content.getBytes(), Base64.NO_WRAP);
			if (decodedBytes != null) {
				byte[] bytesDecodedBytes = decryptBytes(decodedBytes, key);
				if (bytesDecodedBytes != null) {
					result = new String(bytesDecodedBytes);
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Copies up to 16 key bytes and fills the rest with byte value 48: "abc" gives a, b, c plus 13
	 * bytes of 48; a 20-byte key keeps only its first 16. A null key throws.
	 */
	public static byte[] padKey(String key) {
		int blockSize = 16;
		byte[] originBytes = key.getBytes(charset);
		byte[] result = new byte[blockSize];
		for (int i = 0; i < blockSize; i++) {
			if (originBytes.length > i) {
				result[i] = originBytes[i];
			} else {
				result[i] = 48;
			}
		}
		return result;
	}
}
