/*
 * Finds the name of the current process by trying three sources in turn: a static method looked up
 * by reflection, the text of a file, and the ActivityManager's running-process list matched
 * against this pid. Each helper returns an empty string on failure, which is the signal to move on
 * to the next source. isMainProcess compares the result with the package name.
 */
package app.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public final class ProcessUtils {

    // Tries each source in turn until one yields a non-empty name
    public static String getProcessName(Context context) {
        // An empty result, not null, means this source failed.
        String str = getProcessNameReflective(context);
        if (str.isEmpty()) {
            str = readNameFromFile();
            if (str.isEmpty())
                str = getProcessNameFromAm(context);
        }
        return str;
    }

    public static String readNameFromFile() {
        String path = HexDecryptUtils.decrypt(new byte[]{}, 0xd3);
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            // The name is capped at 256 bytes; reading also stops at a zero byte or end of file,
            // since read returns -1 there.
            final int j = 256;
            byte[] buffer = new byte[j];
            int i = 0;
            // Read up to the first zero byte or end of file
            while (true) {
                int k = inputStream.read();
                if ((k <= 0) || (i >= j)) {
                    break;
                }
                buffer[i] = (byte) k;
                i += 1;
            }
            if (i > 0) {
                // Bytes are turned into text with the charset named by the decrypted string; an
                // unknown charset name throws and is handled by the outer catch, giving "".
                String str = new String(buffer, 0, i, Base64DecryptUtils.decrypt(new byte[]{}, 0x4));
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return str;
            }
            // Reached when the first byte was zero or the file was empty, so the method falls
            // through to return "".
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            try {
                t.printStackTrace();
            } finally {
                // If the stream could not be opened, inputStream is still null here and close
                // throws, which the inner catch absorbs.
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    public static String getProcessNameReflective(Context context) {
        String className = Base64DecryptUtils.decrypt(new byte[]{}, 0x37);
        Class targetClass;
        try {
            // Loaded without running static initializers, through the class loader that loaded
            // Application.
            targetClass = Class.forName(className, false, Application.class.getClassLoader());
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
        String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 0xd3);
        try {
            // The method takes no parameters and is invoked with a null receiver, so it must be
            // static; any non-String result gives "".
            Method declaredMethod = targetClass.getDeclaredMethod(methodName);
            declaredMethod.setAccessible(true);
            Object o = declaredMethod.invoke(null);
            if (o instanceof String) {
                return (String) o;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getProcessNameFromAm(Context context) {
        int i = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 0xac));
        List processes = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated as no match.
        if (processes == null) {
            return "";
        }
        Iterator iterator = processes.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) iterator.next();
            // Entries are matched on pid, so the first entry with this process's id supplies the
            // name.
            if (info.pid == i) {
                return info.processName;
            }
        }
        return "";
    }

    public static boolean isMainProcess(Context context) {
        String main_process_name = context.getPackageName();
        String process_name = getProcessName(context);
        // The length check keeps an empty name from ever counting as the main process.
        return (main_process_name.equals(process_name)) && ((process_name.length() > 0));
    }
}
