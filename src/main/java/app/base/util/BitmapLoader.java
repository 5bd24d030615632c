/*
 * Records an ad image's width and height in its AdInfo parameters, downloading the image first
 * when the ad's result lists urls. The result comes from the VelmeTro singleton. With urls, only
 * the first is loaded through the shared ImageLoader, and the callback stores the bitmap and its
 * size. Without urls, a bitmap stored earlier supplies the size; otherwise some empty results are
 * reported, and a missing result triggers notifyFailure.
 */
package app.base.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import app.ads.nativead.VelmeTro;
import app.ads.nativead.AdInfo;
import app.ads.nativead.AdResultType;
import app.image.cache.ImageLoader;
import app.util.Logger2;

public class BitmapLoader {

	public static void load(final AdInfo adInfo) {
		if (adInfo != null) {
			// A null result is handled by the final else branch.
			final AdResultType result = VelmeTro.getInstance().getResult(adInfo);
			if (result != null) {
				if (result.getUrls() != null && result.getUrls().size() > 0) {
					// Only index 0 is used, so a list of three urls loads just the first.
					final String url = result.getUrls().get(0);
					// The request uses the application from VelmeTro, not an Activity.
					ImageLoader.sharedInstance().load(VelmeTro.getInstance().getApplication(), url,
							new ImageLoader.ImageLoadListener() {
								@Override
								public void onSuccess(String location, Bitmap bitmap) {
									// Only the first loaded bitmap is kept
									if (bitmap != null && result.getBitmap() == null) {
										result.setBitmap(bitmap);
										// Sizes go into the params of the AdInfo held by the
										// result, while the session and track ids logged below
										// come from the adInfo passed in.
										AdInfo resultInfo = result.getAdInfo();
										if (resultInfo != null) {
											HashMap<String, String> params = resultInfo.getParams();
											if (params != null) {
												params.put(HexDecryptUtils.decrypt(new byte[]{}, 23), String.valueOf(bitmap.getWidth()));
												params.put(HexDecryptUtils.decrypt(new byte[]{}, 255), String.valueOf(bitmap.getHeight()));
												String s3 = Base64DecryptUtils.decrypt(new byte[]{}, 191) + adInfo.getSessionId() + Base64DecryptUtils.decrypt(new byte[]{}, 60) + adInfo.getTrackId();
												Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 109), s3);
												String s4 = Base64DecryptUtils.decrypt(new byte[]{}, 180) + bitmap.getWidth() + HexDecryptUtils.decrypt(new byte[]{}, 197) + bitmap.getHeight();
												Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 72), s4);
											}
										}
									}
								}

								@Override
								public void onFailure(String location, String msg) {
									// Download failures are reported on the passed-in adInfo, with
									// location and message joined into the second argument.
									adInfo.reportResult(Base64DecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 236) + location + HexDecryptUtils.decrypt(new byte[]{}, 120) + msg, "", "");
								}
							});
				} else if (result.getBitmap() != null) {
					AdInfo resultInfo = result.getAdInfo();
					if (resultInfo != null) {
						HashMap<String, String> params = resultInfo.getParams();
						if (params != null) {
							params.put(HexDecryptUtils.decrypt(new byte[]{}, 189), String.valueOf(result.getBitmap().getWidth()));
							params.put(Base64DecryptUtils.decrypt(new byte[]{}, 206), String.valueOf(result.getBitmap().getHeight()));
						}
					}
				} else {
					// Reports only when the result has no source, no error and a status other than
					// the decrypted value; otherwise nothing happens.
					if (TextUtils.isEmpty(result.getSource()) && result.getError() == null && !TextUtils.equals(result.getStatus(), Base64DecryptUtils.decrypt(new byte[]{}, 185))) {
						adInfo.reportResult(Base64DecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 46), "", "");
					}
				}
			} else {
				// A missing result uses notifyFailure rather than reportResult.
				adInfo.notifyFailure(HexDecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 220), "", "");
			}
		}
	}

}
