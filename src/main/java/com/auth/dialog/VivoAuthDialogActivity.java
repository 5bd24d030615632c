/*
 * Shows a centred, full-width, dialog-style screen that closes only through its confirm button.
 * The back key is swallowed and onTouchEvent reports every touch as unhandled. Before the layout
 * is inflated, it applies the orientation from PromoConfig and initialises PromoConfig with this
 * activity.
 */
package com.auth.dialog;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.yx.emls.mi.R;

import app.config.remote.PromoConfig;

public class VivoAuthDialogActivity extends FragmentActivity implements View.OnClickListener {
    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        // The orientation request is skipped only on Android 8.0 (API 26); every other release
        // gets it.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            setRequestedOrientation(PromoConfig.getInstance().getOrientation());
        }
        // The orientation is read from PromoConfig on the line above, before PromoConfig.init
        // receives this activity.
        PromoConfig.getInstance().init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vivo_auth_dialog);
        findViewById(R.id.vivo_auth_confirm).setOnClickListener(this);
        // A width that matches the parent, a wrapped height and centre gravity make the window sit
        // as a band in the middle of the screen.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vivo_auth_confirm) {
            finish();
        }
    }

    /**
     * This is left empty so that back never closes the screen; finish() is reached only from
     * onClick.
     */
    @Override
    public void onBackPressed() {
    }
}
