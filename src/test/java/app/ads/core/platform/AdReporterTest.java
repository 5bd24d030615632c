/*
 * Exercises AdReporter, the base class for ad network adapters, through small subclasses. Network
 * gives a name and an empty checkAD, Start acts as the init agent and records the cards bound to
 * it, and Splash records splash messages. Time moves with the main looper's clock, so retries and
 * delays show up as events appearing, or not appearing, on the AdInfo after each idle. A load
 * waits until the init agent's visible flag is set, and an ad whose type no agent serves ends with
 * a single error event.
 */
package app.ads.core.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.sdk.nativead.view.VideoAdView;
import app.ads.nativead.ActivityProvider;
import app.ads.nativead.AdInfo;
import app.base.handler.BaseDialogListener;
import app.base.handler.BaseView;

/**
 * The ad-network adapter's base: an ad waits for the network's start and for the load delay, then goes to the
 * agent of its type. The types are hidden strings ("" here), so each type ends as a failure reported on the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AdReporterTest {

    /**
     * Minimal concrete adapter: checkAD does nothing, so only the base class's own routing is
     * exercised.
     */
    static class Network extends AdReporter {
        @Override
        public String getName() {
            return "test";
        }

        @Override
        public void checkAD(AdInfo adData) {
        }
    }

    /**
     * Init agent: bind only records the card, so a test can see which ad sources reached it;
     * visible is the start flag the adapter checks.
     */
    static class Start extends BaseView {
        final List<VideoAdView> bound = new ArrayList<>();

        @Override
        public void bind(VideoAdView adCard, Callback2 callback) {
            bound.add(adCard);
        }

        @Override
        public void clear(int id) {
        }
    }

    /**
     * Splash agent that records each message as its four parts joined, so a, b, c, d gives abcd.
     */
    static class Splash extends BaseDialogListener {
        final List<String> messages = new ArrayList<>();

        @Override
        public void onMessage(String type, String color, String title, String url) {
            messages.add(type + color + title + url);
        }

        // unreached: the hidden types never select the splash agent
        @Override
        public void load(AdInfo adData) {
        }

        @Override
        public void bindOwner(AdInfo adData, ActivityProvider handler) {
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void clear(int id) {
        }
    }

    /**
     * All ads share id 7; adType selects the agent.
     */
    private static AdInfo ad(String type) {
        AdInfo ad = new AdInfo();
        ad.put("id", "7");
        ad.put("adType", type);
        return ad;
    }

    /**
     * Advances the main looper's clock by the given seconds and runs every task that falls due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void loadWaitsForTheNetworksStartThenEndsAtTheAgentOfItsType() {
        Network network = new Network();
        Start start = new Start();
        network.baseInitAgent = start;
        AdInfo banner = ad("banner");

        network.loadAD(banner);
        idle(5); // asked again every 2 s while the network has not started
        assertEquals(List.of(), banner.events);

        // Setting visible marks the network as started; the next check, within 2 s, lets the load
        // go on.
        start.visible = true;
        idle(2);
        assertEquals(List.of("error"), banner.events); // no agent serves the (hidden) type
        // A further 10 s adds nothing, so the load is not retried after its error.
        idle(10);
        assertEquals(1, banner.events.size());
    }

    @Test
    public void aLoadDelayHoldsEachAdOnceThenDispatches() {
        Network network = new Network();
        // With a 3 s delay, nothing has happened at 2 s and the error appears at 3 s.
        network.setDelayLoadAdTime(3);
        AdInfo reward = ad("reward");

        network.loadAD(reward);
        idle(2);
        assertEquals(List.of(), reward.events);
        idle(1);
        assertEquals(List.of("error"), reward.events);
        idle(30); // not posted again
        assertEquals(List.of("error"), reward.events);
    }

    @Test
    public void timeoutOpenAndCloseOfAnUnservedTypeFailOnTheAd() {
        Network network = new Network();
        AdInfo ad = ad("interstitial");
        // Each of the three calls adds one error for the unserved type.
        network.clearTimeOutAd(ad);
        network.openAD(ad, null);
        network.closeAD(ad);
        assertEquals(List.of("error", "error", "error"), ad.events);
    }

    @Test
    public void adSourcesGoToTheStartOnlyBeforeItAndSplashMessagesToTheSplashAgent() {
        Network network = new Network();
        network.openSplash("a", "b", "c", "d"); // no splash agent: only logged

        Start start = new Start();
        Splash splash = new Splash();
        network.baseInitAgent = start;
        network.baseSplashAgent = splash;
        VideoAdView first = new VideoAdView(ad("native"));
        // Before visible is set, the source is bound to the start agent; after it is set,
        // loadAdSource binds nothing more.
        network.loadAdSource(first);
        start.visible = true;
        network.loadAdSource(new VideoAdView(ad("native")));
        assertEquals(List.of(first), start.bound);

        // openSplash sets the splash agent's view to the init agent before passing the message on.
        assertNull(splash.view);
        network.openSplash("a", "b", "c", "d");
        assertSame(start, splash.view);
        assertEquals(List.of("abcd"), splash.messages);
    }
}
