/*
 * Collects analytics events. init builds a common header of device, locale, ROM and version fields
 * and hands it to DataSDK. The create overloads fill unspecified fields with null and post a view,
 * back, click or anti event task to one background handler thread. That single looper runs the
 * tasks one at a time in posting order, off the caller's thread. startEvent refreshes the DataSDK
 * trace id, starts an empty page path and reloads the header, while setFuid and sdkType feed the
 * per-event fields that initHeader writes.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.DeviceInfo;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ReportData {
    /**
     * Passed to the PatchProxy.proxy guard at the top of every method here; whenever that guard
     * reports isSupported, the method returns without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String appId;

    private static String gameVersion;

    private static String sdkJarVersion;

    /**
     * 通用公共头部
     */
    static HBean header;
    static EventBean lastEvent;

    static PageBean currentPage;

    static PageBean previousPage;

    /**
     * Null until the first startEvent call. Each startEvent call replaces it with a fresh empty
     * queue instead of clearing the old one, so a reference taken earlier keeps its pages.
     */
    static ConcurrentLinkedQueue<PageBean> pagePath;
    /**
     * Built from Logger.DEF_TAG plus a decrypted suffix and also used to name sThread. Static
     * fields initialize in textual order, so the tag is ready before the thread is created.
     */
    static final String TAG = Logger.DEF_TAG + HexDecryptUtils.decrypt(new byte[]{}, 114);
    
    /**
     * Decimal string form of the id given to setFuid, and null until setFuid runs; initHeader
     * copies it into the header.
     */
    private static String fuid;

    /**
     * Starts at 2. init writes it into the bean it builds, startEvent(int) overwrites it, and
     * initHeader copies it into the header.
     */
    private static int sdkType = 2;

    /**
     * 异步打点线程管理
     */
    private static HandlerThread sThread = new HandlerThread(TAG);
    static{
        // The thread is started here, before mHandler is created, because HandlerThread.getLooper
        // returns null for a thread that has not started; on a started thread, getLooper waits
        // until the looper is ready.
        sThread.start();
    }
    /**
     * Every event task is posted to this handler, so tasks run serially on sThread and never on
     * the caller's thread.
     */
    private static Handler mHandler = new Handler(sThread.getLooper());
    
    
    /**
     * Fills a new header bean from the application, the device and the given versions, then passes
     * it to DataSDK. Any Throwable while filling is caught and printed, which leaves the remaining
     * fields unset. The finally block still stores the partly filled bean and initializes DataSDK
     * with it.
     */
    public static void init(Application application,String appId,String gameVersion,String sdkJarVersion, String cVersion){
        if (PatchProxy.proxy(new Object[]{application,appId, gameVersion, sdkJarVersion, cVersion}, null, changeQuickRedirect, true, 1715, new Class[]{Application.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HBean hBean = new HBean();
        try {
            DataSDK.setLogEnabled(DebugUtils.isDebug());
            DataSDK.initHeader(new HeaderParamsProvider());
            hBean.setSdkType(sdkType);
            hBean.setAndroid(Build.VERSION.RELEASE);
            OSUtils.ROM rom = OSUtils.getRom();
            // Joins the ROM name with its base version (when not negative) and its version string
            // (when not null), each after a decrypted separator. For example, a base version of -1
            // and a null version give rom.name() alone.
            String os = rom.name() + (rom.getBaseVersion() < 0 ? "" : Base64DecryptUtils.decrypt(new byte[]{}, 75) + rom.getBaseVersion()) + (rom.getVersion() == null ? "" : Base64DecryptUtils.decrypt(new byte[]{}, 209) + rom.getVersion());
            hBean.setOs(os);
            // Language and region both come from the configuration's primary locale; for example,
            // language "en" with country "US" gives lang en and region US.
            Locale locale = application.getResources().getConfiguration().locale;
            hBean.setLang(locale.getLanguage());
            hBean.setRegion(locale.getCountry());
            hBean.setTimeZone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            hBean.setImeiMd5(DeviceInfo.imeiMd5);
            hBean.setImeiSha1(DeviceInfo.imeiSha1);
            hBean.setImeiSha2(DeviceInfo.imeiSha2);
            hBean.setUa(DeviceInfo.userAgent);
            hBean.setOaid(DeviceInfo.oaid);
            hBean.setDevAppId(appId);
            hBean.setSdkJarVersion(sdkJarVersion);
            hBean.setSdkServiceVersion(String.valueOf(DeviceInfo.getServiceVersionCode(application)));
            hBean.setClientVersion(cVersion);
            Logger.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 7) + application);
        } catch (Throwable e) {
            e.printStackTrace();
        }finally {
            try {
                // Assigned in finally so header is set even when filling failed; header and the
                // argument passed to initDataSDK are the same reference.
                header = hBean;
                DataSDK.initDataSDK(application, hBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
    }
    
    /**
     * Stamps per-event values onto the shared header in place: the current time in milliseconds,
     * DeviceInfo's network type, the fuid from setFuid and the current sdkType. header must
     * already be non-null, set by init or startEvent.
     */
    static void initHeader(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        header.setLocalTime(System.currentTimeMillis());
        header.setNetwork(DeviceInfo.networkType);
        header.setFuid(fuid);
        header.setSdkType(sdkType);
    }
    
    /**
     * Posts a ViewEventTask holding every field and returns at once, so the event is built later
     * on sThread. This overload and the seven-argument one are synchronized on the ReportData
     * class.
     */
    public static synchronized void createViewData(String source, String eventName, String eventCode, String targetPage, String targetElement, String targetElementValue, String bizInfo, List<ItemBean> list){
        if (PatchProxy.proxy(new Object[]{source, eventName, eventCode, targetPage, targetElement, targetElementValue, bizInfo, list}, null, changeQuickRedirect, true, 1721, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        mHandler.post(new ViewEventTask(source, eventName, eventCode, targetPage, targetElement, targetElementValue, bizInfo, list));
    }
    
    public static synchronized void createViewData(String source, String eventName, String eventCode, String targetPage, String targetElement, String targetElementValue, String bizInfo){
        if (PatchProxy.proxy(new Object[]{source, eventName, eventCode, targetPage, targetElement, targetElementValue, bizInfo}, null, changeQuickRedirect, true, 1720, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(source, eventName, eventCode, targetPage, targetElement, targetElementValue, bizInfo, null);
    }
    
    /**
     * Every shortcut overload below passes null for the fields it omits and ends in the same
     * single posted ViewEventTask.
     */
    public static void createViewData(String source, String eventName, String eventCode){
        if (PatchProxy.proxy(new Object[]{source, eventName, eventCode}, null, changeQuickRedirect, true, 1730, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(source, eventName, eventCode, null, null, null, null);
    }
    
    public static void createViewData(String source, String eventName, String eventCode, String targetPage){
        if (PatchProxy.proxy(new Object[]{source, eventName, eventCode, targetPage}, null, changeQuickRedirect, true, 1731, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(source, eventName, eventCode, targetPage, null, null, null);
    }
    
    public static void createViewData(String source, List<ItemBean> list){
        if (PatchProxy.proxy(new Object[]{source, list}, null, changeQuickRedirect, true, 1733, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(source, null, null, null, null, null, null, list);
    }
    
    /**
     * Check the argument order here: bizInfo comes third but is passed as the last string,
     * eventCode moves to third place, and no target fields are set.
     */
    public static void createNoticeViewData(String source, String eventName, String bizInfo, String eventCode){
        if (PatchProxy.proxy(new Object[]{source, eventName, bizInfo, eventCode}, null, changeQuickRedirect, true, 1732, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(source, eventName, eventCode, null, null, null, bizInfo);
    }
    
    public static void createViewData(String source){
        if (PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 1734, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(source, null, null, null, null, null, null);
    }

    public static void createViewData(String source, String bizInfo){
        if (PatchProxy.proxy(new Object[]{source, bizInfo}, null, changeQuickRedirect, true, 1735, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(source, null, null, null, null, null, bizInfo);
    }
    
    
    /**
     * Posts a BackEventTask holding every field and returns at once. This overload is not
     * synchronized; Handler.post may be called from any thread.
     */
    public static void createBackData(String source, String eventName, String eventCode, String targetPage, String targetElement, String targetElementValue, String bizInfo, List<ItemBean> list){
        if (PatchProxy.proxy(new Object[]{source, eventName, eventCode, targetPage, targetElement, targetElementValue, bizInfo, list}, null, changeQuickRedirect, true, 1724, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        mHandler.post(new BackEventTask(source, eventName, eventCode, targetPage, targetElement, targetElementValue, bizInfo, list));
    }
    
    public static void createBackData(String source, String eventName, String eventCode, String targetPage, String targetElement, String targetElementValue, String bizInfo){
        if (PatchProxy.proxy(new Object[]{source, eventName, eventCode, targetPage, targetElement, targetElementValue, bizInfo}, null, changeQuickRedirect, true, 1723, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(source, eventName, eventCode, targetPage, targetElement, targetElementValue, bizInfo, null);
    }
    
    public static void createNoticeBackData(String source, String eventCode, String bizInfo){
        if (PatchProxy.proxy(new Object[]{source, eventCode, bizInfo}, null, changeQuickRedirect, true, 1737, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(source, null, eventCode, null, null, null, bizInfo);
    }
    
    /**
     * Here the first argument is eventName, not source, so source is null; createBackData(String)
     * below takes source instead.
     */
    public static void createBackData(String eventName, String bizInfo){
        if (PatchProxy.proxy(new Object[]{eventName, bizInfo}, null, changeQuickRedirect, true, 1736, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(null, eventName, null, null, null, null, bizInfo);
    }
    
    
    public static void createBackData(String source){
        if (PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 1738, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(source, null, null, null, null, null, null);
    }
    
    
    /**
     * Posts a ClickEventTask holding every field to the background handler and returns
     * immediately.
     */
    public static void createClickData(String source, String eventName, String eventCode, String targetPage, String targetElement, String targetElementValue, String bizInfo, List<ItemBean> list){
        if (PatchProxy.proxy(new Object[]{source, eventName, eventCode, targetPage, targetElement, targetElementValue, bizInfo, list}, null, changeQuickRedirect, true, 1719, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        mHandler.post(new ClickEventTask(source, eventName, eventCode, targetPage, targetElement, targetElementValue, bizInfo, list));
    }
    
    public static void createClickData(String source, String eventName, String eventCode, String targetPage, String targetElement, String targetElementValue, String bizInfo){
        if (PatchProxy.proxy(new Object[]{source, eventName, eventCode, targetPage, targetElement, targetElementValue, bizInfo}, null, changeQuickRedirect, true, 1718, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(source, eventName, eventCode, targetPage, targetElement, targetElementValue, bizInfo, null);
    }
    
    public static void createNoticeClickData(String source, String eventCode, String bizInfo){
        if (PatchProxy.proxy(new Object[]{source, eventCode, bizInfo}, null, changeQuickRedirect, true, 1729, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(source, null, eventCode, null, null, null, bizInfo);
    }
    
    public static void createClickData(String source, String eventName, String eventCode, String targetPage){
        if (PatchProxy.proxy(new Object[]{source, eventName, eventCode, targetPage}, null, changeQuickRedirect, true, 1728, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(source, eventName, eventCode, targetPage, null, null, null);
    }
    
    public static void createClickData(String source, String eventName, String eventCode){
        if (PatchProxy.proxy(new Object[]{source, eventName, eventCode}, null, changeQuickRedirect, true, 1727, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(source, eventName, eventCode, null, null, null, null);
    }

    /**
     * Here two strings mean source and eventCode. createBackData(String, String) reads them as
     * eventName and bizInfo, and createViewData(String, String) reads them as source and bizInfo.
     */
    public static void createClickData(String source, String eventCode){
        if (PatchProxy.proxy(new Object[]{source, eventCode}, null, changeQuickRedirect, true, 1726, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(source, null, eventCode, null, null, null, null);
    }
    
    public static void createClickData(String source, String eventCode, List<ItemBean> list){
        if (PatchProxy.proxy(new Object[]{source, eventCode, list}, null, changeQuickRedirect, true, 1725, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(source, null, eventCode, null, null, null, null, list);
    }
    
    
    /**
     * Posts an AntiEventTask built with the serial number first, then source and eventCode; like
     * the full createViewData, it is synchronized on the class.
     */
    public static synchronized void createAntiData(String source, String eventCode, long serialNum){
        if (PatchProxy.proxy(new Object[]{source, eventCode, new Long(serialNum)}, null, changeQuickRedirect, true, 1739, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mHandler.post(new AntiEventTask(serialNum, source, eventCode));
    }

    /**
     * Stores the id as a decimal string, so 1024 becomes "1024"; the header picks it up the next
     * time initHeader runs.
     */
    public static void setFuid(long id) {
        if (PatchProxy.proxy(new Object[]{new Long(id)}, null, changeQuickRedirect, true, 1714, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fuid = String.valueOf(id);
    }

    /**
     * Begins a new event session: refreshes the DataSDK trace id, replaces pagePath with an empty
     * queue, and reloads header from DataSDK.getHeader in place of the bean set by init.
     */
    public static void startEvent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DataSDK.updataTraceId();
        pagePath = new ConcurrentLinkedQueue<PageBean>();
        header = DataSDK.getHeader();
    }

    /**
     * Records type as sdkType after reloading header, so the reloaded header does not carry the
     * new type until initHeader runs.
     */
    public static void startEvent(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 1717, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DataSDK.updataTraceId();
        pagePath = new ConcurrentLinkedQueue<PageBean>();
        header = DataSDK.getHeader();
        sdkType = type;

    }
}
