/*
 * A dialog with a fixed layout. Because it is not cancelable, the back key and outside touches
 * leave it open, and only code can dismiss it.
 */
package com.landeno.privacyview;

import android.app.Dialog;
import android.content.Context;

import com.yx.emls.mi.R;

/**
 * 隐私协议提示框：创建时即设置布局，不可取消
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        setContentView(R.layout.privacy_dialog);
        setCancelable(false);
    }
}
