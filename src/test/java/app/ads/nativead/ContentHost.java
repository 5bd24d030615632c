/*
 * Implements ActivityProvider for tests: bindView adds each view to the activity's
 * android.R.id.content frame and appends it to placed, so tests can check both what is on screen
 * and the bind order. The adId argument is not used.
 */
package app.ads.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** The tests' host for ad views: each bound view is added to the activity's content and kept in order. */
public class ContentHost implements ActivityProvider {

    public final Activity activity;
    public final List<View> placed = new ArrayList<>();

    public ContentHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void bindView(View view, String adId) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        placed.add(view);
    }
}
