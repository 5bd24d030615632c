package app.sdk.ad.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;
import app.util.Logger2;

/**
 * Places an ad view over the game when no host container is given: in the content of the activity on top.
 */
public class AdManager2 {

    public static final String TAG = "AdManager2";
    private static final AdManager2 instance = new AdManager2();

    public static AdManager2 getInstance() {
        return instance;
    }

    /** The content view of the activity on top, or null when none is shown. */
    public ViewGroup findContainer(String adType) {
        Activity activity = AppContextHolder.getInstance().getTopActivity();
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public void loadAd(View adView, String adType) {
        ViewGroup container = findContainer(adType);
        if (container == null) {
            Logger2.w(TAG, "no activity to show the ad in: " + adType);
            return;
        }
        container.addView(adView);
    }
}
