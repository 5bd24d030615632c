/*
 * Tests three pay pieces under Robolectric: AdReporter as a pay order built from a string map,
 * AdController.detectSimOperator reading the SIM through TelephonyManager, and the AdAppContext
 * dialog built on a live activity.
 */
package app.cache.store.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.telephony.TelephonyManager;

import com.sdk.pay.PayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** Pay order model, carrier detection and the three-button dialog. */
@RunWith(RobolectricTestRunner.class)
public class PayPartsTest {

    @Test
    public void payOrderModelKeepsUnknownKeysAsExtrasAndTakesPayInfo() {
        HashMap<String, String> data = new HashMap<>();
        // The first branch consumes this entry as channel 3, so it never reaches the extras.
        data.put("", "3"); // every hidden key is "" here: the first branch, the channel, takes it
        // An unknown key is kept in the extras, and toMap writes it back out. The null-valued
        // "skip" is dropped, which leaves exactly one extra.
        data.put("cp_note", "gift");
        data.put("skip", null);
        AdReporter order = new AdReporter(data);
        assertEquals(3, order.getChannel());
        assertEquals("gift", order.getExtras().get("cp_note"));
        assertEquals(1, order.getExtras().size());
        assertEquals("gift", AdReporter.toMap(order).get("cp_note"));

        // PayInfo(2, 5) fills the pay type and the pay attribute in that order.
        order.applyPayInfo(new PayInfo(2, 5));
        assertEquals(2, order.getPayType());
        assertEquals(5, order.getPayAttribute());
    }

    // the telephony service's name is a hidden string: the wrapper hands the manager out under any name
    static Context withTelephony(final Context base) {
        // Whatever service name detectSimOperator asks for, this returns the shadowed
        // TelephonyManager, so the test depends only on the operator values set below.
        return new ContextWrapper(base) {
            @Override
            public Object getSystemService(String name) {
                return base.getSystemService(Context.TELEPHONY_SERVICE);
            }
        };
    }

    @Test
    public void carrierComesFromTheSimOperatorAndIsZeroWithoutSim() {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Operator "46000" maps to 1. With the operator cleared, a SIM serial number alone still
        // gives 0.
        shadowOf(tm).setSimOperator("46000");
        assertEquals(1, AdController.detectSimOperator(withTelephony(context)));
        shadowOf(tm).setSimOperator(null);
        shadowOf(tm).setSimSerialNumber("89860012345678");
        assertEquals(0, AdController.detectSimOperator(withTelephony(context)));
    }

    @Test
    public void threeButtonDialogWithoutItsLayoutStillConstructs() {
        // setup brings the activity to resumed, so the dialog has a real window context. The close
        // listener set here is read back through the static getter.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdAppContext dialog = new AdAppContext(activity);
        dialog.setCloseListener(v -> { });
        assertNotNull(AdAppContext.getCloseListener(dialog));
    }
}
