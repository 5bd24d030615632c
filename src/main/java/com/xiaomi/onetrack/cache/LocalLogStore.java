/*
 * Keeps a daily log file of tag and message pairs under the app's files directory and hands them
 * to a LogUploader. Each entry is a JSON object, encrypted with EventCache.encrypt, encoded by
 * Codec and written as one line; readLogs reverses this for today's file only. The volatile flag
 * hasPendingLogs is set by writes and non-empty reads and cleared when the log directory is
 * missing or emptied. The flag uploading is set by upload and cleared by UploadLogsTask, which
 * reads, uploads and then deletes every file. Writing, reading, deletion and the start of an
 * upload are synchronized on the class.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.LogUploader;
import com.xiaomi.onetrack.config2.Codec;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.BytesFormatter;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LocalLogStore {

    public static final long STATUS_NONE = 0;
    public static final long STATUS_ONE = 1;
    public static final long STATUS_TWO = 2;
    private static String fileNameFormat = Base64DecryptUtils.decrypt(new byte[]{}, 159);
    /**
     * This shared SimpleDateFormat is used only inside the class-synchronized methods, so it is
     * never formatted from two threads at once.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 243));
    private static boolean enabled = false;
    /**
     * It starts true, so the first upload attempt goes ahead even before anything has been written
     * in this process.
     */
    private static volatile boolean hasPendingLogs = true;
    private static volatile boolean uploading = false;
    private static final String LEGACY_TAG = HexDecryptUtils.decrypt(new byte[]{}, 4);
    private static final String LEGACY_PREFIX = Base64DecryptUtils.decrypt(new byte[]{}, 9);
    public static final String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 109);
    public static final String LOG_PREFIX = Base64DecryptUtils.decrypt(new byte[]{}, 104);

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Writes on the caller's thread; submitLog does the same work on TaskExecutor.
     */
    public static void log(String tag, String msg) {
        writeLog(tag, msg);
    }

    private static synchronized void writeLog(String tag, String msg) {
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            // The file name embeds today's formatted date, so each day's entries go to a separate
            // file.
            File file = new File(getLogDir(), String.format(fileNameFormat, dateFormat.format(new Date())));
            File parentFile = file.getParentFile();
            if (!file.exists()) {
                if (parentFile.exists()) {
                    file.createNewFile();
                } else {
                    // Missing parent directories are created before the file, because
                    // createNewFile fails without them.
                    new File(parentFile.getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 86), tag);
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 68), msg);
            byte[] encrypt = EventCache.encrypt(jSONObject.toString());
            fileWriter = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(Codec.encode(encrypt));
            bufferedWriter.newLine();
            // This is reached only after a successful write; a failed write leaves the flag as it
            // was.
            hasPendingLogs = true;
        } catch (Exception e2) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 165) + e2.toString());
            e2.printStackTrace();
        } finally {
            BytesFormatter.closeQuietly(bufferedWriter);
            BytesFormatter.closeQuietly(fileWriter);
        }
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setUploading(boolean isUploading) {
        uploading = isUploading;
        return uploading;
    }

    private static String getLogDir() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppContext.getContext().getFilesDir().getAbsolutePath());
        sb.append(File.separator);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 106));
        return sb.toString();
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isFlagFileAbsent() {
        return !new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 192)).exists();
    }

    /**
     * True only when no upload is running and log files may exist.
     */
    public static boolean isWritable() {
        return !uploading && hasPendingLogs;
    }

    public static void submitLog(String tag, String msg) {
        TaskExecutor.execute(new WriteLogTask(tag, msg));
    }

    /**
     * Because the method is synchronized, the check and the setting of uploading are atomic. A
     * second call made while a task runs returns early. A null uploader or an existing flag file
     * starts nothing.
     */
    public static synchronized void upload(LogUploader logUploader) {
        if (!isWritable()) {
            return;
        }
        if (logUploader != null && isFlagFileAbsent()) {
            uploading = true;
            TaskExecutor.execute(new UploadLogsTask(logUploader));
        }
    }

    // Creates one of the two flag files and removes the other
    public static void toggleFlagFiles(boolean z) {
        File file = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 168));
        File file2 = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 242));
        try {
            if (z) {
                file.createNewFile();
                if (file2.exists()) {
                    file2.delete();
                }
                return;
            }
            file2.createNewFile();
            if (file.exists()) {
                file.delete();
            }
        } catch (IOException e2) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 177), HexDecryptUtils.decrypt(new byte[]{}, 2) + z + HexDecryptUtils.decrypt(new byte[]{}, 141), e2);
        }
    }

    /**
     * With includeToday false, today's file is kept, its name being compared case-insensitively.
     * Only plain files are deleted. hasPendingLogs is cleared only when the directory is missing
     * or ends up with no entries at all.
     */
    public static synchronized void deleteLogFiles(boolean includeToday) {
        try {
            File file = new File(getLogDir());
            if (!file.exists() || !file.isDirectory()) {
                hasPendingLogs = false;
                return;
            }
            String format = String.format(fileNameFormat, new Object[]{dateFormat.format(new Date())});
            File[] listFiles = file.listFiles();
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].isFile() && (includeToday || !listFiles[i].getName().equalsIgnoreCase(format))) {
                    listFiles[i].delete();
                }
            }
            if (file.listFiles().length == 0) {
                hasPendingLogs = false;
            }
        } catch (Exception e2) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 154) + e2.toString());
            e2.printStackTrace();
        }
    }

    /**
     * Returns null when today's file does not exist, and a possibly empty list otherwise. Lines
     * that fail to decode or parse are logged and skipped, and the remaining lines are still read.
     */
    public static synchronized List<JSONObject> readLogs() {
        File file = new File(getLogDir(), String.format(fileNameFormat, new Object[]{dateFormat.format(new Date())}));
        if (!file.exists()) {
            return null;
        }
        List<JSONObject> list = new ArrayList<>();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                try {
                    list.add(new JSONObject(EventCache.decrypt(Codec.decode(readLine))));
                } catch (Exception e) {
                    Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 67) + e.toString());
                }
            }
        } catch (Exception e2) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 67) + e2.toString());
            e2.printStackTrace();
        } finally {
            BytesFormatter.closeQuietly(bufferedReader);
            BytesFormatter.closeQuietly(fileReader);
        }
        // Keep only the latest 100 entries
        if (list.size() > 100) {
            // With 250 parsed lines this yields subList(150, 250), the last 100. The result is a
            // view backed by the full list.
            list = list.subList(list.size() - 100, list.size());
        }
        // The flag is only raised here, never cleared.
        if (list.size() > 0) {
            hasPendingLogs = true;
        }
        return list;
    }
}
