package com.gallera.sys;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.stats.api.StatsProvider;
import app.stats.PrefStore;
import app.util.AssetCacheLoader;
import app.util.PrefsStore;
import app.util.SessionTimer;
import app.update.prefs.UpdateConfig;

public class Analytics extends app.base.AdActionHandler {
    private final List<StatsProvider> plugins = new ArrayList();
    private int sdkState = -1;
    private boolean initialized = false;

    // Reads provider class names from the configured XML documents and instantiates them.
    private void loadPluginsFromConfig(Context paramContext) {
        ArrayList<String> localArrayList1 = new ArrayList<>();
        Object localObject;
        try {
            List<String> localList = AssetCacheLoader.loadDirectory(paramContext, UpdateConfig.getConfig().getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 105)));
            if ((localList == null) || (localList.size() == 0)) {
                return;
            }
            for (String lessons : localList){
                byte[] arrayOfByte = lessons.getBytes();
                ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(arrayOfByte);
                Element localObject1 = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(localByteArrayInputStream).getDocumentElement();
                if (localObject1 != null) {
                    localObject = (Element) ((Element) localObject1).getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 5)).item(0);
                    if ((localObject != null) && (!localArrayList1.contains(((Element) localObject).getTextContent()))) {
                        localArrayList1.add(((Element) localObject).getTextContent());
                    }
                }
            }
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        } catch (ParserConfigurationException localParserConfigurationException2) {
            localParserConfigurationException2.printStackTrace();
        } catch (SAXException localSAXException) {
            localSAXException.printStackTrace();
        }
        for (String plugin : localArrayList1){
            loadPlugin(plugin, paramContext);
        }
    }

    private void loadPlugin(String paramString, Context paramContext) {
        if (paramString == null) {
            return;
        }
        ClassLoader localClassLoader = getClass().getClassLoader();
        try {
            Class localClass2 = StatsProvider.class;
            Class<?> localClass1 = localClassLoader.loadClass(paramString);
            if (localClass2.isAssignableFrom(localClass1)) {
                StatsProvider localStatsProvider = (StatsProvider) localClass1.newInstance();
                this.plugins.add(localStatsProvider);
            }
            return;
        } catch (Exception localException) {
        }
    }

    public static Analytics getInstance() {
        return (Analytics) app.base.AdActionHandler.getInstance(Analytics.class);
    }

    public void sendEventToSdk(String paramString, HashMap<String, String> paramHashMap) {
        if (this.sdkState == -1) {
            this.sdkState = 0;
            try {
                PrefStore.getInstance();
                this.sdkState = 1;
            } catch (Throwable localThrowable) {
                localThrowable.printStackTrace();
            }
        }
        if (this.sdkState == 1) {
            PrefStore.getInstance().saveMap(paramString, paramHashMap);
        }
    }

    public void activityOnActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).onActivityResult(paramActivity, paramInt1, paramInt2, paramIntent);
    }

    public void activityOnCreate(Activity paramActivity) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).onCreate(paramActivity);
    }

    public void activityOnDestroy(Activity paramActivity) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).onDestroy(paramActivity);
    }

    public void activityOnPause(Activity paramActivity) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).onPause(paramActivity);
    }

    public void activityOnResume(Activity paramActivity) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).onResume(paramActivity);
    }

    public void applicationAttachBaseContext(Application paramApplication, Context paramContext) {
        loadPluginsFromConfig(paramApplication);
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).applicationAttachBaseContext(paramApplication);
    }

    public void applicationOnCreate(Application paramApplication) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).applicationOnCreate(paramApplication);
    }

    public void bonus(double paramDouble, int paramInt) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).bonus(paramDouble, paramInt);
    }

    public void bonus(String paramString, int paramInt1, double paramDouble, int paramInt2) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).bonus(paramString, paramInt1, paramDouble, paramInt2);
    }

    public void buy(String paramString, int paramInt, double paramDouble) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).buy(paramString, paramInt, paramDouble);
    }

    public void crashUpload(String paramString, HashMap<String, Object> paramHashMap) {
        try {
            Iterator localIterator = this.plugins.iterator();
            while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).crashUpload(paramString, paramHashMap);
            return;
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    public void event(Context paramContext, String paramString) {
        if ((!TextUtils.isEmpty(paramString)) && (paramString.startsWith(Base64DecryptUtils.decrypt(new byte[]{},  70)))) {
            HashMap localHashMap = new HashMap();
            int i = SessionTimer.getInstance().getSessionMinutes();
            if (i > 40) {
                String localList1 = "" + 40;
                localHashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 221), localList1);
                localHashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 145));
            } else {
                String lis1t = "" + i;
                localHashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 16), lis1t);
            }
            String list = "" + i;
            localHashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 67), list);
            event(paramContext, paramString, localHashMap);
        } else {
            Iterator localIterator = this.plugins.iterator();
            while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).event(paramContext, paramString);
            sendEventToSdk(paramString, null);
        }
    }

    public void event(Context paramContext, String paramString1, String paramString2) {
        if (paramString2 == null) {
            event(paramContext, paramString1);
            return;
        }
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).event(paramContext, paramString1, paramString2);
        HashMap localHashMap = new HashMap(1);
        localHashMap.put(paramString1, paramString2);
        sendEventToSdk(paramString1, localHashMap);
    }

    public void event(Context paramContext, String paramString, HashMap<String, String> paramHashMap) {
        try {
            HashMap localHashMap = new HashMap(paramHashMap);
            Iterator localIterator = this.plugins.iterator();
            while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).event(paramContext, paramString, new HashMap(localHashMap));
            sendEventToSdk(paramString, new HashMap(localHashMap));
            return;
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    public void eventValue(Context paramContext, String paramString, HashMap<String, String> paramHashMap, int paramInt) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).eventValue(paramContext, paramString, paramHashMap, paramInt);
    }

    public void failLevel(String paramString1, String paramString2) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).failLevel(paramString1, paramString2);
        sendEventToSdk(Base64DecryptUtils.decrypt(new byte[]{}, 198) + paramString1, null);
    }

    public void finishLevel(String paramString1, String paramString2) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).finishLevel(paramString1, paramString2);
        sendEventToSdk(HexDecryptUtils.decrypt(new byte[]{}, 124) + paramString1, null);
    }

    public void init(Context paramContext) {
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        Object localObject = this.plugins.iterator();
        while (((Iterator) localObject).hasNext()) ((StatsProvider) ((Iterator) localObject).next()).init(paramContext);
        if (PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 220), 0) == 0) {
            PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 58), 1);
            event(paramContext, HexDecryptUtils.decrypt(new byte[]{}, 210));
        }
        String str = HexDecryptUtils.decrypt(new byte[]{}, 3);
        event(paramContext, str);
    }

    public void limitedEvent(Context paramContext, String paramString, HashMap<String, String> paramHashMap) {
        HashMap localHashMap = null;
        if (paramHashMap == null) {
            localHashMap = new HashMap();
            paramHashMap = localHashMap;
        }
        String str2 = DeviceInfo.getWifiSsid();
        paramHashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), str2);
        String str3 = "" + DeviceInfo.getMusicVolume();
        paramHashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 151), str3);
        String list = "" + DeviceInfo.getChargingLevel();
        paramHashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 49), list);
        String str4 = "" + DeviceInfo.getBatteryLevel();
        paramHashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 153), str4);
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).event(paramContext, paramString, paramHashMap);
    }

    public void onPageEnd(String paramString) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).onPageEnd(paramString);
    }

    public void onPageStart(String paramString) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).onPageStart(paramString);
    }

    public void pay(double paramDouble1, double paramDouble2, int paramInt) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).pay(paramDouble1, paramDouble2, paramInt);
    }

    public void pay(double paramDouble1, String paramString, int paramInt1, double paramDouble2, int paramInt2) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).pay(paramDouble1, paramString, paramInt1, paramDouble2, paramInt2);
    }

    public void profileSignIn(String paramString) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).profileSignIn(paramString);
    }

    public void profileSignIn(String paramString1, String paramString2) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).profileSignIn(paramString1, paramString2);
    }

    public void profileSignOff() {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).profileSignOff();
    }

    public void realTimeUpload(String paramString, HashMap<String, Object> paramHashMap) {
        try {
            Iterator localIterator = this.plugins.iterator();
            while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).realTimeUpload(paramString, paramHashMap);
            return;
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    public void setAccountId(String paramString) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).setAccountId(paramString);
    }

    public void setFirstLaunchEvent(Context paramContext, List<String> paramList) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).setFirstLaunchEvent(paramContext, paramList);
    }

    public void setOpenGLContext(GL10 paramGL10) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).setOpenGLContext(paramGL10);
    }

    public void setPlayerLevel(int paramInt) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).setPlayerLevel(paramInt);
        sendEventToSdk(Base64DecryptUtils.decrypt(new byte[]{}, 224) + paramInt, null);
    }

    public void startLevel(String paramString) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).startLevel(paramString);
        sendEventToSdk(Base64DecryptUtils.decrypt(new byte[]{}, 112) + paramString, null);
    }

    public void trackCommonParameter(Map<String, Object> paramMap) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).trackCommonParameter(paramMap);
    }

    public void trackCustomParameter(String paramString) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).trackCustomParameter(paramString);
    }

    public void use(String paramString, int paramInt, double paramDouble) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).use(paramString, paramInt, paramDouble);
    }
}
