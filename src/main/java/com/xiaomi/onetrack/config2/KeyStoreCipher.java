/*
 * Encrypts and decrypts strings with an asymmetric key pair kept in a java.security.KeyStore: the
 * certificate's public key encrypts and the private key decrypts. Both entry points build a
 * Cipher, load the key store and call ensureKeyPair. ensureKeyPair creates a pair only when the
 * store lacks the alias it checks, using KeyPairGeneratorSpec on API 18 to 22 and a spec built by
 * reflection on API 23 and above. Ciphertext travels as Base64 text with DEFAULT flags on both
 * sides. The entry points are static synchronized, so they share the class lock and cannot
 * interleave their check-then-create of the key pair.
 */
package com.xiaomi.onetrack.config2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreCipher {

    /**
     * Built once at class load by emptyText; SymmetricCrypto.hashSorted appends it to its input.
     */
    public static final String emptyString = emptyText();

    private static final String cipherTransform;
    private static final String keyStoreAlias;
    private static final String keyStoreProvider;

    static {
        cipherTransform = Base64DecryptUtils.decrypt(new byte[]{}, 253);
        keyStoreAlias = Base64DecryptUtils.decrypt(new byte[]{}, 63);
        keyStoreProvider = Base64DecryptUtils.decrypt(new byte[]{}, 162);
    }

    private static final String keyAlias = Base64DecryptUtils.decrypt(new byte[]{}, 200);

    /**
     * Returns null when the store has no certificate under the alias read here, which happens when
     * ensureKeyPair skipped creation below API 18 or logged a failure; exceptions from
     * getInstance, load or the cipher reach the caller.
     */
    public static synchronized String encryptWithKeyStore(Context ctx, String content) throws Exception {
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 35));
        KeyStore keyStore = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 98));
        // A null LoadStoreParameter loads the store with no stream or password; getCertificate and
        // getKey throw on a store that was never loaded.
        keyStore.load((KeyStore.LoadStoreParameter)null);
        ensureKeyPair(ctx, keyStore);
        Certificate cert = keyStore.getCertificate(HexDecryptUtils.decrypt(new byte[]{}, 157));
        if(cert!=null ){
            cipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
            // The plaintext is encoded with a named charset before encryption, and the ciphertext
            // is Base64 with DEFAULT flags, which decryptWithKeyStore decodes with the same flags.
            return Base64.encodeToString(cipher.doFinal(content.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 152))), Base64.DEFAULT);
        }
        return null;
    }

    public static synchronized String decryptWithKeyStore(Context ctx, String encryptdData) throws Exception {
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 80));
        KeyStore keyStore = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 141));
        keyStore.load((KeyStore.LoadStoreParameter)null);
        ensureKeyPair(ctx, keyStore);
        // The key entry is looked up with no password, and the cast assumes the entry under this
        // alias is a private key.
        PrivateKey privateKey = (PrivateKey)keyStore.getKey(HexDecryptUtils.decrypt(new byte[]{}, 137), (char[])null);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] result = cipher.doFinal(Base64.decode(encryptdData, Base64.DEFAULT));

        // The decrypted bytes are decoded with a named charset; the original string comes back
        // only when this matches the charset used in encryptWithKeyStore.
        return new String(result, HexDecryptUtils.decrypt(new byte[]{}, 145));
    }

    /**
     * Decodes a zero-length byte array with a named charset. If that name is rejected, the error
     * is logged and the initial literal is returned, so a bad charset name does not fail class
     * loading.
     */
    private static String emptyText(){
        byte[] textByte = {};
        String emptyText = "";
        try {
            emptyText = new String(textByte, Base64DecryptUtils.decrypt(new byte[]{}, 35));
        }catch (Exception e){
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 77), e.getMessage());
        }
        return emptyText;
    }

    /**
     * Catches every Throwable after logging it, including reflection and linkage errors from the
     * API 23 path. Callers learn of a failed creation only through a missing certificate or key
     * afterwards.
     */
    private static void ensureKeyPair(Context ctx, KeyStore keyStore){
        try{
            if (!keyStore.containsAlias(Base64DecryptUtils.decrypt(new byte[]{}, 153))) {
                int version = Build.VERSION.SDK_INT;
                // Below API 18 no pair is created.
                if (version < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return;
                }

                // KeyPairGeneratorSpec covers API 18 to 22; from API 23 (M) the spec is built
                // through reflection instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    createKeyPairApi18(ctx);
                } else {
                    createKeyPairApi23();
                }
            }
        }catch (Throwable t){
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 163),
                    Base64DecryptUtils.decrypt(new byte[]{}, 252), t);
        }
    }
    @TargetApi(18)
    private static void createKeyPairApi18(Context ctx) throws KeyStoreException,NoSuchProviderException,NoSuchAlgorithmException,InvalidAlgorithmParameterException {
        // The certificate is valid from now until one year later, and the serial number is fixed
        // at 1337 for every generated pair.
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 1);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(ctx)
                .setAlias(Base64DecryptUtils.decrypt(new byte[]{},142))
                .setSubject(new X500Principal(Base64DecryptUtils.decrypt(new byte[]{}, 72)))
                .setSerialNumber(BigInteger.valueOf(1337L))
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
        KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 61),
                HexDecryptUtils.decrypt(new byte[]{}, 85));
        kpGenerator.initialize(spec);
        // The returned KeyPair is dropped; later calls read the keys back from the key store by
        // alias.
        kpGenerator.generateKeyPair();
    }

    private static void createKeyPairApi23() throws
            ClassNotFoundException,
            NoSuchFieldException,
            IllegalAccessException,
            InvocationTargetException,
            InstantiationException,
            NoSuchMethodException,
            InvalidAlgorithmParameterException,
            NoSuchProviderException,
            NoSuchAlgorithmException,
            LinkageError {
        // 通过反射构建密钥参数，再生成密钥对
        Class builderClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 55));
        if (null != builderClass) {
            // The builder takes a String and an int; the int is the OR of two static int constants
            // read below.
            Constructor<?> constructor = builderClass.getConstructor(String.class, int.class);
            Class<?> constantsClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 67));
            Field firstFlagField = constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{},103));
            int firstFlag = firstFlagField.getInt((Object)null);
            Field secondFlagField = constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 203));
            int secondFlag = secondFlagField.getInt((Object)null);
            // Boxing the OR'd value into an Object lets Constructor.newInstance accept it;
            // reflection unboxes it back to the int parameter.
            Object flags = firstFlag | secondFlag;
            Object builder = constructor.newInstance(Base64DecryptUtils.decrypt(new byte[]{}, 59),flags);
            Method firstSetter = builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 173), String[].class);

            // The String[] is wrapped in a one-element Object[] so invoke passes it as the
            // setter's single array argument instead of spreading its elements as separate
            // arguments.
            Object[] args = new Object[1];
            String[] values = new String[2];
            Field firstValueField = constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 106));
            values[0] = (String)firstValueField.get((Object)null);
            Field secondValueField = constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{},38));
            values[1] = (String)secondValueField.get((Object)null);
            args[0] = values;
            firstSetter.invoke(builder, args);

            // The second setter also takes a String[], here holding one value read from the same
            // constants class.
            Method secondSetter = builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{},41), String[].class);
            Object[] secondArgs = new Object[1];
            String[] secondValues = new String[1];
            Field thirdValueField = constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 192));
            secondValues[0] = (String)thirdValueField.get((Object)null);
            secondArgs[0] = secondValues;
            secondSetter.invoke(builder, secondArgs);

            Method buildMethod = builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 220));
            Object spec = buildMethod.invoke(builder);

            Class generatorClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 47));
            if (null != generatorClass) {
                Method factoryMethod = generatorClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 121), String.class, String.class);
                // Static factory invoked with a null receiver and two names; it returns the
                // KeyPairGenerator that is given the built spec and then generates the pair.
                KeyPairGenerator generator = (KeyPairGenerator) factoryMethod.invoke(null, HexDecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 223));
                Method setupMethod = generatorClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 91), AlgorithmParameterSpec.class);
                setupMethod.invoke(generator, spec);
                // As on the API 18 path, the pair itself is discarded and is reachable only
                // through the key store.
                generator.generateKeyPair();
            }

        }
    }
}
