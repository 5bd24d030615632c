/*
 * Both loaders look in the app's files directory first and fall back to the bundled assets only
 * when nothing is found there. Each records in the shared mode field which source it used.
 * loadDirectory returns the text of every file in a directory; loadFiles returns at most one text,
 * for the named file. read drains a stream completely as UTF-8 and always closes it.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取配置文件的文本：先找应用私有目录里更新下来的文件，没有再读 assets 里随包的文件
 */
public class AssetCacheLoader {

    public static final String TAG = "AssetCacheLoader";

    public static final int MODE_NONE = 0;
    public static final int MODE_FILES = 1;
    public static final int MODE_ASSETS = 2;

    /**
     * Static and unsynchronized, so when calls overlap, getMode reports whichever call wrote last.
     */
    private static int mode = MODE_NONE;

    /** 最近一次读取的来源 */
    public static int getMode() {
        return mode;
    }

    /** 读出目录下每个文件的文本；没给目录名时为空 */
    public static List<String> loadDirectory(Context context, String dir) throws IOException {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(dir)) {
            return result;
        }
        File[] files = new File(context.getFilesDir(), dir).listFiles();
        // A local directory that is missing or empty counts as absent, so assets are tried
        // instead. Once any local entry exists, assets are never consulted, even if every entry is
        // a subdirectory; that case returns an empty list with MODE_FILES.
        if (files != null && files.length > 0) {
            mode = MODE_FILES;
            for (File file : files) {
                if (file.isFile()) {
                    // An unreadable local file throws out of the method. With assets, by contrast,
                    // a failing file is only skipped.
                    result.add(read(new FileInputStream(file)));
                }
            }
            return result;
        }
        String[] names = context.getAssets().list(dir);
        // An asset directory that is missing or empty leaves MODE_NONE and returns an empty list.
        mode = names == null || names.length == 0 ? MODE_NONE : MODE_ASSETS;
        if (names != null) {
            for (String name : names) {
                try {
                    // An entry that cannot be opened, such as a subdirectory, is logged and
                    // skipped, and the other files are still read.
                    result.add(read(context.getAssets().open(path(dir, name))));
                } catch (IOException e) {
                    Logger2.d(TAG, "skip " + name);
                }
            }
        }
        return result;
    }

    /** 读出目录下给定名字的文件的文本 */
    public static List<String> loadFiles(Context context, String dir, String name) throws IOException {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(name)) {
            return result;
        }
        // A null dir means the files directory itself. For example, dir "cfg" and name "a.json"
        // checks files/cfg/a.json first, then the asset cfg/a.json.
        File local = new File(new File(context.getFilesDir(), dir == null ? "" : dir), name);
        if (local.isFile()) {
            mode = MODE_FILES;
            result.add(read(new FileInputStream(local)));
            return result;
        }
        try {
            result.add(read(context.getAssets().open(path(dir, name))));
            // mode is set only after the open and the read both succeed. A missing or unreadable
            // asset gives MODE_NONE and an empty list, not an exception.
            mode = MODE_ASSETS;
        } catch (IOException e) {
            mode = MODE_NONE;
        }
        return result;
    }

    private static String path(String dir, String name) {
        // An empty or null dir gives the bare name, which resolves against the assets root.
        return TextUtils.isEmpty(dir) ? name : dir + "/" + name;
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until read returns -1, so a stream of any length is handled.
            // The finally block closes the stream even when reading or decoding fails.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
