/*
 * Binds a vendor service, waits on the calling thread for its binder, runs one query against it
 * and unbinds, so each OAID lookup is a single blocking call. The connection callback and the
 * waiting thread meet through a one-slot queue. Both getOaid here and FallbackOaidHelper go
 * through query with their own lambda and map a null answer to an empty string.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.oaid.aidl.IdProvider;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import vendor.oaid.VendorOaidServices;

/**
 * Reads the OAID from the vendor's id-provider service. Runs on a background thread: it waits for the binding.
 */
public class PrimaryOaidHelper {
    private static final String TAG = "PrimaryOaidHelper";
    private static final long BIND_TIMEOUT_MS = 3000;
    /**
     * Queued when the connection reports a null binder, because a blocking queue cannot hold null;
     * the instanceof check later treats it as no answer.
     */
    private static final Object NO_BINDER = new Object();

    public String getOaid(Context context) {
        String oaid = query(context, VendorOaidServices.idProviderIntent(), binder -> {
            IdProvider provider = IdProvider.Stub.asInterface(binder);
            return provider == null ? null : provider.getOaid();
        });
        return oaid == null ? "" : oaid;
    }

    interface Query {
        String run(IBinder binder) throws Exception;
    }

    /**
     * Binds the service of the intent, runs the query on its binder and unbinds; null when the service is absent or
     * does not answer in time.
     */
    static String query(Context context, Intent intent, Query query) {
        // Capacity one: only the first connection callback is kept, and a later offer simply
        // returns false.
        BlockingQueue<Object> binders = new ArrayBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service != null ? service : NO_BINDER);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound = false;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (!bound) {
                return null;
            }
            // Waits at most 3000 ms; poll returns null on timeout, which the instanceof check
            // turns into a null result.
            Object binder = binders.poll(BIND_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            return binder instanceof IBinder ? query.run((IBinder) binder) : null;
        } catch (Exception e) {
            Logger2.log(TAG, "query failed: " + e);
            return null;
        } finally {
            // Unbinds only after bindService succeeded, including when the query threw or timed
            // out.
            if (bound) {
                context.unbindService(connection);
            }
        }
    }
}
