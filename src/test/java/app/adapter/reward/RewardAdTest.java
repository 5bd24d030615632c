/*
 * Drives AdCard through the MiMo reward video flow in a Robolectric activity: load, idle the main
 * looper so queued callbacks run, show, advance time, then press the close button. Each AdInfo's
 * events list is the record checked after every step. The SDK is initialised before the first
 * load. A full-length watch ends with rewarded then closed, an early close ends with a failure
 * then closed, and an empty placement fails already at load.
 */
package app.adapter.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import app.ads.nativead.AdInfo;

/** The MiMo reward adapter: load, show, and the reward or the miss when the video closes. */
@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {

    /**
     * Every ad has id 3; only the placement differs between cases.
     */
    static AdInfo ad(String placement) {
        AdInfo ad = new AdInfo();
        ad.put("id", "3");
        ad.put("placementId", placement);
        return ad;
    }

    /**
     * Runs every task already posted to the main looper without moving the clock; load callbacks
     * arrive this way.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the last child added to the content frame as the video view, and that view's child at
     * index 1 as the close button; a different view order would click the wrong view.
     */
    static View closeButton(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup video = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        return video.getChildAt(1);
    }

    @Test
    public void loadShowWatchAndClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdCard card = new AdCard();
        MiMoNewSdk.init(RuntimeEnvironment.getApplication(), "app-key", "emls",
                new MIMOAdSdkConfig.Builder().build(), new IMediationConfigInitListener() {
                    public void onSuccess() {
                    }

                    public void onFailed(int code) {
                    }
                });
        AdInfo ad = ad("reward-1");
        card.loadAd(ad);
        idle();
        assertEquals(List.of("loaded", "ready"), ad.events);
        card.showAd(ad, null);
        assertTrue(ad.events.contains("shown"));
        // Advancing the clock by the video's full length is what makes the close below count as a
        // completed watch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MMRewardVideoAd.VIDEO_MILLIS));
        closeButton(activity).performClick();
        assertEquals(List.of("rewarded", "closed"), ad.events.subList(ad.events.size() - 2, ad.events.size()));
        // After closing, the card no longer holds the ad.
        assertTrue(card.ads.isEmpty());

        // closed before the video ends: no reward
        AdInfo again = ad("reward-1");
        card.loadAd(again);
        idle();
        card.showAd(again, null);
        // No time has passed since showAd, so this close comes before the video ends.
        closeButton(activity).performClick();
        assertTrue(again.events.get(again.events.size() - 2).startsWith("failed"));
        assertEquals("closed", again.events.get(again.events.size() - 1));

        AdInfo missing = ad("");
        card.loadAd(missing);
        idle();
        // An empty placement fails at load with code -101; showing that ad afterwards records a
        // failure instead of opening a video.
        assertTrue(missing.events.get(0).startsWith("load_failed -101"));
        card.showAd(missing, null);
        assertTrue(missing.events.get(1).startsWith("failed"));
    }
}
