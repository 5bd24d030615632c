/*
 * Turns an ad record into a view object and keeps track of what is on screen. dispatchNativeAd
 * picks a view class from the ad's source, type and open type. It then posts show to the UI
 * handler. show registers the view by ad id, sets a close listener that drops both registry
 * entries, and binds the view to an activity provider. Two SparseArrays keyed by ad id hold the
 * data objects and the live views, and one field holds the current splash view.
 */
package ads.sdk.nativead.view.controller;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.fchfoc.SplashAdActivity;

import java.util.List;

import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;
import app.util.Logger2;
import app.util.UiHandler;
import app.ads.nativead.ActivityProvider;
import app.ads.nativead.VelmeTro;
import app.ads.nativead.AdInfo;
import app.ad.view.AdBaseView;
import ads.sdk.nativead.view.AdViewBase;
import ads.sdk.nativead.view.listener.AdCloseListener;
import app.ad.view.NativeAdActions;
import app.ad.view2.AdSlot;
import app.ad.view2.SplashAdHelper;
import app.ad.view2.AdReporter;
import app.ad.core.view.template.AdActionHandler;
import app.sdk.ad.view.template.AdController;
import app.ads.core.view.card.AdCard;
import ads.sdk.nativead.view.impl.NativeCardView;
import app.ad.view.popup.render.AdViewHandler;
import app.ad.view2.SplashAdView;

public class NativeAdController {

	public String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 67);
	/**
	 * Data objects by ad id, filled through putNativeData; entries leave through removeNativeData,
	 * which runs on close or when no view can be made.
	 */
	private SparseArray<AdViewBase> nativeDataArray = new SparseArray<>();
	/**
	 * Views currently shown, by ad id; show adds them, their close listener removes them, and
	 * click and close calls look them up here.
	 */
	private SparseArray<NativeAdActions> nativeViewArray = new SparseArray<>();
	/**
	 * The single splash view made by showNatSplash; a new one destroys the old, and the close
	 * listener clears this field only when the ad id is -1.
	 */
	private SplashAdView nativeSplashView;
	
	/**
	 * 根据广告的类型，来显示不同类型的广告视图
	 * @param context 上下文
	 * @param ad 广告信息
	 * @param adBaseView 广告视图
	 * @return 对应的广告视图，没有匹配的类型时为 null
	 */
	private NativeAdActions getMsgViewByOpentype(Context context, AdInfo ad, AdViewBase adBaseView){
		// Picks the view by testing the type string in order, with the open type as a second key
		// for two of the types. Example: for the third type tested, open type 5 gives AdReporter,
		// 7 falls in 6..8 and gives AdCard, and 12 gives AdActionHandler. No matching type leaves
		// null.
		String adType = ad.getAdType();
		NativeAdActions adView = null;
		int openType = ad.getType();
		if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 81))) {
			adView = new app.ad.core.view.template.AdCloseListener(context, adBaseView);
		} else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 240))) {
			adView = new AdSlot(context, adBaseView);
		} else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 28))) {
			if (openType == 5){
				adView = new AdReporter(context, adBaseView);
			} else if (openType > 5 && openType < 9){
				adView = new AdCard(context, adBaseView);
			} else {
				adView = new AdActionHandler(context, adBaseView);
			}
		} else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 52))) {
			// Open types 16 to 18 share one view, 27 depends on a linked placement, and every
			// other value falls back to AdCard.
			switch (openType) {
				case 16:
				case 17:
				case 18:
					adView = new AdController(context, adBaseView);
					break;
				case 27:
					{
						String placementId2 = ad.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 226));
						List<AdInfo> list = VelmeTro.getInstance().getAdInfoList(placementId2);
						// A non-empty linked placement id with exactly two ads gives the card
						// view, and one or zero ads give AdCard. A null list, more than two ads,
						// or two ads with an empty id leave the result null.
						if (!TextUtils.isEmpty(placementId2) && list !=null && list.size() == 2) {
							adView = new NativeCardView(context, placementId2);
						} else if (list != null && list.size() < 2){
							adView = new AdCard(context, adBaseView);
						}
					}
					break;
				default:
					adView = new AdCard(context, adBaseView);
					break;
			}
		} else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 160))) {
			adView = new SplashAdView(context, adBaseView);
		} else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 230))) {
			//纯手动创建活动
			Intent intent = new Intent(context, SplashAdActivity.class);
			// This branch starts SplashAdActivity directly, passing only the ad id, and still
			// returns null because no view object is made.
			intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 164), ad.getAdId());
			// Callers in this class pass the Application, and starting an activity from a
			// non-activity context needs FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		return adView;
	}

	private void show(AdInfo ad, ActivityProvider activityWeakReference, NativeAdActions adView) {
		// Undoes the registration below: a non-negative id loses both its view and its data entry,
		// while id -1 only clears nativeSplashView.
		adView.setOnCloseListener(new AdCloseListener() {
			@Override
			public void onClose() {
				if (ad.getAdId() != -1) {
					removeBaseNativeView(ad.getAdId());
					removeNativeData(ad.getAdId());
				} else {
					nativeSplashView = null;
				}
			}
		});
		// Registered before bindAd, so the view can already be found by id while it binds;
		// negative ids are not stored.
		putBaseNativeView(ad.getAdId(), adView);
		if (activityWeakReference != null) {
			adView.bindAd(activityWeakReference);
		} else {
			ActivityProvider activityProvider = VelmeTro.getInstance().getActivityProvider(ad);
			adView.bindAd(activityProvider);
		}
	}

	/**
	 * Wraps the data in a SplashAdHelper on the Application and shows it at once, without the UI
	 * delay. Any Throwable, including one from bindAd, is printed and turns into false.
	 */
	public boolean openEmbeddedAd(AdViewBase adViewBase, ActivityProvider activityWeakReference) {
		try {
			AdInfo ad = adViewBase.getAdInfo();
			SplashAdHelper nativeAdView = new SplashAdHelper(AppContextHolder.getInstance().getApplication(), adViewBase);
			show(ad, activityWeakReference, nativeAdView);
			return true;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			return false;
		}
	}

	/**
	 * Merges the given record into the stored one, then destroys the registered view. Returns true
	 * only when both exist, so an ad with no registered view returns false but its record is still
	 * merged.
	 */
	public boolean closeEmbeddedAd(AdInfo ad) {
		AdInfo adInfo = VelmeTro.getInstance().getAdInfoById(ad.getAdId());
		if (adInfo != null) {
			adInfo.merge(ad);
			NativeAdActions nativeAdView1 = nativeViewArray.get(ad.getAdId());// 找到内存中是这个对象
			if (nativeAdView1 != null) {
				nativeAdView1.destroy();// 销毁
				return true;
			}
		}
		return false;
	}

	/**
	 * 统一，广告渲染调用方法 boolean 广告是否被成功处理
	 * @param ad 广告信息
	 * @param activityWeakReference 实现接口 ActivityProvider
	 * @return 广告是否被成功处理
	 */
	public boolean dispatchNativeAd(final AdInfo ad, final ActivityProvider activityWeakReference) {
		Logger2.v(TAG, HexDecryptUtils.decrypt(new byte[]{}, 68) + ad.getAdId());
		String mAdSource = ad.getSource();
		// The data object must already be registered; without it only a log line is written and
		// false is returned.
		AdViewBase adViewBase = VelmeTro.getInstance().getAdViewBase(ad);
		final AdViewBase adBaseView = adViewBase;
		Application application = AppContextHolder.getInstance().getApplication();
		NativeAdActions msgView;
		String slotId = ad.getPlacementId();
		if (adViewBase == null) {
			Logger2.v(TAG, HexDecryptUtils.decrypt(new byte[]{}, 150));
			return false;
		}
		// Three known sources select the view. Any other source reports an error with the slot id,
		// drops the data entry and returns false.
		if (mAdSource.equals(Base64DecryptUtils.decrypt(new byte[]{}, 238))) {
			// For this source only one ad type goes through the type table. Every other type
			// copies one extra into another key, uses AdViewHandler and sets a flag entry on the
			// ad.
			if (!ad.getAdType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 110))) {
				ad.put(HexDecryptUtils.decrypt(new byte[]{}, 122), ad.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 230)));
				msgView = new AdViewHandler(application, adBaseView);
				ad.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), Base64DecryptUtils.decrypt(new byte[]{}, 1));
			} else {
				msgView = getMsgViewByOpentype(application, ad, adBaseView);
			}
		} else if (mAdSource.equals(Base64DecryptUtils.decrypt(new byte[]{}, 40))) {
			msgView = new SplashAdView(application, adBaseView);
		} else if (mAdSource.equals(HexDecryptUtils.decrypt(new byte[]{}, 68))) {
			msgView = getMsgViewByOpentype(application, ad, adBaseView);
			// For this source, a null view with one particular ad type returns true without
			// reporting an error or removing data.
			if (msgView == null && HexDecryptUtils.decrypt(new byte[]{}, 255).equals(ad.getAdType())) {
				return true;
			}
		} else {
			ad.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 98) + slotId);
			Logger2.v(TAG, HexDecryptUtils.decrypt(new byte[]{}, 37) + slotId);
			removeNativeData(ad.getAdId());
			return false;
		}
		// Reached by any branch that made no view; the data entry is removed along with the error
		// report.
		if (msgView == null) {
			// 创建原生广告类型是不对的类型
			ad.reportError(HexDecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 235));
			Logger2.v(TAG, HexDecryptUtils.decrypt(new byte[]{}, 60));
			removeNativeData(ad.getAdId());
			return false;
		}
		final NativeAdActions view = msgView;
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				show(ad, activityWeakReference, view);// 内部调用显示方法
			}
		};
		// Shown after 200 ms on the UI handler, so true means the ad was accepted, not that it is
		// bound; a failure inside show does not reach the caller.
		UiHandler.postDelayed(runnable, 200);
		return true;
	}

	/**
	 * Only event id 1 is acted on; other event ids, or an id with no registered view, are ignored.
	 */
	public void eventCallBack(int id, int eventId, Object obj) {
		NativeAdActions nativeAdView = nativeViewArray.get(id);
		if (eventId == 1 && nativeAdView != null) {//说明点击了
			nativeAdView.onClick();//找到这个对象点击的事件
		}
	}

	/**
	 * Scans data entries in key order and closes only the first one whose placement equals slotId
	 * and that has a live view; later matches stay open. Exceptions are logged and swallowed.
	 */
	public void closeNativeAD(String slotId) {
		try {
			for (int i = 0; i < nativeDataArray.size(); i++) {
				AdViewBase adViewBase = nativeDataArray.valueAt(i);//取出来
				AdInfo ad = adViewBase.getAdInfo();
				Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 224) + ad.getPlacementId());
				// TextUtils.equals treats two nulls as equal, so a null slotId matches ads with no
				// placement id.
				if (TextUtils.equals(ad.getPlacementId(), slotId) && nativeViewArray.get(ad.getAdId()) != null) {
					Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 80) + ad.getAdId());
					closeNativeAdById(ad.getAdId());
					return;
				}
			}
		} catch (Exception e) {
			Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 182), e);
		}

	}

	/**
	 * Only destroys the view; this method does not remove its registry entries itself.
	 */
	public void closeNativeAdById(int id){
		NativeAdActions baseNativeView = getBaseNativeViewById(id);
		if (baseNativeView != null) {
			baseNativeView.destroy();
		}
	}

	/**
	 * Negative ids always give null, as does any id never stored.
	 */
	public Object getNativeDataById(int adId) {
		if (adId >= 0) {
			return nativeDataArray.get(adId);
		}
		return null;
	}

	/**
	 * Only the first object stored under an id is kept, later puts for it are ignored, and
	 * negative ids are never stored. The value is cast to AdViewBase, so any other type throws
	 * ClassCastException.
	 */
	public void putNativeData(int adId, Object adViewBase) {
		if (adId >= 0 && nativeDataArray.get(adId) == null) {
			nativeDataArray.put(adId , (AdViewBase) adViewBase);
		}
	}

	/**
	 * When nothing is stored under the id it only logs, so a second call for the same id does
	 * nothing more.
	 */
	public void removeNativeData(int adId) {
		Logger2.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 202));
		if (nativeDataArray.get(adId) != null) {
			Logger2.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 121) + adId + HexDecryptUtils.decrypt(new byte[]{}, 160) + nativeDataArray.size());
			nativeDataArray.remove(adId);
			Logger2.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 11) + nativeDataArray.size());
		} else {
			Logger2.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 79) + adId);
		}
	}
	
	/**
	 * Negative ids are ignored here and in putBaseNativeView, so an ad with id -1 never enters the
	 * view registry.
	 */
	public void removeBaseNativeView(int sdkNativeAdId) {
		if (sdkNativeAdId >= 0) {
			nativeViewArray.remove(sdkNativeAdId);
		}
	}

	public void putBaseNativeView(int sdkNativeAdId, NativeAdActions view) {
		if (sdkNativeAdId >= 0) {
			nativeViewArray.put(sdkNativeAdId, view);
		}
	}

	public NativeAdActions getBaseNativeViewById(int id) {
		if (id >= 0) {
			return nativeViewArray.get(id);
		}
		return null;
	}

	
	/**
	 * At most one splash is kept: the previous one is destroyed before the new SplashAdView
	 * replaces it, and it is shown at once through the provider VelmeTro gives for the ad.
	 */
	public void showNatSplash(final AdViewBase adViewBase) {
		if (nativeSplashView != null) {
			nativeSplashView.destroy();
		}
		AdInfo ad = adViewBase.getAdInfo();
		nativeSplashView = new SplashAdView(AppContextHolder.getInstance().getApplication(), adViewBase);
		ActivityProvider activityProvider = VelmeTro.getInstance().getActivityProvider(ad);
		show(ad,activityProvider, nativeSplashView);
	}
	
		// 检查列表中每条广告的类型，结果总是 null
		private NativeAdActions getMsgViewByOpentype(Context context, List<AdInfo> ad, List<AdBaseView> adBaseViews) {
			for (int i = 0; i < ad.size(); i++) {
				if (!ad.get(i).getAdType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 90))) {
					return null;
				}
			}
			return null;
		}

}
