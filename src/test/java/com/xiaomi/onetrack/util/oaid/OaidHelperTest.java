/*
 * Tests how OaidHelper fetches the OAID from vendor services, and the AIDL proxies it uses to do
 * so. ShadowApplication maps each vendor intent to a local binder. getOaid refuses to run on the
 * main thread, so offMainThread runs it on a new thread while the test thread idles the main
 * looper to deliver bind callbacks. The primary id provider is tried first, and the support
 * service is used only when the primary cannot be bound. Other tests check that proxies send their
 * arguments and recycle their parcels exactly once when a call fails.
 */
package com.xiaomi.onetrack.util.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.xiaomi.onetrack.util.oaid.aidl.IdProvider;
import com.xiaomi.onetrack.util.oaid.aidl.IdInterface;
import com.xiaomi.onetrack.util.oaid.aidl.IdSupportInterface;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import vendor.oaid.VendorOaidServices;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same component name serves both binding tests; only the intent it is bound for differs.
     */
    private final ComponentName vendor = new ComponentName(VendorOaidServices.SERVICE_PACKAGE, "OaidService");

    /**
     * ServiceConnection callbacks are posted to the main looper, which under Robolectric only runs
     * when the test thread idles it, so the loop idles every 5 ms until the task is done. There is
     * no timeout here, and task.get rethrows any failure as ExecutionException.
     */
    private String offMainThread(Callable<String> call) throws Exception {
        FutureTask<String> task = new FutureTask<>(call);
        new Thread(task).start();
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return task.get();
    }

    // The vendor's id provider answers through its binder proxy; the main thread is refused.
    @Test
    public void primaryServiceAnswersOffTheMainThread() throws Exception {
        // Only the no-argument getOaid returns a value; the other getters return null or true.
        IdProvider.Stub provider = new IdProvider.Stub() {
            public String getOaid() {
                return "oaid-primary";
            }

            public String getVaid() {
                return null;
            }

            public boolean isSupported() {
                return true;
            }

            public String getOaid(String argument) {
                return null;
            }

            public String getVaid(String argument) {
                return null;
            }

            // Returning the stub itself, which is a Binder, is what the shadow hands over as the
            // bound service.
            public IBinder asBinder() {
                return this;
            }
        };
        // bindService for the id provider intent now connects to this stub under the vendor
        // component.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(VendorOaidServices.idProviderIntent(), vendor, provider);
        OaidHelper helper = new OaidHelper();

        // On the main thread, getOaid returns "" and doesn't use the service at all.
        assertEquals("", helper.getOaid(app));
        assertEquals("oaid-primary", offMainThread(() -> helper.getOaid(app)));
    }

    // Without the id provider the second service is asked whether it supports OAID (code 1), then for it (code 2).
    @Test
    public void fallbackServiceAskedWhenPrimaryIsAbsent() throws Exception {
        // With the primary action unbindable, the helper has to fall back to the support service.
        shadowOf(app).declareActionUnbindable(VendorOaidServices.ACTION_ID_PROVIDER);
        // A raw Binder stands in for the support service: code 1 replies with the int 0, code 2
        // replies with a string, and any other code is rejected.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Every reply starts with the no-exception marker, which the proxy reads before it
                // reads the result.
                reply.writeNoException();
                if (code == 1) {
                    reply.writeInt(0);
                } else if (code == 2) {
                    reply.writeString("oaid-fallback");
                } else {
                    // Returning false tells the binder framework that the transaction code is
                    // unknown.
                    return false;
                }
                return true;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(VendorOaidServices.oaidSupportIntent(), vendor, service);

        assertEquals("oaid-fallback", offMainThread(() -> new OaidHelper().getOaid(app)));
    }

    // The one-argument getters send their argument to the service after the interface token.
    @Test
    public void proxyGettersSendTheirArgument() {
        IdProvider proxy = IdProvider.Stub.asInterface(new IdProvider.Stub() {
            public String getOaid() { return null; }
            public String getVaid() { return null; }
            public boolean isSupported() { return true; }
            // Each result is built from the argument, so "com.app" gives "oaid:com.app"; a lost or
            // swapped argument would change the answer.
            public String getOaid(String argument) { return "oaid:" + argument; }
            public String getVaid(String argument) { return "vaid:" + argument; }
            public IBinder asBinder() { return this; }
        });

        assertEquals("oaid:com.app", proxy.getOaid("com.app"));
        assertEquals("vaid:com.app", proxy.getVaid("com.app"));
    }

    // A failed remote call recycles each parcel once.
    @Test
    public void failedRemoteCallRecyclesParcelsOnce() {
        Binder dead = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Every transaction throws, so each proxy call goes down its failure path.
                throw new IllegalStateException("remote process died");
            }
        };
        IdSupportInterface proxy = new IdSupportInterface.Stub.Proxy(dead);

        // Both getters answer null on failure, and d() is also called on the same proxy.
        assertNull(new IdInterface.Proxy(dead).getId());
        assertNull(proxy.getId());
        proxy.d();
        // The test fails if any log line contains "Recycle called", so a parcel recycled twice
        // would be caught here.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("Recycle called")));
    }
}
