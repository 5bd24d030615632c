/*
 * Checks the game's session plumbing under Robolectric: MyMainActivity's lifecycle and its
 * delegate, which forwards deeplink queries and shows ads gated by AdManager's hideAdFlag;
 * CdkeyDialog's confirm button; AdStateManager's response callback; and ConfigManager passing init
 * and update calls to the module held in AdRuntime.adRequest. Several of these are shared single
 * instances, so the test sets hideAdFlag back to 0 after changing it.
 */
package app.analytics.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.yx.emls.mi.R;
import com.yyxx.buin.activity.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ad.core.util.AdRuntime;
import app.analytics.platform.ads.AdManager;
import app.config.remote.RemoteConfigRequest;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherLifecycleRunsDelegate() {
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        assertEquals(Lifecycle.State.RESUMED, main.getLifecycle().getCurrentState());
        // After setup, the first EventTracker log line ends with 4.
        assertTrue(ShadowLog.getLogsForTag("EventTracker").get(0).msg.endsWith("4"));

        // a deeplink that carries only a data URI still hands its query on
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?from=push&day=3"));
        // The component is the package name plus .Deeplink and the intent has no extras, so the
        // parameters can come only from the URI query.
        link.setComponent(new ComponentName(app, app.getPackageName() + ".Deeplink"));
        // from=push and day=3 become entries in deeplinkParams.
        main.delegate.dispatchNewIntent(main, link);
        assertEquals("push", AdManager.getInstance().deeplinkParams.get("from"));
        assertEquals("3", AdManager.getInstance().deeplinkParams.get("day"));

        // The count is read first so the check below covers only these two calls: the first shows
        // an ad, the second is suppressed by hideAdFlag = 1.
        int shows = AdManager.getDefault().shows;
        main.delegate.maybeShowAd(true);
        AdManager.getInstance().hideAdFlag = 1;
        main.delegate.maybeShowAd(true);
        // Reset so the shared AdManager does not keep hiding ads.
        AdManager.getInstance().hideAdFlag = 0;
        assertEquals(shows + 1, AdManager.getDefault().shows);
    }

    @Test
    public void cdkeyDialogEmptyAndFilledCode() {
        final List<String> used = new ArrayList<>();
        CdkeyDialog dialog = new CdkeyDialog(app, android.R.style.Theme_Dialog);
        dialog.setListener(new CdkeyDialog.CdkeyListener() {
            @Override
            public void startUseCDKey(String key) {
                used.add(key);
            }
        });
        // initViews asks for the inflater under a hidden service name and stops there: bind layout k6b as it would
        View root = LayoutInflater.from(app).inflate(R.layout.k6b, null);
        // The fields are set by hand from layout k6b, so onClick works without initViews.
        dialog.codeInput = root.findViewById(R.id.rbs);
        dialog.confirmButton = root.findViewById(R.id.in_);
        dialog.closeButton = root.findViewById(R.id.oag);

        // With an empty code field, the listener is not called and a toast is shown.
        dialog.onClick(dialog.confirmButton);
        assertTrue(used.isEmpty());
        assertTrue(ShadowToast.showedToast(""));

        dialog.codeInput.setText("ABCD-1234");
        dialog.onClick(dialog.confirmButton);
        // The entered text reaches startUseCDKey exactly as typed.
        assertEquals("ABCD-1234", used.get(0));
    }

    @Test
    public void responseHolderCallsBack() {
        final List<Boolean> got = new ArrayList<>();
        // The callback is set on the single instance and receives each dispatch in call order.
        AdStateManager.getInstance().setCallback(new AdStateManager.ResponseCallback() {
            @Override
            public void onResponse(boolean isSuccess) {
                got.add(isSuccess);
            }
        });
        AdStateManager.getInstance().dispatchResponse(true);
        AdStateManager.getInstance().dispatchResponse(false);
        assertEquals("[true, false]", got.toString());
    }

    @Test
    public void configRequestsReachTheRegisteredRemoteConfigModule() {
        ConfigManager.getInstance().init(app, "config-1");
        ConfigManager.getInstance().update(true, "config-2");

        // init gives the module its context, id and a limit of 100; update appends (flag, id)
        // pairs to updates, checked here through the last one.
        RemoteConfigRequest module = (RemoteConfigRequest) AdRuntime.adRequest;
        assertSame(app, module.context);
        assertEquals("config-1", module.id);
        assertEquals(100, module.limit);
        assertEquals(Pair.create(true, "config-2"), module.updates.get(module.updates.size() - 1));
    }
}
