/*
 * Click handler for the "more" button of the connection-failed dialog. It records tracking event
 * 2206 and builds a view intent for a web page from HyUtils' URL prefix plus a suffix computed
 * from the context. It starts that intent, or shows a toast when no app can handle it. It differs
 * from OpenLinkListener only in the decoder used for the intent action and the toast text.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

public class OpenLinkFallbackListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ProtectionDialogManager manager;
    private final Context context;

    public OpenLinkFallbackListener(ProtectionDialogManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
    
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 305,
                new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        OneTrackNumBean trackNumBean = new OneTrackNumBean.Builder().num(2206).build();
        DataCollectFactory.getInstance().trackNum(trackNumBean);
        // The URI joins the fixed prefix with the context-dependent suffix; the action string
        // comes from the decoder.
        Intent webIntent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 230),
                Uri.parse(HyUtils.urlPrefix + HyUtils.getUrlSuffix(context)));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from any Context, not only from an
        // Activity.
        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no installed app handles the intent. Checking first
        // avoids the ActivityNotFoundException that startActivity would throw.
        if (webIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(webIntent);
        } else {
            Toast.makeText(context, Base64DecryptUtils.decrypt(new byte[]{}, 192), Toast.LENGTH_SHORT).show();
        }
    }
}
