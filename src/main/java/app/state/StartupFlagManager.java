/*
 * Stores a boolean startup flag in SharedPreferences and uses it to decide whether to open
 * ProtocolDialogActivity. A lazily created shared instance holds a weak reference to the
 * application context. launchIntroOnce checks isFlagSet. When the flag is unset, it parks the
 * caller's Callback2 on that instance and starts the activity with the theme as an extra. The
 * class also hosts the dp-to-pixel helper that SizedDialog uses.
 */
package app.state;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.rensalor.ProtocolDialogActivity;

import java.lang.ref.WeakReference;

public class StartupFlagManager {
    /**
     * Created on the first getInstance call, and the context passed on later calls is ignored.
     */
    public static StartupFlagManager instance;
    public Callback2 pendingCallback;
    /**
     * Holds the application context rather than the activity, so the long-lived instance does not
     * keep an activity alive.
     */
    public WeakReference<Context> contextRef;

    public StartupFlagManager(Context context) {
        contextRef = new WeakReference<>(context.getApplicationContext());
    }

    public static StartupFlagManager getInstance(Context context) {
        if (instance == null) {
            instance = new StartupFlagManager(context);
        }
        return instance;
    }
    // Opens the intro screen while the flag is unset; otherwise notifies the callback at once.
    public static void launchIntroOnce(@NonNull Activity activity, int theme, @NonNull Callback2 callback) {
        if (!StartupFlagManager.getInstance(activity).isFlagSet()) {
            // Callback2 is neither Parcelable nor Serializable, so it cannot travel in the Intent
            // and is kept on the shared instance instead.
            StartupFlagManager.getInstance(activity).pendingCallback = callback;
            Intent intent = new Intent(activity, ProtocolDialogActivity.class);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 181), theme);
            activity.startActivity(intent);
        } else {
            callback.onAlreadyShown();
        }
    }
    public void setFlag() {
        if (contextRef.get() != null) {
            // The file name and key come from decrypt calls with their own arguments in setFlag,
            // clearFlag and isFlagSet.
            String fileName = HexDecryptUtils.decrypt(new byte[]{}, 196);
            String key = HexDecryptUtils.decrypt(new byte[]{}, 148);

            SharedPreferences prefs = contextRef.get().getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, true);
            // commit writes on the calling thread before returning, so a later isFlagSet sees the
            // new value.
            editor.commit();
        }
    }
    public void clearFlag() {
        if(contextRef.get() != null) {
            String fileName = HexDecryptUtils.decrypt(new byte[]{}, 180);
            String key = Base64DecryptUtils.decrypt(new byte[]{}, 171);

            SharedPreferences prefs = contextRef.get().getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, false);
            editor.commit();
        }
    }
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds half up for non-negative values, e.g. 11dp at density 1.5 gives 16.5 + 0.5 = 17
        // px.
        return (int) (dp * density + 0.5f);
    }

    public boolean isFlagSet() {
        if(contextRef.get() != null) {
            String fileName = HexDecryptUtils.decrypt(new byte[]{}, 170);
            String key = Base64DecryptUtils.decrypt(new byte[]{}, 74);

            SharedPreferences prefs = contextRef.get().getSharedPreferences(fileName, Context.MODE_PRIVATE);
            return prefs.getBoolean(key, false);
        } else {
            // With no context the flag reads as unset, so launchIntroOnce opens the intro screen.
            return false;
        }
    }
}
