/*
 * Decodes a raw resource into a Bitmap, returning null if opening or decoding fails, and closes
 * the stream in every case.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

/**
 * 没有缩放图片的Bitmap解码
 */
public final class BitmapLoader {
	public static Bitmap decodeRawResource(Resources res, int id) {
		InputStream is = null;
		Bitmap bm = null;
		try {
			// The TypedValue is filled but unused: decodeStream gets only the stream, so no
			// density scaling is applied.
			TypedValue value = new TypedValue();
			is = res.openRawResource(id, value);
			bm = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return bm;
	}
}
