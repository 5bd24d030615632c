/*
 * Builds its layout in code: a text and an exit button in a vertical column. The exit button asks
 * the SDK's lifecycle manager to finish every activity it tracks, then finishes this screen; back
 * is swallowed, so the button is the only way out.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.jar.watcher.SDKActivityLifeCycleManager;
import com.yx.emls.mi.R;

/** The game is down (crash notice): this screen stands in front of it and only lets the player leave. */
public class ForceInterceptActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(R.string.gcsdk_crash_notice);
        Button exit = new Button(this);
        exit.setText(R.string.gcsdk_exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called before finish, so the other tracked activities are closed along with this
                // one.
                SDKActivityLifeCycleManager.getInstance().finishAllActivities();
                finish();
            }
        });
        root.addView(text);
        root.addView(exit);
        setContentView(root);
    }

    /**
     * Left empty without calling super, so the back key neither closes this screen nor reaches the
     * game.
     */
    @Override
    public void onBackPressed() {
    }
}
