/*
 * Three layout callbacks: two pass a height and one passes the new Configuration.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

/** The float layer's layout changes. */
public interface FloatLayoutListener {
    void onLayoutUpdate(int height);

    void onConfigurationChanged(Configuration newConfig);

    void onSizeMeasured(int height);
}
