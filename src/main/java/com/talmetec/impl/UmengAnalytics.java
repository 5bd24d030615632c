/*
 * Adapts the StatsProvider interface to the Umeng SDK. Game-economy and level calls go to
 * UMGameAgent, while events, pages, profiles and activity lifecycle go to MobclickAgent.
 * applicationOnCreate pre-initialises UMConfigure with a manifest meta-data value and the device
 * unique id. init runs AnalyticsManager.init once and sets the flag that gates pause, resume and
 * destroy forwarding. The two shorter event overloads funnel into the map-based one, which merges
 * the attributes with base parameters before sending.
 */
package com.talmetec.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.stats.api.StatsProvider;
import app.analytics.AnalyticsManager;
import app.util.DeviceUtils;
import app.util.Logger2;

public class UmengAnalytics extends StatsProvider
{
    public static final String TAG = null;
    
    /**
     * Set by init; until then onPause, onResume and onDestroy return without calling the SDK.
     */
    private boolean inited = false;

    /**
     * Returns a two-slot array holding the device id and MAC address. Both slots stay null when
     * context is null, and if the MAC lookup throws, the id already read is kept.
     */
    public static String[] getTestDeviceInfo(Context context)
    {
        String[] deviceInfo = new String[2];
        
        if (context != null)
        {
            try
            {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            }
            catch (Exception e)
            {
            }
        }
        
        return deviceInfo;
    }

    @Override
    public void applicationOnCreate(Application application)
    {
        // Pre-initialisation receives the application meta-data value found under a decrypted key,
        // together with the device unique id.
        UMConfigure.preInit(application,
                DeviceUtils.getMetaData(application, Base64DecryptUtils
                        .decrypt(new byte[] {}, 130)),
                DeviceInfo.getDeviceUniqueId());
    }
    
    @Override
    public void bonus(double coinAmount, int source)
    {
        UMGameAgent.bonus(coinAmount, source);
    }

    @Override
    public void bonus(String item, int amount, double price, int source)
    {
        UMGameAgent.bonus(item, amount, price, source);
    }

    @Override
    public void buy(String item, int amount, double price)
    {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void event(Context context, String key, String value)
    {
        // Sends an event whose id is the key itself, carrying one attribute that maps key to
        // value.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        event(context, key, map);
    }

    @Override
    public void event(Context context, String eventId)
    {
        // Passes null attributes, so the event carries only what buildBaseParams returns.
        event(context, eventId, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context context, String eventId,
            HashMap<String, String> attributes)
    {
        // Every later step works on extra, the map returned by buildBaseParams, not on attributes
        // directly.
        HashMap extra = AnalyticsManager.buildBaseParams(attributes);

        // Logs the event id and the parameters before any rewrite happens.
        Logger2.log(Base64DecryptUtils.decrypt(new byte[] {}, 178),
                HexDecryptUtils.decrypt(new byte[] {}, 103) + eventId
                + HexDecryptUtils.decrypt(new byte[] {}, 202) + extra);

        // For one event, a string attribute is replaced by its integer value under another key
        if (TextUtils.equals(eventId, Base64DecryptUtils
                .decrypt(new byte[] {}, 81))
                && extra.containsKey(HexDecryptUtils
                .decrypt(new byte[] {}, 32)))
        {
            try
            {
                String value = (String) extra.get(Base64DecryptUtils
                        .decrypt(new byte[] {}, 94));
                // A missing or non-numeric value makes parseInt throw, which leaves extra
                // unchanged, because remove and put run only after a successful parse.
                int number = Integer.parseInt(value);
                extra.remove(Base64DecryptUtils.decrypt(
                        new byte[] {}, 71));
                extra.put(HexDecryptUtils.decrypt(
                                new byte[] {}, 141),
                        number);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }

        // An empty map is sent as null rather than as an empty object.
        if (extra.size() == 0)
        {
            MobclickAgent.onEventObject(context, eventId, null);
        }
        else
        {
            MobclickAgent.onEventObject(context, eventId, extra);
        }
    }

    @Override
    public void eventValue(Context context, String eventId,
            HashMap<String, String> attributes, int value)
    {
        // This bypasses buildBaseParams, so value events carry only the caller's attributes.
        MobclickAgent.onEventValue(context, eventId, attributes, value);
    }

    @Override
    public void failLevel(String level, String gameserver)
    {
        // The gameserver argument is ignored by both level-result calls.
        UMGameAgent.failLevel(level);
    }

    @Override
    public void finishLevel(String level, String gameserver)
    {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public boolean init(Context context)
    {
        if (!inited)
        {
            // AnalyticsManager.init runs on the first call only; later calls return true without
            // repeating it.
            AnalyticsManager.init(context);
        }
        inited = true;
        return true;
    }
    
    @Override
    public void onActivityResult(Activity activity, int requestCode,
            int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Activity activity)
    {
    }

    @Override
    public void onPageEnd(String page)
    {
        MobclickAgent.onPageEnd(page);
    }

    @Override
    public void onPageStart(String page)
    {
        MobclickAgent.onPageStart(page);
    }

    @Override
    public void onPause(Activity activity)
    {
        if (!inited)
        {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onResume(Activity activity)
    {
        if (!inited)
        {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void pay(double cash, double coin, int source)
    {
        // Both pay overloads remap source through convertPayType before calling the SDK.
        UMGameAgent.pay(cash, coin, convertPayType(source));
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source)
    {
        UMGameAgent.pay(cash, item, amount, price, convertPayType(source));
    }

    @Override
    public void profileSignIn(String userID)
    {
        MobclickAgent.onProfileSignIn(userID);
    }

    @Override
    public void profileSignIn(String provider, String userID)
    {
        MobclickAgent.onProfileSignIn(provider, userID);
    }

    @Override
    public void profileSignOff()
    {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setDebugMode(boolean debug)
    {
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> eventList)
    {
        MobclickAgent.setFirstLaunchEvent(context, eventList);
    }

    @Override
    public void setOpenGLContext(GL10 gl)
    {
    }

    @Override
    public void setPlayerLevel(int level)
    {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level)
    {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void use(String item, int amount, double price)
    {
        UMGameAgent.use(item, amount, price);
    }

    // Maps a payment source into the range 1..99; anything else becomes 1
    private static int convertPayType(int payType)
    {
        int ret;
        // Examples: 5 gives 25, 29 gives 49, 100 gives 50 and 149 gives 99, while 0, 30 to 99 and
        // 150 all fall through to 1.
        if (payType >= 1 && payType <= 29)
        {
            ret = payType + 20;
        }
        else if (payType >= 100 && payType < 150)
        {
            ret = payType + 50 - 100;
        }
        else
        {
            ret = 1;
        }
        // This last check holds the result inside 1 to 99 whatever the branches above produced.
        if (ret <= 0 || ret >= 100)
        {
            ret = 1;
        }
        return ret;
    }

    @Override
    public void applicationAttachBaseContext(Application application)
    {
    }

    @Override
    public void onDestroy(Activity activity)
    {
        if (!inited)
        {
            return;
        }
        // Once init has run, destroying an activity reports process termination through
        // onKillProcess.
        MobclickAgent.onKillProcess(activity);
    }

}
