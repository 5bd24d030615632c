/*
 * Receives callbacks from the crash SDK through ICrashClient and mostly answers them by writing
 * log lines through Logger2. onLogGenerated also passes the log message on to
 * AnalyticsManager.reportError, and onBeforeUploadLog hands back the file it was given.
 * onGetCallbackInfo is the only method that returns data: it reads static fields of an SDK class
 * by reflection and, depending on the key, returns a computed id, the text of a registered
 * callback, or a JSON list of tracked ids. Any failure inside that method yields null instead of
 * an exception reaching the SDK.
 */
package app.crash;

import android.content.Context;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.Logger2;
import app.analytics.AnalyticsManager;

public class CrashClientImpl implements ICrashClient {
    /**
     * Left empty, so logs produced by client processes get no handling here.
     */
    @Override
    public void onClientProcessLogGenerated(String type, File dir, String message) {

    }

    @Override
    public void onAddCrashStats(String key, int size, int accumulated) {
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 90),
                HexDecryptUtils.decrypt(new byte[]{}, 236) + key
                + Base64DecryptUtils.decrypt(new byte[]{}, 64) + size
                + HexDecryptUtils.decrypt(new byte[]{}, 52) + accumulated);

    }

    @Override
    public void onCrashRestarting(boolean restart) {
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 53),
                Base64DecryptUtils.decrypt(new byte[]{}, 55) + restart);

    }

    @Override
    public String onGetCallbackInfo(String key, boolean isSystem) {

        // Declared outside the try so that the JSON step further down can still read the list
        // after the reflection block has ended.
        ArrayList<String> trackArray;
        try {

            // Reads the crash SDK's internal state by reflection
            Class<?> utils = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 216));

            // All three fields are read with get(null), so they must be static, and setAccessible
            // lets private fields be read; a missing field or a wrong type throws and lands in the
            // catch below, which returns null.
            Field trackUCIdArrayField = utils.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 161));
            trackUCIdArrayField.setAccessible(true);
            trackArray = (ArrayList<String>) trackUCIdArrayField.get(null);

            Field cbField = utils.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 220));
            cbField.setAccessible(true);
            UMCrashCallback umCallback = (UMCrashCallback) cbField.get(null);

            Field contextField = utils.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 36));
            contextField.setAccessible(true);
            Context ctx = (Context) contextField.get(null);

            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 23),
                    Base64DecryptUtils.decrypt(new byte[]{}, 96) + trackArray.size()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 61) + umCallback
                    + Base64DecryptUtils.decrypt(new byte[]{}, 24) + ctx);


            // Every key except the first is answered inside this block and returns from it, so
            // only the first key falls through to the JSON building below.
            if (!Base64DecryptUtils.decrypt(new byte[]{}, 30).equals(key)) {
                if (HexDecryptUtils.decrypt(new byte[]{}, 74).equals(key)) {

                    // The static method takes the context read above, and its string result is
                    // logged and returned as is.
                    Method uuidMethod = utils.getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 34), Context.class);
                    uuidMethod.setAccessible(true);

                    String uuid = (String) uuidMethod.invoke(null, ctx);
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 114),
                            Base64DecryptUtils.decrypt(new byte[]{}, 3) + uuid);

                    return uuid;

                } else if (Base64DecryptUtils.decrypt(new byte[]{}, 166).equals(key)) {
                    if (umCallback != null) {
                        String str = umCallback.onCallback();
                        if (str == null) {
                            return null;
                        }
                        // Length is measured in bytes of the trimmed text in the default charset,
                        // but the untrimmed text is what gets passed on; a 300-byte answer goes
                        // through splitByByte with a limit of 256, while a 200-byte one is
                        // returned unchanged.
                        if (str.trim().getBytes().length > 256) {
                            str = UMCrashUtils.splitByByte(str, 256);
                        }
                        return str;
                    }


                }

                // Reached for keys that match none of the three checks, and for the callback key
                // when no callback is registered.
                return null;
            }


        } catch (Throwable throwable) {

            // Reflection errors, failed casts and exceptions thrown by the invoked method or the
            // callback all end up here.
            throwable.printStackTrace();

            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 115),
                    HexDecryptUtils.decrypt(new byte[]{}, 184) + throwable);

            return null;

        }


        String trackUCIds;
        try {
            // An empty list gives null rather than a JSON object holding an empty array.
            if (trackArray == null || trackArray.size() <= 0) {
                return null;
            } else {
                JSONObject obj = new JSONObject();
                // The object starts with two fixed entries: one set to 0 and one set to a fixed
                // string.
                obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 149), 0);
                obj.put(HexDecryptUtils.decrypt(new byte[]{}, 179),
                        Base64DecryptUtils.decrypt(new byte[]{}, 253));
                JSONArray array = new JSONArray();

                // Null entries are skipped, so the list [a, null, b] produces an array of two
                // objects, each holding one id under the same field name.
                for (int i = 0; i < trackArray.size(); i++) {
                    String uc = trackArray.get(i);
                    if (uc == null) {
                        continue;
                    }
                    JSONObject single = new JSONObject();
                    single.put(Base64DecryptUtils.decrypt(new byte[]{}, 186), uc);
                    array.put(single);
                }

                obj.put(HexDecryptUtils.decrypt(new byte[]{}, 195), array);
                trackUCIds = obj.toString();
            }
        } catch (Throwable throwable) {
            // A JSON error while building the object also yields null.
            return null;
        }
        // The built string is returned whether or not the Log.i call succeeds.
        try {
            Log.i(HexDecryptUtils.decrypt(new byte[]{}, 138),
                    Base64DecryptUtils.decrypt(new byte[]{}, 220) + trackUCIds);
            return trackUCIds;
        } catch (Throwable throwable) {
            return trackUCIds;
        }
    }

    @Override
    public void onLogGenerated(File file, String message) {
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 145),
                HexDecryptUtils.decrypt(new byte[]{}, 86) + message
                + HexDecryptUtils.decrypt(new byte[]{}, 252) + file.toString());
        // Only the message goes to analytics; the file itself is not read here.
        AnalyticsManager.reportError(message);
    }

    @Override
    public File onBeforeUploadLog(File file) {
        // Returning the same file unmodified means the SDK uploads the log exactly as it was
        // generated.
        return file;
    }

}
