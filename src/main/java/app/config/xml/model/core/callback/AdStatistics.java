/*
 * Declares plugin setup, an enabled flag, named integer values, event logging with or without a
 * callback, a condition check, a suffix support test and attaching a FrameLayout. Its AdCallback
 * is the imported ads-core type, not this package's empty interface.
 */
package app.config.xml.model.core.callback;

import android.widget.FrameLayout;

import app.ads.core.base.callback.listener.AdCallback;

public interface AdStatistics {
    void initPlugin();

    boolean isEnabled();

    int getValue(String name);

    void logEvent(int adType, String placement, String suffix);

    void logEventWithListener(AdCallback callback, int adType, String placement, String suffix);

    boolean checkCondition(boolean showAd, String placement, String params);

    boolean isSupported(String suffix);

    void attachView(FrameLayout layout);
}
