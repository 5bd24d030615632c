/*
 * Handles broadcasts whose action equals one of two strings decoded at receive time, and ignores
 * every other action. For a matching action it picks one of two decoded messages and writes it to
 * Logger2 under a decoded tag.
 */
package com.xiaomi.onetrack.event2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

public final class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 76)) || action.equals(HexDecryptUtils.decrypt(new byte[]{}, 65))) {
            // The message depends only on whether the action equals a third decoded string. If it
            // does not, the hex-decoded alternative is logged instead.
            String s = action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 0)) ?
                    Base64DecryptUtils.decrypt(new byte[]{}, 239) :
                    HexDecryptUtils.decrypt(new byte[]{}, 170);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 108), s);

        }
    }
}
