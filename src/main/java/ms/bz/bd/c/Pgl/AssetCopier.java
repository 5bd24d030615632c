/*
 * Copies a bundled asset, whose name comes from PlatformStringResolver, into the app's files
 * directory and reports the outcome as an int code. copyAsset removes any earlier copy, reads the
 * whole asset into memory, writes it out in one call, then checks that the file exists. 0 means
 * the file was written and found afterwards, 3 means the asset was empty, and fallbackResult
 * covers exceptions and a file missing after the write.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopier {
    /**
     * Resolved once when the class loads and used both to open the asset and to name the output
     * file.
     */
    public static final String assetFileName = (String) PlatformStringResolver.resolve(
            0x01000001,
            0,
            0L,
            "",
            new byte[]{}
    );

    public static int copyAsset(Context context) {
        int result = 3;
        // Returned on failure and when the copy is missing afterwards; 2 once an old copy was deleted
        int fallbackResult = 255;
        String outFilePath = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            outFilePath = context.getFilesDir().getAbsolutePath() + PlatformStringResolver.resolve(
                    0x01000001,
                    0,
                    0L,
                    "",
                    new byte[]{}
            ) + assetFileName;
            File file = new File(outFilePath);
            if (file.exists()) {
                // Set before deletion, so a failure later in the copy reports 2 instead of 255.
                fallbackResult = 2;
                file.delete();
            }
            inputStream = context.getResources().getAssets().open(assetFileName);
            outputStream = new ByteArrayOutputStream();
            int len = -1;
            final int BUFSIZ = 4096;
            byte[] buf = new byte[BUFSIZ];
            while ((len = inputStream.read(buf, 0, BUFSIZ))
                    != -1) {
                outputStream.write(buf, 0, len);
            }
            FileOutputStream fileOutputStream = new FileOutputStream(outFilePath);
            fileOutputStream.write(outputStream.toByteArray());
            fileOutputStream.close();
            // A 10-byte asset written and found gives 0; a zero-byte asset keeps the initial 3
            // even though an empty file was written.
            if (outputStream.size() > 0) {
                result = new File(outFilePath).exists() ? 0 : fallbackResult;
            }
        } catch (Throwable throwable) {
            String resolveString = (String) PlatformStringResolver.resolve(
                    0x01000001,
                    0,
                    0L,
                    "",
                    new byte[]{}
            );
            result = fallbackResult;
        } finally {
            // Close failures are ignored so they cannot change the result code.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ignored) {

                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable ignored) {

                }
            }
        }
        return result;
    }
}
