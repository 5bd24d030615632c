/*
 * Keeps one registry of SocialAgent plug-ins, loads them by class name on the first init, forwards
 * Activity lifecycle calls to each, and routes social requests such as login, share, invite and
 * user info to the agent whose getType equals a given int. init first reads config documents found
 * through UpdateConfig and AssetCacheLoader, each giving at most one class name into configValues,
 * then instantiates each named class by reflection; an agent joins agents only when its own init
 * calls back the Runnable it was given. A bundled XML asset then selects the default type, 1 to 4.
 * Most request methods post their work to UiHandler and pass an agent's result to
 * EventTracker.dispatchResponse as code, message and JSON data. A separate app id channel holds
 * AdCloseListener callbacks until setWxAppid supplies a value.
 */
package com.torletor.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.evtelin.EventTracker;
import com.platform.agent.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.util.AssetCacheLoader;
import app.util.UiHandler;
import app.util.Logger2;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;
import app.update.prefs.UpdateConfig;
import app.sdk.core.AdCloseListener;
import app.sdk.core.WxResult;
import app.sdk.core.WxCallback;

public class AgentManager {

    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static AgentManager instance = null;

    /**
     * Filled only from the Runnable handed to SocialAgent.init, so while it is empty every lookup
     * by type returns null and every forwarder below does nothing.
     */
    private List<SocialAgent> agents = new ArrayList<SocialAgent>();

    /**
     * Set before any loading starts, so a load that throws still stops later init calls from
     * retrying.
     */
    private boolean inited = false;

    /**
     * Static, so it is shared by every AgentManager; loadAgentConfigs clears it and refills it
     * with one class name per config document that has the tag.
     */
    private static final List<String> configValues = new ArrayList<String>() {};

    /**
     * Read by getDefaultAgent; it stays 0 until init runs, and init then makes it 1 unless the
     * asset names one of the other three platforms.
     */
    private int defaultAgentType = 0;

    /**
     * Synchronized and guarded by inited, so repeated or concurrent calls load only once. The
     * order matters: class names must be in configValues before loadAgentClass runs for each of
     * them, and the default type is resolved last.
     */
    synchronized public void init() {
        if (!inited) {
            inited = true;
            loadAgentConfigs(AppContextHolder.getInstance().getActivity());
            for (String key : configValues) {
                loadAgentClass(key);
            }
            // Set before the asset is read, so a missing asset, a parse error, a missing element
            // or unmatched text all leave the default at 1.
            defaultAgentType = 1;
            // The default agent type is read from a bundled XML asset
            try {
                // Any exception from opening or parsing this asset is dropped by the empty catch
                // below, leaving the value set just above.
                InputStream is = AppContextHolder.getInstance().getActivity().getAssets().open(HexDecryptUtils.decrypt(new byte[]{}, 63));
                DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document document = builder.parse(is);
                Element rootElement = document.getDocumentElement();
                if (rootElement != null) {
                    NodeList platformNodeList = rootElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 79));
                    // Only the first matching element counts; item(0) returns null when there are
                    // no matches, and the check below handles that.
                    Element handlerElement = (Element)platformNodeList.item(0);
                    if (handlerElement != null) {
                        String platform = handlerElement.getTextContent();
                        // Compared case-insensitively against four strings in turn; the first
                        // match wins, so text equal to the second string sets the type to 2.
                        if (platform.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 177))) {
                            defaultAgentType = 1;
                        } else if (platform.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 27))) {
                            defaultAgentType = 2;
                        } else if (platform.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 185))) {
                            defaultAgentType = 3;
                        } else if (platform.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 9))) {
                            defaultAgentType = 4;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Loads through this class's own class loader and builds the agent with its no-argument
     * constructor. Classes that do not implement SocialAgent are skipped, and any exception, such
     * as a missing class or a failing constructor, is dropped so init's loop moves on to the next
     * name.
     */
    private void loadAgentClass(final String agentClassName) {
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 2) + agentClassName);
        // The log line above runs before this check; string concatenation writes null as the text
        // "null" and does not throw.
        if (agentClassName == null) {
            return;
        }

        final Class<?> cls;
        final SocialAgent agent;
        try {
            ClassLoader loader = this.getClass().getClassLoader();
            cls = loader.loadClass(agentClassName);
            if (SocialAgent.class.isAssignableFrom(cls)) {
                agent = (SocialAgent) cls.newInstance();

                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 223));
                // The agent becomes reachable through getAgent only when its init runs this
                // Runnable; whether that happens at once or later depends on the agent, and an
                // agent that never calls it is never added.
                agent.init(AppContextHolder.getInstance().getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        String message = HexDecryptUtils.decrypt(new byte[]{}, 242) + agentClassName;
                        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 123), message);
                        agents.add(agent);
                    }
                });

            }
        } catch (Exception e) {
        }
    }

    /**
     * Takes a value from UpdateConfig, asks AssetCacheLoader.loadDirectory for a list of strings,
     * parses each string as an XML document, and adds the text of the first element with the
     * chosen tag to configValues.
     */
    private void loadAgentConfigs(Context context) {
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 9));
        // Returning here, before the clear, leaves any names from an earlier run in configValues.
        if (context == null) {
            return;
        }
        // Cleared so that a rerun does not add the same class names twice.
        configValues.clear();
        try {

            String content = UpdateConfig.getConfig().getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 11));
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 117) + content);
            List<String> target = AssetCacheLoader.loadDirectory(context, content);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 126) + target);
            // A null or empty list returns with configValues empty, so init then loads no agents.
            if (target == null || target.size() == 0) {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 211));
                return;
            }
            for (String data : target) {
                // getBytes uses the platform default charset to turn the string back into bytes
                // for the parser.
                InputStream is = new ByteArrayInputStream(data.getBytes());
                DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document document = builder.parse(is);
                Element rootElement = document.getDocumentElement();
                if (rootElement != null) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 217));
                    NodeList platformNodeList = rootElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 170));
                    Element handlerElement = (Element)platformNodeList.item(0);
                    if (handlerElement != null) {
                       // A document without the tag adds nothing, and one document adds at most
                       // one name.
                       configValues.add(handlerElement.getTextContent());
                       Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 36) + handlerElement.getTextContent());
                    }
                }
            }
        } catch (IOException e1) {
            // An IO, parser configuration or SAX error is printed and ends the loop at that
            // document; names already added stay in configValues.
            e1.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // Any other Throwable is logged and rethrown out of init; inited is already true, so
            // no later call retries.
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 156));
            throw t;
        }
        // Reached after normal completion or after one of the three printed exceptions.
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 114));
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static AgentManager getInstance() {
        if (instance == null) {
            instance = new AgentManager();
        }
        return instance;
    }

    /**
     * This and each lifecycle forwarder below call the agents in the order they were added; agents
     * whose init callback has not yet run receive nothing.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (SocialAgent agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (SocialAgent agent : agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * Calls init first, so the first onCreate triggers loading; an agent whose init calls back at
     * once is already in the list and gets this same onCreate.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (SocialAgent agent : agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
            for (SocialAgent agent : agents) {
                agent.onDestroy(activity);
            }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (SocialAgent agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (SocialAgent agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStop(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (SocialAgent agent : agents) {
        agent.onStart(activity);
        }
    }

    /**
     * Runs on the caller's thread, unlike most request methods here; the callback sends the
     * result's code, message and data map, serialised by JSONObject, to EventTracker. Nothing
     * happens when no agent has this type.
     */
    public void askPeopleForSomething(final int requestCode, final String[] permissions, final String title, final String message, int type) {
        SocialAgent agent = getInstance().getAgent(type);

        if (agent != null) {
            agent.askPeopleForSomething(requestCode, permissions, title, message, new WxCallback() {
                @Override
                public void onResult(WxResult result) {
                    EventTracker.dispatchResponse(result.getCode(), result.getMessage(), new JSONObject(result.getData(new HashMap<String, String>())).toString());
                }
            });
        }
    }

    /**
     * Linear scan that returns the first agent whose getType equals type, so with two agents of
     * one type the earlier one wins; null when none match.
     */
    public SocialAgent getAgent(int type) {
        for (SocialAgent agent : agents) {
            if (agent.getType() == type) {
                return agent;
            }
        }
        return null;
    }

    /**
     * Before init this looks up type 0.
     */
    public SocialAgent getDefaultAgent() {
        return getAgent(defaultAgentType);
    }

    /**
     * Returns null when no agent has this type or the agent has no login result.
     */
    public HashMap<String, String> getLoginResult(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            WxResult result = agent.getLoginResult();
            if (result != null) {
                return result.getData(new HashMap<String, String>());
            }
        }
        return null;
    }

    /**
     * Same pattern as getLoginResult, with the agent's user info as the source.
     */
    public HashMap<String, String> getUserInfo(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            WxResult result = agent.getUserInfo();
            if (result != null) {
                return result.getData(new HashMap<String, String>());
            }
        }
        return null;
    }

    /**
     * Posted to UiHandler. params must hold a key whose value Integer.parseInt turns into the
     * agent type, so a non-numeric value throws NumberFormatException inside the posted Runnable.
     * The agent's result is ignored.
     */
    public void invite(final HashMap<String, String> params) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(Base64DecryptUtils.decrypt(new byte[]{}, 171)) != null) {
                    SocialAgent agent = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 254))));
                    if (agent != null) {
                        agent.invite(params, new WxCallback() {
                            @Override
                            public void onResult(WxResult result) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs at once rather than on UiHandler; returns false when params is null, the key is missing
     * or no agent has the parsed type.
     */
    public Boolean inviteEnable(final HashMap<String, String> params) {
        if (params != null && params.get(HexDecryptUtils.decrypt(new byte[]{}, 185)) != null) {
            SocialAgent agent = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 46))));
            if (agent != null) {
                return agent.inviteEnable();
            }
        }
        return false;
    }

    public boolean isInited(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    public boolean isLogined(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    public boolean isSupportSocialAgent(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isSupport();
        }
        return false;
    }

    public void launchMiniProgram(int type, String userName, String path) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            agent.launchMiniProgram(userName, path);
        }
    }

    public void launchPage(int type, String path, String url) {
        // Only type 3 does anything. getPackageInfo throws NameNotFoundException when the package
        // is not installed, and then the catch opens a second URI built from url with another
        // action; an exception from the first startActivity also falls through to that branch.
        if (type == 3) {
            try {
                AppContextHolder.getInstance().getActivity().getPackageManager().getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 172), 0);
                String action = HexDecryptUtils.decrypt(new byte[]{}, 129);
                Uri uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 130) + path);
                AppContextHolder.getInstance().getActivity().startActivity(new Intent(action, uri));
            } catch (Exception e1) {
                Uri uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 39) + url);
                AppContextHolder.getInstance().getActivity().startActivity(new Intent(HexDecryptUtils.decrypt(new byte[]{}, 87), uri));
            }
        }
    }

    /**
     * Posted to UiHandler; the agent's login result goes to EventTracker, and a missing agent
     * means nothing happens.
     */
    public void login(final int type) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(new WxCallback() {
                        @Override
                        public void onResult(WxResult result) {
                            EventTracker.dispatchResponse(result.getCode(), result.getMessage(), new JSONObject(result.getData(new HashMap<String, String>())).toString());
                        }
                    });
                }
            }
        });

    }

    /**
     * Unlike the overload above, the caller's callback gets the result, and it receives null when
     * no agent has this type, so callers must accept a null result.
     */
    public void login(final int type, final WxCallback callback) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Passes loginType through to the agent's two-argument login; the result goes to EventTracker
     * as in login(type).
     */
    public void login(final int type, final int loginType) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(loginType, new WxCallback() {
                        @Override
                        public void onResult(WxResult result) {
                            EventTracker.dispatchResponse(result.getCode(), result.getMessage(), new JSONObject(result.getData(new HashMap<String, String>())).toString());
                        }
                    });
                }
            }
        });

    }

    public void logout(final int type) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.logout();
                }
            }
        });


    }

    public void openApplication(final int type) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });

    }

    /**
     * Always uses the agent of type 1; the callback receives null when no such agent is loaded.
     */
    public void openWxCustomer(final String corpId, final String url, final WxCallback callback) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(corpId, url, callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Created on the first registerWxConfigCallback call; holds listeners waiting for an app id.
     */
    private CopyOnWriteArrayList<AdCloseListener> wxCallbacks;

    /**
     * volatile so a value set on one thread is seen by registerWxConfigCallback on another.
     */
    private volatile String wxAppid;

    /**
     * When an app id is already set the listener is called at once and not stored; otherwise it
     * waits in wxCallbacks until setWxAppid.
     */
    public void registerWxConfigCallback(AdCloseListener wxCallback) {
        if (wxCallbacks == null) {
            wxCallbacks = new CopyOnWriteArrayList<AdCloseListener>();
        }

        // The list is created before this check, so even a null registration creates it.
        if (wxCallback == null)
            return;

        if (!TextUtils.isEmpty(wxAppid)) {
            wxCallback.onWxAppid(wxAppid);
            return;
        }

        wxCallbacks.add(wxCallback);
    }

    public void setWxAppid(String appid) {
        this.wxAppid = appid;
        // Flushes even when the id is null or empty, handing that value to every queued listener.
        flushWxCallbacks();
    }

    /**
     * Each queued listener gets the current app id and is then removed. CopyOnWriteArrayList
     * iterates a snapshot, so removing entries inside the loop does not throw
     * ConcurrentModificationException. The lock is on AgentManager.class, not on the instance that
     * init locks.
     */
    private void flushWxCallbacks() {
        synchronized (AgentManager.class) {
            if (wxCallbacks == null || wxCallbacks.size() == 0) {
                Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 147));
                return;
            } else {
                for (AdCloseListener adCloseListener : wxCallbacks) {
                    adCloseListener.onWxAppid(wxAppid);
                    wxCallbacks.remove(adCloseListener);
                }
            }
        }
    }

    /**
     * Runs at once; the data goes to the agent of this type, or nowhere when none exists.
     */
    public void setUserInfo(int type, HashMap<String, String> data) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            agent.setUserInfo(data);
        }
    }

    /**
     * Posted to UiHandler, with the agent chosen from a numeric value in params in the same way as
     * invite; the callback reads the result code and does nothing with it.
     */
    public void share(final HashMap<String, String> params) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(HexDecryptUtils.decrypt(new byte[]{}, 204)) != null) {
                    SocialAgent agent = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 111))));
                    if (agent != null) {
                        agent.share(params, new WxCallback() {
                            @Override
                            public void onResult(WxResult result) {
                                if (result != null) {
                                    result.getCode();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * A code of 0 calls the one-argument updateUserInfo; any other code is passed to the
     * two-argument form. Both routes send the result to EventTracker.
     */
    public void updateUserInfo(final int type, final int code) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    if (code == 0) {
                        agent.updateUserInfo(new WxCallback() {
                            @Override
                            public void onResult(WxResult result) {
                                EventTracker.dispatchResponse(result.getCode(), result.getMessage(), new JSONObject(result.getData(new HashMap<String, String>())).toString());
                            }
                        });
                    } else {
                        agent.updateUserInfo(new WxCallback() {
                            @Override
                            public void onResult(WxResult result) {
                                EventTracker.dispatchResponse(result.getCode(), result.getMessage(), new JSONObject(result.getData(new HashMap<String, String>())).toString());
                            }
                        }, code);
                    }
                }
            }
        });
    }

    /**
     * The caller's callback gets the agent's result, or null when no agent has this type.
     */
    public void updateUserInfo(final int type, final WxCallback callback) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.updateUserInfo(callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

}
