/*
 * Routes a game's requests for ads, rewarded videos, gem purchases and the music icon through one
 * main-thread Handler and a pluggable AdProvider. Callers set adProvider, call initSdk, then
 * initWithActivity, which stores the activity, builds the handler and queues a load of every ad
 * type after 500 ms. Each request becomes a Handler message, and each kind first cancels its own
 * pending copy, so a burst of calls collapses into the latest one. Static fields such as posId,
 * gameApiTag and rewardCallback carry context from the scheduling call to the handler case or
 * reward result that later reads it.
 */
package ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import celb.BackgroundMusic;
import celb.utils.Constants;
import celb.utils.MLog;
import celb.work.AdManager;
import celb.work.SKUPlayerAcitvity;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.StringUtils;
import com.yyxx.buin.activity.MyMainActivity;
import com.yyxx.crglib.core.ResourceUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.sdk.BaseSingleton.core.AdItemCallback;

import ads.core.GemPurchaser;
import ads.core.AdProvider;
import ads.core.RewardCallback;
import ads.core.AdType;
import ads.app.AdSpotListener;

public class GameAdHelper {
	/**
	 * Told of event 0 by onRewardSuccess, and only when a reward callback was waiting.
	 */
	public static AdSpotListener adListener;
	/**
	 * Overwritten with the banner position each time showBanner runs.
	 */
	public static int adsCtr = 1048044;
	public static Activity activity;

	public static AdProvider adProvider = null;

	/**
	 * Stays null until initWithActivity, and most schedule methods return early while it is null.
	 */
	public static Handler handler = null;

	/**
	 * The what-codes must stay distinct because removeMessages cancels pending messages by code
	 * alone.
	 */
	private static final int MSG_BANNER_SHOW = 114;
	private static final int MSG_INTER_SHOW = 115;
	private static final int MSG_VIDEO_SHOW = 116;
	private static final int MSG_BANNER_LOAD = 117;
	private static final int MSG_INTER_LOAD = 118;
	private static final int MSG_NATIVE_LOAD = 119;
	private static final int MSG_VIDEO_LOAD = 120;
	private static final int MSG_ALL_LOAD = 121;
	private static final int MSG_REFRESH = 290;
	private static final int MSG_BUY_ITEM  =110;
	private static final int MSG_REFRESH_MUSIC = 111;
	private static final int MSG_NATIVE_SHOW = 1161;

	/**
	 * Set by showRewardAd and consumed once by onRewardSuccess or rewardFailed, which both clear
	 * it.
	 */
	public static RewardCallback rewardCallback = null;
	public static GemPurchaser state = null;
	public static String gameApiTag = "";

	/**
	 * Read when the inter-show message fires, not when it is posted, so a later schedule call
	 * within the delay changes which position is shown.
	 */
	public static String posId = "intervalmainmenu";

	static {
		new HashMap<>();
	}

	/**
	 * Only the message code depends on the type; the type itself travels in msg.obj, so the
	 * handler loads exactly the requested type.
	 */
	public static int getAdMessageWhat(AdType type) {
		switch (type) {
			case All:
				return MSG_ALL_LOAD;
			case Inter:
				return MSG_INTER_LOAD;
			case Video:
				return MSG_VIDEO_LOAD;
			case Native:
				return MSG_NATIVE_LOAD;
			case Banner:
				return MSG_BANNER_LOAD;
		}
		return MSG_ALL_LOAD;
	}

	/**
	 * 7 * 24 * 3600 * 1000 = 604,800,000 ms (seven days), which still fits in an int before
	 * widening to long.
	 */
	public static long getRefreshInterval() {
		return 7 * 24 * 3600 * 1000;
	}

	public static void initSdk(Application app) {
		if (adProvider != null) {
			adProvider.init(app);
		}
	}

	public static void initWithActivity(Activity act) {
		activity = act;
		// Bound to the activity's main looper, so every case below runs on the UI thread.
		handler = new Handler(act.getMainLooper()) {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case MSG_BANNER_SHOW: {
						MLog.info("hook", "openbanner");
						AdItemCallback.getInstance().open("banner");
						break;
					}
					case MSG_INTER_SHOW: {
						AdManager.instance().showPosAds(posId, "gameapi-" + gameApiTag);
						break;
					}
					case MSG_VIDEO_SHOW: {
						AdManager.instance().showPosAds("dj_mfzs", "gameapi-" + gameApiTag);
						saveKeyFlag();
						break;
					}
					case MSG_REFRESH: {
						refreshAds();
						break;
					}
					case MSG_BANNER_LOAD:
					case MSG_INTER_LOAD:
					case MSG_NATIVE_LOAD:
					case MSG_VIDEO_LOAD:
					// All load codes share one branch because the AdType arrives in msg.obj.
					case MSG_ALL_LOAD: {
						loadAdForType((AdType) msg.obj);
						break;
					}
					case MSG_BUY_ITEM: {
						onBuyGem((String) msg.obj);
						break;
					}
					case MSG_REFRESH_MUSIC: {
						break;
					}
					case MSG_NATIVE_SHOW: {
						showAdNow(AdType.Native);
						break;
					}
					// Fires 500 ms after the last scheduleCheck call and closes the banner.
					case MSG_BANNER_CHECK:
						MLog.info("hook", "closebanner");
						AdItemCallback.getInstance().close("banner");
						break;
				}
			}
		};
		sendAdMessageDelayed(AdType.All, 500);
	}

	private static final int MSG_BANNER_CHECK = 2114;
	/**
	 * Restarts the 500 ms countdown, so repeated calls within that window keep pushing the close
	 * back.
	 */
	public static void scheduleCheck() {
		if (handler == null) return;
		handler.removeMessages(MSG_BANNER_CHECK);
		handler.sendEmptyMessageDelayed(MSG_BANNER_CHECK, 500);
	}

	/**
	 * Together with reloadAds this forms a cycle: each refresh resumes the provider and
	 * reschedules itself seven days out.
	 */
	public static void scheduleRefresh() {
		if (handler == null) return;
		handler.removeMessages(MSG_REFRESH);
		handler.sendEmptyMessageDelayed(MSG_REFRESH, getRefreshInterval());
	}

	/**
	 * The last call wins: two All requests with delays of 500 and then 100 ms leave only the 100
	 * ms message pending.
	 */
	public static void sendAdMessageDelayed(AdType type, long delay) {
		if (handler == null) return;
		if (!isAdsDisabled()) {
			Message msg = new Message();
			msg.what = getAdMessageWhat(type);
			msg.obj = type;
			handler.removeMessages(msg.what);
			handler.sendMessageDelayed(msg, delay);
		}
	}

	public static boolean isAdsDisabled() {
		return false;
	}

	public static void loadAdForType(final AdType type) {
		loadAd(type);
	}

	/**
	 * All expands into four provider loads in the order Banner, Inter, Video, Native; with no
	 * provider nothing is loaded.
	 */
	public static void loadAd(AdType type) {
		if (adProvider == null) {
			return;
		}
		if (type == AdType.All) {
			adProvider.load(AdType.Banner);
			adProvider.load(AdType.Inter);
			adProvider.load(AdType.Video);
			adProvider.load(AdType.Native);
		} else adProvider.load(type);
	}

	/**
	 * The short-circuit order means the provider is queried only when it exists.
	 */
	public static boolean isAdReady(AdType adType) {
		return !isAdsDisabled() && adProvider != null && adProvider.isReady(adType);
	}

	public static void scheduleBanner(long delay) {
		if (handler == null) return;
		if (!isAdsDisabled()) {
			handler.removeMessages(MSG_BANNER_SHOW);
			handler.sendEmptyMessageDelayed(MSG_BANNER_SHOW, delay);
		}
	}

	public static void setAdsCtr(int newCtr) {
		adsCtr = newCtr;
		Log.e("Holo_Debug", "ads_ctr " + adsCtr);
	}

	public static void refreshAds() {
		reloadAds();
	}

	public static void scheduleMainMenu() {
		posId = "intervalmainmenu";
		scheduleInter("intervalmainmenu", 500);
	}

	public static void reloadAds() {
		if (adProvider != null) {
			adProvider.resume();
		}
		scheduleRefresh();
	}

	/**
	 * The banner-open message is queued 30 s later even when no provider is set.
	 */
	public static void showBanner(Activity act, int position, boolean isGameIntersAd) {
		setAdsCtr(position);
		if (adProvider != null) {
			adProvider.showBanner(act, position, isGameIntersAd);
			scheduleRefresh();
		}
		scheduleBanner(30 * 1000);
	}

	/**
	 * Tag and position are stored now but read when the message fires 500 ms later.
	 */
	public static void schedulePosInter(String  pos, String tag) {
		MLog.info("show postInter:", pos);
		if (handler == null) return;
		gameApiTag = tag;
		posId = pos;
		handler.removeMessages(MSG_INTER_SHOW);
		handler.sendEmptyMessageDelayed(MSG_INTER_SHOW, 500);
	}

	public static void scheduleInter(String  pos, Integer delay) {
		MLog.info("show postInter:", pos);
		gameApiTag = pos;
		posId = pos;
		handler.removeMessages(MSG_INTER_SHOW);
		handler.sendEmptyMessageDelayed(MSG_INTER_SHOW, delay);
	}

	/**
	 * The callback is cleared either way, so a second success report reaches nobody.
	 */
	public static void onRewardSuccess(String param) {
		if (rewardCallback != null) {
			if (adListener != null) {
				adListener.onAdEvent(new Integer(0));
			}
			rewardCallback.onReward(true, param);
		}
		rewardCallback = null;
	}

	/**
	 * The toast is shown even when no callback is waiting.
	 */
	public static void rewardFailed(String msg) {
		showToast(msg);
		if (rewardCallback != null) {
			rewardCallback.onReward(false, msg);
		}
		rewardCallback = null;
	}

	/**
	 * The callback is stored and the key flag written before the video is requested; the outcome
	 * arrives later through onRewardSuccess or rewardFailed.
	 */
	public static void showRewardAd(RewardCallback cb, String tag) {
		rewardCallback = cb;
		gameApiTag = tag;
		saveKeyFlag();
		AdManager.instance().showPosAds("dj_mfzs", tag);
	}

	/**
	 * Requires activity to be set; an empty or null message is dropped on the UI thread.
	 */
	public static void showToast(final String msg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(msg))
					return;
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void onMainMenuRefresh(String param) {
		scheduleMainMenu();
	}

	public static void saveKeyFlag() {
		// The third argument is the save time in seconds, so isKeyMissing reports true again about
		// five seconds after this write.
		CacheDiskUtils.getInstance().put(Constants.Keys, "1", 5);
	}

	public static boolean isKeyMissing() {
		return StringUtils.isEmpty(CacheDiskUtils.getInstance().getString(Constants.Keys));
	}

	/**
	 * If the ad is ready it is shown; if not, a load starts, and for Video the pending reward
	 * callback is also failed so the caller is not left waiting.
	 */
	public static void showAd(AdType type) {
		if (!isAdsDisabled()) {
			if (adProvider == null) {
				// no provider yet: the message is only built, nothing is shown
				String message = "Attemt show Ads " + type.toString();
			} else if (isAdReady(type)) {
				adProvider.show(type);
			} else {
				adProvider.load(type);
				if (type == AdType.Video) {
					rewardFailed("暂无广告，请稍候再试！");
				}
			}
		}
	}

	public static void showAdNow(AdType type) {
		showAd(type);
	}

	public static int itemIdToType(String itemId) {
		// The type is the number the item id ends with ("gem3" is 3); -1 when it ends with none.
		Matcher number = Pattern.compile("(\\d+)$").matcher(itemId);
		return number.find() ? Integer.parseInt(number.group(1)) : -1;
	}


	public static boolean isVideoAdReady() {
		boolean ready = AdManager.instance().isVideoReady("dj_mfzs");
		MLog.info(GameAdHelper.class.getSimpleName(), "isVideoReady for [dj_mfzs], return: " + ready);
		return ready;
	}

	/**
	 * With a purchaser already set the item is bought at once; otherwise a confirmation dialog
	 * buys only from its positive button, and cancel does nothing.
	 */
	public static void showBuyDialog(final String itemId) {
		if (state != null) {
			state.buy(itemIdToType(itemId));
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("购买宝石");
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				state.buy(itemIdToType(itemId));
			}
		});
		builder.create().show();
	}

	public static void onBuyGem(String itemId) {
		showBuyDialog(itemId);
	}

	/**
	 * Does nothing unless both the player activity instance and the music icon holder exist.
	 */
	public static void updateMusicIcon() {
		if (SKUPlayerAcitvity.sInstance == null) {
			return;
		}
		if (MyMainActivity.MusicSwIcon == null) {
			return;
		}

		int music_icon = ResourceUtil.getId(SKUPlayerAcitvity.sInstance, "music_icon");

		View v = MyMainActivity.MusicSwIcon.getView();
		ImageView music_icon_img = (ImageView) v.findViewById(music_icon);

		// Defaults to "1", so music counts as on when no choice has been stored; the comparison
		// ignores case.
		String music_sw = CacheDiskUtils.getInstance().getString("MUSIC_SW", "1");
		if (music_sw.equalsIgnoreCase("1")) {
			music_icon_img.setImageResource(ResourceUtil.getDrawableId(SKUPlayerAcitvity.sInstance, "musicon"));
			BackgroundMusic.getInstance(SKUPlayerAcitvity.sInstance).resumeBackgroundMusic();
		} else {
			music_icon_img.setImageResource(ResourceUtil.getDrawableId(SKUPlayerAcitvity.sInstance, "musicoff"));
			BackgroundMusic.getInstance(SKUPlayerAcitvity.sInstance).pauseBackgroundMusic();
		}
	}
}
