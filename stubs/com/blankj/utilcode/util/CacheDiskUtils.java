// Stand-in for blankj's AndroidUtilCode CacheDiskUtils (an AAR, not served here): a disk cache of strings, one
// file per key in the app's cache folder "cacheUtils", each kept with the time it expires; an expired entry
// reads as absent and is removed. Only the members the app calls. The app's context comes from the app's
// AppContextHolder, which the Application fills.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;

public final class CacheDiskUtils {
    private static CacheDiskUtils instance;

    private final File dir;

    private CacheDiskUtils(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheDiskUtils getInstance() {
        if (instance == null) {
            instance = new CacheDiskUtils(new File(AppContextHolder.getInstance().getContext().getCacheDir(), "cacheUtils"));
        }
        return instance;
    }

    private File fileOf(String key) {
        return new File(dir, "k" + Integer.toHexString(key.hashCode()));
    }

    /** Keeps the value for saveTime seconds (forever when saveTime is not above 0). */
    public void put(String key, String value, int saveTime) {
        long expires = saveTime <= 0 ? -1 : System.currentTimeMillis() + saveTime * 1000L;
        try {
            dir.mkdirs();
            Files.write(fileOf(key).toPath(), (expires + "\n" + key + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            fileOf(key).delete();
        }
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        File file = fileOf(key);
        try {
            String[] entry = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\n", 3);
            long expires = Long.parseLong(entry[0]);
            if (!entry[1].equals(key) || (expires >= 0 && System.currentTimeMillis() > expires)) {
                if (entry[1].equals(key)) {
                    file.delete();
                }
                return defaultValue;
            }
            return entry[2];
        } catch (IOException | RuntimeException e) {
            return defaultValue;
        }
    }
}
