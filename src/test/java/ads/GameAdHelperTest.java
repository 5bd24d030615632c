/*
 * Drives GameAdHelper end to end on Robolectric: ad loading and showing through EventDispatcher,
 * reward videos, gem purchases, the launcher's main menu and payment, and the music switch. The
 * static state of GameAdHelper and the dispatcher's reward-video list are reset before each test,
 * so one test's callbacks and loaded ads cannot leak into the next. Time is advanced with idleFor
 * so scheduled loads and banner refreshes fire at known points, and idleUntil polls for work
 * finished off the main thread.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.service.GameCenterService;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.yx.emls.mi.R;
import com.yyxx.buin.activity.MyMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import ads.core.AdType;
import app.ads.nativead.AdInfo;
import app.ads.nativead.VelmeTro;
import app.mediation.banner.EventDispatcher;
import celb.BackgroundMusic;
import celb.work.AdManager;
import celb.work.SKUPlayerAcitvity;

/** The game's ad bridge, through the mediation dispatcher the Application gives it and the MiMo stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameAdHelperTest {

    Activity activity;
    final List<String> rewards = new ArrayList<>();

    /**
     * Advances the paused main looper's clock by the given time and runs every task due by then.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Counts the TextViews below view that show exactly this text; a matching TextView is counted
     * without looking further, so a banner added twice would give 2.
     */
    static int count(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return 1;
        }
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return n;
    }

    @Before
    public void game() {
        shadowOf(Looper.getMainLooper()).idle(); // the MiMo init the Application started
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the static callbacks so the reward, purchase and ad listeners of one test never
        // fire in another.
        GameAdHelper.rewardCallback = null;
        GameAdHelper.state = null;
        GameAdHelper.adListener = null;
        // Empties the reward-video list, so each test begins with no loaded reward ad; the first
        // miss in rewardVideoMissThenSuccess depends on this.
        EventDispatcher.getInstance().rewardVideo.ads.clear();
        GameAdHelper.initWithActivity(activity);
    }

    @Test
    public void loadsAndShowsThroughTheDispatcher() {
        assertSame(EventDispatcher.getInstance(), GameAdHelper.adProvider);
        // Stopping 1 ms short shows the first load has not run early.
        idleFor(499);
        assertFalse(GameAdHelper.isVideoAdReady());
        idleFor(1);
        // Runs whatever the load queued for immediate execution.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GameAdHelper.isVideoAdReady()); // the first load of all types, half a second after init

        GameAdHelper.schedulePosInter("level_end", "3");
        assertThrows(StringIndexOutOfBoundsException.class, () -> idleFor(500)); // the template's hidden colour
        // The show was recorded before the throw, as the placement name followed by the level in
        // gameapi form.
        assertEquals("level_end gameapi-3", AdManager.instance().shown.get(AdManager.instance().shown.size() - 1));

        View content = activity.findViewById(android.R.id.content);
        // The count covers the whole content view, so it also sees a banner placed anywhere below
        // it.
        GameAdHelper.showBanner(activity, 2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(content, "Banner ad"));
        idleFor(30000); // shown again: the new banner takes the old one's place
        assertEquals(1, count(content, "Banner ad"));
        // The check removes the banner within 500 ms, leaving no banner text behind.
        GameAdHelper.scheduleCheck();
        idleFor(500);
        assertEquals(0, count(content, "Banner ad"));
    }

    @Test
    public void rewardVideoMissThenSuccess() {
        // No reward ad is loaded yet, so the first request fails at once with the toast message
        // and starts a load.
        GameAdHelper.showRewardAd((ok, msg) -> rewards.add(ok + " " + msg), "gems");
        assertEquals(List.of("false 暂无广告，请稍候再试！"), rewards);
        assertEquals("暂无广告，请稍候再试！", ShadowToast.getTextOfLatestToast());
        // The miss does not set the missing-key flag.
        assertFalse(GameAdHelper.isKeyMissing());
        shadowOf(Looper.getMainLooper()).idle(); // the miss started a load

        List<Integer> events = new ArrayList<>();
        // Collects ad listener events; only event 0 is expected across the second show.
        GameAdHelper.adListener = events::add;
        GameAdHelper.showRewardAd((ok, msg) -> rewards.add(ok + " " + msg), "gems");
        idleFor(MMRewardVideoAd.VIDEO_MILLIS);
        // Clicks the second child of the topmost view in the content, after which the reward
        // callback is expected to fire with true.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(1).performClick();
        assertEquals(List.of("false 暂无广告，请稍候再试！", "true gems"), rewards);
        assertEquals(List.of(0), events);
    }

    @Test
    public void buyGemAsksThenBuysTheItemType() {
        List<Integer> bought = new ArrayList<>();
        // Message 110 carrying an item id is expected to open the purchase dialog once the looper
        // runs.
        GameAdHelper.handler.obtainMessage(110, "gem12").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("购买宝石", shadowOf(dialog).getTitle().toString());
        // The purchaser is set only after the dialog opens, so the positive button reports to it;
        // 12 comes from the id gem12.
        GameAdHelper.state = bought::add;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(12), bought);

        GameAdHelper.onBuyGem("gem5"); // the game's purchaser set: no question
        assertEquals(List.of(12, 5), bought);
        // An id with no number after gem maps to -1.
        assertEquals(-1, GameAdHelper.itemIdToType("gem"));
    }

    @Test
    public void launcherMainMenuInterstitialStopsAtTheHiddenColourOfItsTemplate() {
        MyMainActivity game = startGame();
        idleFor(1000); // the first full load: the MiMo feed ad of the interstitial's placement, its image preloaded
        AdInfo inter = EventDispatcher.getInstance().getGameAd(AdType.Inter);
        Bitmap image = VelmeTro.getInstance().getAdViewBase(inter).icon();
        assertSame(image, VelmeTro.getInstance().getResult(inter).getBitmap());
        assertEquals(String.valueOf(image.getHeight()), inter.get("")); // its size, under the hidden keys

        // the main menu, a second in: the positioned card is built from the ad, up to its source label's colour
        StringIndexOutOfBoundsException stop = assertThrows(StringIndexOutOfBoundsException.class, () -> idleFor(500));
        // Checks the failure came from setGGLogo, so an exception thrown anywhere else would not
        // pass.
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(frame -> frame.getMethodName().equals("setGGLogo")));
    }

    // a player not yet verified: the pay screen opens the real-name form, the server refuses the ID, the game
    // screen shows the failure, and the next purchase is taken
    @Test
    public void launcherBuysGemsThroughTheGameCenter() {
        MyMainActivity game = startGame();
        // Clearing the user info is what sends the pay flow through MiVerifyActivity.
        MiAntiSDK.setUserInfo(null);
        game.buyButton.performClick();
        // Robolectric records started activities without launching them, so each next screen is
        // built from the intent its predecessor started.
        PayListActivity pay = Robolectric.buildActivity(PayListActivity.class, next(game, PayListActivity.class)).setup().get();
        MiVerifyActivity form = Robolectric.buildActivity(MiVerifyActivity.class, next(pay, MiVerifyActivity.class)).setup().get();
        // The ID number goes into the first field, and the third child is the submit control.
        ViewGroup fields = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) fields.getChildAt(0)).setText("110101200001011234");
        fields.getChildAt(2).performClick();
        // Polls until the game screen shows the failure text, since the server reply is handled
        // off the main thread.
        idleUntil(() -> game.stateText.getText().toString().equals("Game: no gems, pay -18003"));
        game.buyButton.performClick();
        // Passes only if a new PayListActivity is started, showing the failed purchase did not
        // block the next one.
        next(game, PayListActivity.class);
    }

    /**
     * Skips started activities until one for the given class appears; if none does, next becomes
     * null and the loop throws NullPointerException.
     */
    static Intent next(Activity from, Class<?> screen) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (!screen.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** The launcher past the agreement, the player logged in through the game-center service. */
    static MyMainActivity startGame() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the service binder so the launcher's bindService connects to it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, GameCenterService.class), GameCenterService.BINDER);
        // The account the binder hands back to the launcher's login.
        GameCenterService.BINDER.setAccount(new MiAccountInfo("uid-1", "session-1"), null);
        MyMainActivity game = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        game.startGame();
        // Waits until the launcher reports it is playing after a login result of 0.
        idleUntil(() -> game.stateText.getText().toString().equals("Game: playing, login 0"));
        return game;
    }

    static void idleUntil(BooleanSupplier condition) {
        // Gives up after 20 s of wall-clock time rather than looper time, because the awaited work
        // runs on other threads.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // Yields so background threads can post their results before the next idle.
            Thread.yield();
        }
    }

    @Test
    public void musicIconFollowsTheSwitch() {
        FrameLayout game = new FrameLayout(activity);
        ImageView icon = new ImageView(activity);
        icon.setId(R.id.music_icon);
        game.addView(icon);
        // Points the game's static music icon at this layout, so updateMusicIcon changes its
        // ImageView.
        MyMainActivity.MusicSwIcon = new MyMainActivity.MusicIcon(game);
        // Makes this activity the static one the music code uses.
        SKUPlayerAcitvity.sInstance = activity;

        // Stores the switch as 0, with -1 keeping it without expiry; updateMusicIcon then shows
        // the off icon and stops the music.
        CacheDiskUtils.getInstance().put("MUSIC_SW", "0", -1);
        GameAdHelper.updateMusicIcon();
        assertEquals(R.drawable.musicoff, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertFalse(BackgroundMusic.getInstance(activity).playing);
        CacheDiskUtils.getInstance().put("MUSIC_SW", "1", -1);
        GameAdHelper.updateMusicIcon();
        assertEquals(R.drawable.musicon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(BackgroundMusic.getInstance(activity).playing);
    }
}
