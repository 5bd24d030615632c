/*
 * Checks that the listener registered for ActivityLifecycleListener is an AdActionHandler, and
 * that the launcher's lifecycle reaches a social agent held by AgentManager. The singleton is
 * reset by reflection, the launcher is created, and then an agent class is loaded through the
 * private loadAgentClass. The test then drives start, resume and pause and reads the calls the
 * agent recorded.
 */
package app.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.platform.agent.local.LocalSocialAgent;
import com.torletor.manager.AgentManager;
import com.yyxx.buin.activity.MyMainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.config.xml.model.core.ActivityHolder;
import app.config.xml.model.core.SplashAdHelper;
import app.config.xml.model.core.callback.ActivityLifecycleListener;

@RunWith(RobolectricTestRunner.class)
public class SocialLifecycleTest {

    @Test
    public void launcherLifecycleReachesTheAgentsThroughTheRegistry() throws Exception {
        // Clears AgentManager's static instance field by reflection so that this test does not see
        // a manager or agents left behind by another test.
        Field f = AgentManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        assertTrue(ActivityHolder.INSTANCE.resumeHandled(ActivityLifecycleListener.class) instanceof AdActionHandler);
        assertTrue(SplashAdHelper.activityLifecycleListener instanceof AdActionHandler);

        ActivityController<MyMainActivity> launcher = Robolectric.buildActivity(MyMainActivity.class).create();
        Method load = AgentManager.class.getDeclaredMethod("loadAgentClass", String.class);
        load.setAccessible(true);
        load.invoke(AgentManager.getInstance(), LocalSocialAgent.class.getName());
        // init ran on the launcher's create: the default type (1) was set.
        LocalSocialAgent agent = (LocalSocialAgent) AgentManager.getInstance().getDefaultAgent();
        // The agent is loaded after create, yet its private activity field must already hold the
        // launcher instance.
        assertSame(launcher.get(), agentActivity(agent));

        launcher.start().resume().pause();
        String name = MyMainActivity.class.getName();
        // Only resume and pause are expected, each tagged with the launcher's class name; start
        // leaves no record.
        assertEquals("[onResume " + name + ", onPause " + name + "]", agent.calls.toString());
    }

    /**
     * Reflection helper that reads LocalSocialAgent's private activity field.
     */
    static Object agentActivity(LocalSocialAgent agent) throws Exception {
        Field f = LocalSocialAgent.class.getDeclaredField("activity");
        f.setAccessible(true);
        return f.get(agent);
    }
}
