/*
 * Reads an optional FaultInfo from the intent and builds a column of title, text and close button
 * in code; the button only finishes this screen.
 */
package com.xiaomi.gamecenter.sdk.ui.fault;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.yx.emls.mi.R;

/** Shows the fault notice of the game (title and text), with a button to close it. */
public class ViewFaultNoticeActivity extends Activity {
    public static final String EXTRA_FAULT_INFO = "faultInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(EXTRA_FAULT_INFO);
        // A missing extra, or one of another type, leaves info null; then only the fallback title
        // shows and the content text stays empty.
        FaultInfo info = extra instanceof FaultInfo ? (FaultInfo) extra : null;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        TextView content = new TextView(this);
        if (info != null) {
            title.setText(info.getTitle());
            content.setText(info.getContent());
        } else {
            title.setText(R.string.gcsdk_fault_notice);
        }
        Button close = new Button(this);
        close.setText(R.string.gcsdk_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both text views are added even when the content is empty, so the layout is the same
        // either way.
        root.addView(title);
        root.addView(content);
        root.addView(close);
        setContentView(root);
    }
}
