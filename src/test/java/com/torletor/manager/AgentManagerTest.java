/*
 * Tests AgentManager, the singleton that loads social agents by class name and routes login,
 * share, invite, user info and permission requests to the agent of the asked type. Results go out
 * through EventTracker's static callback as code, message and data, which setUp joins with "|"
 * into the responses list. Each test clears the singleton by reflection. idle() runs whatever was
 * posted to the main looper, so asynchronous answers are checked only after it.
 */
package com.torletor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.evtelin.EventTracker;
import com.platform.agent.local.LocalSocialAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sdk.core.AdCloseListener;

@RunWith(RobolectricTestRunner.class)
public class AgentManagerTest {

    final List<String> responses = new ArrayList<>();
    Activity activity;

    /** A fresh manager, with an activity in front, as the game's start leaves it. */
    @Before
    public void setUp() throws Exception {
        reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventTracker.setCallback(new EventTracker.ResponseCallback() {
            @Override
            public void onResponse(int code, String message, String data) {
                responses.add(code + "|" + message + "|" + data);
            }
        });
    }

    @After
    public void tearDown() {
        // The callback is static, so it is cleared after each test to keep later tests' responses
        // out of this instance's list.
        EventTracker.setCallback(null);
    }

    static void reset() throws Exception {
        Field f = AgentManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        // Setting the private static instance to null makes the next getInstance build a new
        // manager, so agents and login state from one test don't reach the next.
        f.set(null, null);
    }

    /** Loads an agent by class name through AgentManager's own loader, as its config does. */
    static void load(String className) throws Exception {
        Method m = AgentManager.class.getDeclaredMethod("loadAgentClass", String.class);
        m.setAccessible(true);
        // loadAgentClass is private, so it is called through reflection on the current manager.
        m.invoke(AgentManager.getInstance(), className);
    }

    static LocalSocialAgent loadLocal() throws Exception {
        load(LocalSocialAgent.class.getName());
        return (LocalSocialAgent) AgentManager.getInstance().getAgent(LocalSocialAgent.TYPE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agentLoadsByClassNameAndBecomesTheDefault() throws Exception {
        AgentManager m = AgentManager.getInstance();
        m.init();
        // init alone loads no agent, so there is no default until one is loaded by name.
        assertNull(m.getDefaultAgent());
        LocalSocialAgent agent = loadLocal();
        assertTrue(agent.isInited());
        assertTrue(m.isInited(1) && m.isSupportSocialAgent(1));
        assertSame(agent, m.getDefaultAgent());
    }

    @Test
    public void onlySocialAgentsThatExistAreAdded() throws Exception {
        load("java.lang.String");
        load("no.such.Agent");
        // A class that isn't an agent, a name that doesn't exist and null are all rejected with no
        // exception reaching the test, since invoke would rethrow one wrapped.
        load(null);
        assertNull(AgentManager.getInstance().getAgent(1));
        assertFalse(AgentManager.getInstance().isInited(1));
    }

    @Test
    public void loginResultReachesTheResultBridge() throws Exception {
        AgentManager m = AgentManager.getInstance();
        loadLocal().setUserInfo(map("nick", "Ann"));
        m.login(1);
        m.login(1, 2);
        // Only type 1 has an agent: the two logins for it answer, and the one for type 5 gets no
        // response, giving two in all.
        m.login(5);
        idle();
        assertEquals(2, responses.size());
        // The response carries code 0, an empty message and the agent's user info as JSON.
        assertEquals("0||{\"nick\":\"Ann\"}", responses.get(0));
        assertTrue(m.isLogined(1));
        assertEquals("Ann", m.getLoginResult(1).get("nick"));
        m.logout(1);
        idle();
        assertFalse(m.isLogined(1));
        assertNull(m.getLoginResult(1));
    }

    @Test
    public void shareInviteAndUserInfoGoToTheAgentOfTheType() throws Exception {
        AgentManager m = AgentManager.getInstance();
        LocalSocialAgent agent = loadLocal();
        // The type key is a hidden string: here it is "", so the type goes under "".
        HashMap<String, String> params = map("", "1");
        params.put("text", "hi");
        m.share(params);
        m.invite(params);
        // Type 3 has no agent, so this share reaches no one, and the agent records only the share
        // and the invite for type 1.
        m.share(map("", "3"));
        idle();
        assertEquals(2, agent.calls.size());
        assertTrue(agent.calls.get(0).startsWith("share ") && agent.calls.get(0).contains("text=hi"));
        assertTrue(agent.calls.get(1).startsWith("invite "));
        assertTrue(m.inviteEnable(params));

        m.setUserInfo(1, map("level", "9"));
        assertEquals("9", m.getUserInfo(1).get("level"));
        assertNull(m.getUserInfo(2));
        // updateUserInfo answers with the code it was given and the stored user info as data.
        m.updateUserInfo(1, 0);
        m.updateUserInfo(1, 42);
        idle();
        assertEquals("0||{\"level\":\"9\"}", responses.get(0));
        assertEquals("42||{\"level\":\"9\"}", responses.get(1));
    }

    @Test
    public void permissionAskAnswersWithTheGrantStates() throws Exception {
        loadLocal();
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        AgentManager.getInstance().askPeopleForSomething(3,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, "t", "why", 1);
        // The permission answer is read without idling. Its code is the request's first argument
        // and its message the fourth.
        String[] r = responses.get(0).split("\\|");
        assertEquals("3", r[0]);
        assertEquals("why", r[1]);
        JSONObject data = new JSONObject(r[2]);
        assertEquals("1", data.getString(Manifest.permission.CAMERA));
        // Granted permissions read "1" in the data and ones not granted read "0".
        assertEquals("0", data.getString(Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void wxAppidReachesEarlyAndLateCallbacksOnce() {
        final List<String> got = new ArrayList<>();
        AdCloseListener l = new AdCloseListener() {
            @Override
            public void onWxAppid(String appid) {
                got.add(appid);
            }
        };
        AgentManager m = AgentManager.getInstance();
        m.registerWxConfigCallback(l);
        m.registerWxConfigCallback(null);
        assertTrue(got.isEmpty());
        m.setWxAppid("wx1");
        m.setWxAppid("wx2");
        // Registering null is ignored. A callback registered before any appid is known gets only
        // the first one set, and the second set doesn't reach it.
        assertEquals("[wx1]", got.toString());
        m.registerWxConfigCallback(l);
        // Registering once an appid is known hands the callback the latest value at once.
        assertEquals("[wx1, wx2]", got.toString());
    }

    static HashMap<String, String> map(String k, String v) {
        HashMap<String, String> m = new HashMap<>();
        m.put(k, v);
        return m;
    }
}
