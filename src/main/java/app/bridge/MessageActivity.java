/*
 * Shows short, centered toasts from this activity. Three runnables call showToast: two with fixed
 * texts and one with the message field. Every toast goes through handler, which is only assigned
 * in onCreate, so showToast must not be called before onCreate.
 */
package app.bridge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class MessageActivity extends Activity {
    public interface ResultCallback {
        void onResult(String result);
    }

    /**
     * Static, so one callback is shared by all instances and stays set when the activity is
     * recreated.
     */
    public static ResultCallback resultCallback;
    public String message = "";
    public ProgressDialog progressDialog;
    
    public Handler handler;
    public Runnable firstToastTask = new Runnable() {
        @Override
        public void run() {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 143));
        }
    };
    
    public Runnable secondToastTask = new Runnable() {
        @Override
        public void run() {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 84));
        }
    };
    
    /**
     * Reads message when it runs, not when it is built, so later changes to the field change what
     * it shows.
     */
    public Runnable repeatTask = new Runnable() {
        @Override
        public void run() {
            showToast(message);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();
       
    }

    public void showToast(final String text) {
        // Posting to handler runs the toast on the looper thread that created handler in onCreate.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(MessageActivity.this, text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
