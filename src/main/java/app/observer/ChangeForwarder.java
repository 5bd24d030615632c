/*
 * Forwards content-change notifications to a SplashAdHelper, tagging each with the token and key
 * fixed at construction, and logs an error when no owner is set.
 */
package app.observer;

import android.database.ContentObserver;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ChangeForwarder extends ContentObserver {
    public SplashAdHelper owner;
    public int token;
    public String key;

    public ChangeForwarder(SplashAdHelper owner, int token, String key) {
        // A null handler means onChange runs on whichever thread delivers the notification.
        super(null);
        this.owner = owner;
        this.token = token;
        this.key = key;
    }

    // Passes every content change on to the owner with the stored token and key.
    @Override
    public void onChange(boolean selfChange) {
        // Reading the public field once keeps the null check and the call on the same reference.
        SplashAdHelper currentOwner = owner;
        if (currentOwner != null) {
            currentOwner.onChange(token, key);
        } else {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 236),
                    Base64DecryptUtils.decrypt(new byte[]{}, 109));
        }
    }
}
