/*
 * readAsset returns an asset's text only after assetExists has found its name in the listing of
 * its parent directory. It returns an empty string when the asset is absent or reading fails.
 * assetExists splits the path at the last occurrence of a separator string, lists that directory
 * through AssetManager and compares the names exactly.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.base.AdActionHandler;

public class AssetReader extends AdActionHandler {


    public static String readAsset(String name, Context context) {
        // Checked first, so a missing file returns an empty string without an IOException being
        // raised or printed.
        if (assetExists(name, context)) {
            try {
                InputStream fis = context.getAssets().open(name);
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                fis.close();
                // From KITKAT on, the bytes are decoded as UTF-8. Older releases use the charset
                // whose name HexDecryptUtils.decrypt returns.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return new String(buffer, StandardCharsets.UTF_8);
                }
                return new String(buffer, Charset.forName(HexDecryptUtils.decrypt(new byte[]{},203)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 检测asset文件夹下文件名
     *
     * @param name:文件路径
     */
    public static boolean assetExists(String name, Context context) {
        // An empty or null name is reported as absent without touching AssetManager.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        AssetManager atManager = context.getAssets();
        try {
            // The empty string lists the assets root. It is used when the name has no parent part.
            String directory = "";
            //获取父目录
            if (name.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{},62)) > 0) {
                int index = name.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{},84));
                directory = name.substring(0, index);
                // Adding one skips past the separator, so only the part after it is compared with
                // the listing.
                int lastIndex = name.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{},76)) + 1;
                name = name.substring(lastIndex, name.length());
            }
            String[] children = atManager.list(directory);
            if (children != null) {
                for (String filename : children) {
                    if (filename.equals(name)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            // An IOException from list is printed and reported as not found.
            e.printStackTrace();
        }
        return false;
    }

}
