/*
 * Looks up a dimension resource by a decoded name, type and package and returns its pixel size, or
 * 0 when getIdentifier finds none.
 */
package app.util;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DimensionUtils {
	public static int getDimensionPixelSizeByName(Context context) {
		int dimensionId = context.getResources().getIdentifier(
				HexDecryptUtils.decrypt(new byte[] {}, 24),
				HexDecryptUtils.decrypt(new byte[] {}, 25),
				Base64DecryptUtils.decrypt(new byte[] {}, 77));
		if (dimensionId > 0) {
			return context.getResources().getDimensionPixelSize(dimensionId);
		} else {
			return 0;
		}
	}
}
