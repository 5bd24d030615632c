/*
 * Reads a single string from a content provider whose URI and column name both come from
 * PlatformStringResolver. readProviderString queries with no projection or filter and takes the
 * named column of the first row. It returns null when the cursor is null or empty, or when reading
 * throws, and closes any cursor it got.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ContentProviderReader {
    public final Context context;

    public ContentProviderReader(Context context) {
        this.context = context;
    }

    public String readProviderString() {
        String result = null;
        Uri uri = Uri.parse((String) PlatformStringResolver.resolve(
                0x01000001,
                0,
                0L,
                "",
                new byte[]{}
        ));
        // The query call sits outside the try, so an exception thrown by the resolver reaches the
        // caller instead of becoming a null result.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                // getColumnIndex returns -1 when the named column is absent.
                int columnIndex = cursor.getColumnIndex((String) PlatformStringResolver.resolve(
                        0x01000001,
                        0,
                        0L,
                        "",
                        new byte[]{}
                ));
                result = cursor.getString(columnIndex);
            }
        } catch (Throwable ignored) {
            String errorMessage = (String) PlatformStringResolver.resolve(
                    0x01000001,
                    0,
                    0L,
                    "",
                    new byte[]{}
            );
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return result;
    }
}
