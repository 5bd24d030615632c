/*
 * Checks that a ResultCallback built around a ResultRequest passes AgentManager's login and
 * user-info results on to the payload's onResult. The first login runs before any agent class is
 * loaded. The agent class is then loaded through reflection, user info is set, and login and
 * updateUserInfo are called again.
 */
package com.velmetro.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.platform.agent.local.LocalSocialAgent;
import com.torletor.manager.AgentManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adsdk.core.manager.AdManager2;

@RunWith(RobolectricTestRunner.class)
public class ResultCallbackTest {

    @Test
    public void wxResultIsRelayedToThePayload() throws Exception {
        // Clears AgentManager's static instance, so getInstance builds a fresh manager and no
        // agent or user info from another test carries over.
        Field f = AgentManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        Robolectric.buildActivity(Activity.class).setup();
        final List<String> got = new ArrayList<>();
        ResultCallback relay = new ResultCallback(new ResultRequest(new AdManager2.Payload() {
            @Override
            public void onResult(boolean success, String data) {
                got.add(success + " " + data);
            }
        }));

        // No agent class is loaded yet, so this login reports failure with empty data, which
        // becomes "false " in the expected list.
        AgentManager.getInstance().login(1, relay);
        // Runs everything queued on the main looper, so the first result is recorded before the
        // agent class is loaded.
        shadowOf(Looper.getMainLooper()).idle();
        // loadAgentClass is not public, so the test reaches it through reflection and passes
        // LocalSocialAgent's class name.
        Method load = AgentManager.class.getDeclaredMethod("loadAgentClass", String.class);
        load.setAccessible(true);
        load.invoke(AgentManager.getInstance(), LocalSocialAgent.class.getName());
        // This map for id 1 is what both later calls report, as the JSON text {"openid":"o1"}.
        HashMap<String, String> info = new HashMap<>();
        info.put("openid", "o1");
        AgentManager.getInstance().setUserInfo(1, info);
        AgentManager.getInstance().login(1, relay);
        AgentManager.getInstance().updateUserInfo(1, relay);
        shadowOf(Looper.getMainLooper()).idle();

        // Entries appear in call order, each as success, a space, then data; empty data leaves the
        // trailing space in "false ".
        assertEquals("[false , true {\"openid\":\"o1\"}, true {\"openid\":\"o1\"}]", got.toString());
    }
}
