/*
 * Wraps PrefsStore with getters and setters for two string values and a setter for a counter, all
 * stored as strings. getInstance creates one shared instance on first use and never uses its
 * Context.
 */
package app.bridge;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.PrefsStore;

public class PrefsManager {
    public static PrefsManager instance;

    public static PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    public void setFirstValue(String value) {
        // Prefixing with "" stores a null value as the text "null" rather than as null.
        PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 191), "" + value);
    }

    public void setSecondValue(String value) {
        PrefsStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 184), "" + value);
    }
    public String getFirstValue() {
        return PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 33), "");
    }

    public String getSecondValue() {
        return PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 30), "");
    }

    public void setCounter(int count) {
        // The count is stored as decimal text, so 7 becomes "7".
        PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 131), "" + count);
    }

   }
