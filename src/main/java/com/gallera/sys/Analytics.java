/*
 * Fans analytics calls out to a list of StatsProvider plugins and mirrors some of them to
 * PrefStore's event tracker. The plugin list starts empty and is filled once, in
 * applicationAttachBaseContext. That method reads XML configuration documents, collects distinct
 * provider class names, and reflectively instantiates each name that implements StatsProvider.
 * Almost every public method then loops over the list and calls the same-named method on each
 * provider. The event, level and player-level methods also push an event to PrefStore through
 * sendEventToSdk, which checks once, lazily, whether PrefStore can be reached and remembers the
 * answer.
 */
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
    /**
     * Providers in load order, which is also the order in which every dispatch method calls them;
     * nothing ever removes an entry.
     */
    private final List<StatsProvider> plugins = new ArrayList();
    /**
     * PrefStore availability: -1 means not yet probed, 0 means the probe threw, 1 means usable;
     * once it leaves -1 it is never probed again.
     */
    private int sdkState = -1;
    /**
     * Guards init so that provider init and its start-up events run at most once per instance.
     */
    private boolean initialized = false;

    // Reads provider class names from the configured XML documents and instantiates them.
    private void loadPluginsFromConfig(Context context) {
        // A list rather than a set, with contains() checks before each add, so duplicate names are
        // dropped but first-seen order is kept.
        ArrayList<String> providerNames = new ArrayList<>();
        Element providerElement;
        try {
            // The directory to read comes from an UpdateConfig value; each returned string is
            // taken to be one whole XML document.
            List<String> localList = AssetCacheLoader.loadDirectory(context, UpdateConfig.getConfig().getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 105)));
            // A null or empty result returns early, leaving the plugin list unchanged.
            if ((localList == null) || (localList.size() == 0)) {
                return;
            }
            for (String config : localList){
                byte[] arrayOfByte = config.getBytes();
                ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(arrayOfByte);
                // Each document is parsed with a fresh default DocumentBuilder from the string's
                // bytes in the platform default charset.
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(localByteArrayInputStream).getDocumentElement();
                if (root != null) {
                    // Only the first matching element in each document counts, so each document
                    // contributes at most one provider name.
                    providerElement = (Element) root.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 5)).item(0);
                    if ((providerElement != null) && (!providerNames.contains(providerElement.getTextContent()))) {
                        providerNames.add(providerElement.getTextContent());
                    }
                }
            }
        } catch (IOException localIOException) {
            // A read or parse failure ends the whole scan, but names already collected are still
            // loaded by the loop below.
            localIOException.printStackTrace();
        } catch (ParserConfigurationException localParserConfigurationException2) {
            localParserConfigurationException2.printStackTrace();
        } catch (SAXException localSAXException) {
            localSAXException.printStackTrace();
        }
        // Runs after the try block, so a failure part-way through still loads the providers found
        // before it.
        for (String plugin : providerNames){
            loadPlugin(plugin, context);
        }
    }

    /**
     * Adds one provider if className loads through this class's own loader and is assignable to
     * StatsProvider. A class that does not implement StatsProvider is silently ignored.
     */
    private void loadPlugin(String className, Context context) {
        if (className == null) {
            return;
        }
        ClassLoader localClassLoader = getClass().getClassLoader();
        try {
            Class<?> loadedClass = localClassLoader.loadClass(className);
            if (StatsProvider.class.isAssignableFrom(loadedClass)) {
                // Needs a public no-arg constructor; Class.newInstance rethrows any checked
                // exception the constructor throws.
                StatsProvider localStatsProvider = (StatsProvider) loadedClass.newInstance();
                this.plugins.add(localStatsProvider);
            }
            // Any exception from loading or instantiating is swallowed here, so that provider is
            // simply absent from plugins.
            return;
        } catch (Exception localException) {
        }
    }

    /**
     * Delegates to the base class's per-class instance lookup; the cast holds because
     * Analytics.class is passed as the key.
     */
    public static Analytics getInstance() {
        return (Analytics) app.base.AdActionHandler.getInstance(Analytics.class);
    }

    /**
     * Forwards an event to PrefStore, probing on first use. sdkState is set to 0 before the probe
     * so that a throwing getInstance leaves it at 0 for good, and later calls then skip tracking
     * without retrying.
     */
    public void sendEventToSdk(String id, HashMap<String, String> params) {
        if (this.sdkState == -1) {
            this.sdkState = 0;
            try {
                // Called only for its side effect of failing or succeeding; the result is
                // discarded and fetched again below.
                PrefStore.getInstance();
                this.sdkState = 1;
            } catch (Throwable localThrowable) {
                localThrowable.printStackTrace();
            }
        }
        if (this.sdkState == 1) {
            PrefStore.getInstance().trackEvent(id, params);
        }
    }

    /**
     * Like the other lifecycle hooks below, this forwards unchanged to each provider and does
     * nothing when no providers are loaded.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).onActivityResult(activity, requestCode, resultCode, data);
    }

    public void activityOnCreate(Activity activity) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).onCreate(activity);
    }

    public void activityOnDestroy(Activity activity) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).onDestroy(activity);
    }

    public void activityOnPause(Activity activity) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).onPause(activity);
    }

    public void activityOnResume(Activity activity) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).onResume(activity);
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        // Providers are loaded only here, so every other dispatch method reaches no provider until
        // this has run.
        loadPluginsFromConfig(application);
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).applicationAttachBaseContext(application);
    }

    public void applicationOnCreate(Application application) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).applicationOnCreate(application);
    }

    public void bonus(double coin, int source) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).bonus(coin, source);
    }

    public void bonus(String item, int amount, double price, int source) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).bonus(item, amount, price, source);
    }

    public void buy(String item, int num, double price) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).buy(item, num, price);
    }

    /**
     * Unlike most dispatchers, this one catches Throwable, so a provider that fails stops later
     * providers without propagating to the caller.
     */
    public void crashUpload(String id, HashMap<String, Object> map) {
        try {
            Iterator localIterator = this.plugins.iterator();
            while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).crashUpload(id, map);
            return;
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    /**
     * Ids that start with a decoded prefix are enriched with the session length and rerouted to
     * the map overload. All other ids go to each provider's plain event and then to PrefStore with
     * no parameters.
     */
    public void event(Context context, String id) {
        if ((!TextUtils.isEmpty(id)) && (id.startsWith(Base64DecryptUtils.decrypt(new byte[]{},  70)))) {
            HashMap localHashMap = new HashMap();
            int minutes = SessionTimer.getInstance().getSessionMinutes();
            // Caps the reported minutes at 40 and adds an extra flag entry. For example, 55
            // minutes stores "40" plus the flag, while 12 minutes stores "12" under the
            // else-branch key.
            if (minutes > 40) {
                String value = "" + 40;
                localHashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 221), value);
                localHashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 145));
            } else {
                String value = "" + minutes;
                localHashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 16), value);
            }
            // The uncapped count is always added as well, so 55 minutes still records "55" under
            // this key next to the capped "40".
            String minutesText = "" + minutes;
            localHashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 67), minutesText);
            event(context, id, localHashMap);
        } else {
            Iterator localIterator = this.plugins.iterator();
            while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).event(context, id);
            sendEventToSdk(id, null);
        }
    }

    /**
     * A null label falls back to the two-argument event, which may take that method's
     * session-minutes path.
     */
    public void event(Context context, String id, String label) {
        if (label == null) {
            event(context, id);
            return;
        }
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).event(context, id, label);
        // The PrefStore copy uses the id itself as the only key, for example id "x" with label "y"
        // gives {x=y}.
        HashMap localHashMap = new HashMap(1);
        localHashMap.put(id, label);
        sendEventToSdk(id, localHashMap);
    }

    /**
     * A null params makes the HashMap constructor throw NullPointerException, which the catch
     * below prints, so nothing is dispatched. A provider that throws likewise stops later
     * providers and the PrefStore call.
     */
    public void event(Context context, String id, HashMap<String, String> params) {
        try {
            HashMap localHashMap = new HashMap(params);
            Iterator localIterator = this.plugins.iterator();
            while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).event(context, id, new HashMap(localHashMap));
            sendEventToSdk(id, new HashMap(localHashMap));
            return;
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    /**
     * Goes to providers only; unlike event, nothing is sent to PrefStore.
     */
    public void eventValue(Context context, String id, HashMap<String, String> params, int value) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).eventValue(context, id, params, value);
    }

    public void failLevel(String level, String value) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).failLevel(level, value);
        // The PrefStore event id is a decoded prefix joined with the level string, while value
        // reaches only the providers.
        sendEventToSdk(Base64DecryptUtils.decrypt(new byte[]{}, 198) + level, null);
    }

    public void finishLevel(String level, String value) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).finishLevel(level, value);
        sendEventToSdk(HexDecryptUtils.decrypt(new byte[]{}, 124) + level, null);
    }

    /**
     * Calls each provider's init, then fires a one-time event when the stored int under a decoded
     * key is still 0. It always fires a second event. Both go through event(context, id), so they
     * may pick up the session-minutes parameters.
     */
    public void init(Context context) {
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).init(context);
        if (PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 220), 0) == 0) {
            // Writes 1 under a decoded key before sending the event, so the event is not repeated
            // on later runs when that key is the one read above.
            PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 58), 1);
            event(context, HexDecryptUtils.decrypt(new byte[]{}, 210));
        }
        event(context, HexDecryptUtils.decrypt(new byte[]{}, 3));
    }

    /**
     * Adds the Wi-Fi SSID, music volume, charging level and battery level to params before
     * dispatch.
     */
    public void limitedEvent(Context context, String id, HashMap<String, String> params) {
        // The caller's map, when given, is modified in place with these four entries.
        if (params == null) {
            params = new HashMap();
        }
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), DeviceInfo.getWifiSsid());
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 151), "" + DeviceInfo.getMusicVolume());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 49), "" + DeviceInfo.getChargingLevel());
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 153), "" + DeviceInfo.getBatteryLevel());
        // Providers receive the same map instance, with no copy per provider, and nothing is sent
        // to PrefStore.
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).event(context, id, params);
    }

    public void onPageEnd(String page) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).onPageEnd(page);
    }

    public void onPageStart(String page) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).onPageStart(page);
    }

    public void pay(double cash, double coin, int source) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).pay(cash, coin, source);
    }

    public void pay(double cash, String item, int amount, double price, int source) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).pay(cash, item, amount, price, source);
    }

    public void profileSignIn(String uid) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).profileSignIn(uid);
    }

    public void profileSignIn(String provider, String uid) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).profileSignIn(provider, uid);
    }

    public void profileSignOff() {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).profileSignOff();
    }

    /**
     * Catches Throwable like crashUpload, so a throwing provider ends the loop quietly.
     */
    public void realTimeUpload(String id, HashMap<String, Object> map) {
        try {
            Iterator localIterator = this.plugins.iterator();
            while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).realTimeUpload(id, map);
            return;
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    public void setAccountId(String id) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).setAccountId(id);
    }

    public void setFirstLaunchEvent(Context context, List<String> eventList) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).setFirstLaunchEvent(context, eventList);
    }

    public void setOpenGLContext(GL10 gl10) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).setOpenGLContext(gl10);
    }

    /**
     * Also records a PrefStore event whose id is a decoded prefix plus the level number, for
     * example prefix + 7.
     */
    public void setPlayerLevel(int level) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).setPlayerLevel(level);
        sendEventToSdk(Base64DecryptUtils.decrypt(new byte[]{}, 224) + level, null);
    }

    public void startLevel(String level) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).startLevel(level);
        // The PrefStore event id is a decoded prefix followed by the level string; finishLevel and
        // failLevel build theirs the same way.
        sendEventToSdk(Base64DecryptUtils.decrypt(new byte[]{}, 112) + level, null);
    }

    /**
     * Passes the caller's map to every provider unchanged and uncopied, so a provider's edits are
     * visible to later providers.
     */
    public void trackCommonParameter(Map<String, Object> commonParams) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).trackCommonParameter(commonParams);
    }

    public void trackCustomParameter(String customParams) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).trackCustomParameter(customParams);
    }

    /**
     * Forwards to providers only, with no PrefStore event, as buy, pay and bonus also do.
     */
    public void use(String item, int num, double price) {
        Iterator localIterator = this.plugins.iterator();
        while (localIterator.hasNext()) ((StatsProvider) localIterator.next()).use(item, num, price);
    }
}
