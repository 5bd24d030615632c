/*
 * Registers one shared ActionReceiver for two actions decoded at call time. init creates at most
 * one ReceiverRegistrar, whose constructor submits a ReceiverInitTask built with the application
 * context to TaskExecutor. register adds the filter directly on the context it is given.
 */
package com.xiaomi.onetrack.event2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

public class ReceiverRegistrar {
    /**
     * Set by the first init call; later calls leave it unchanged, even when they pass a different
     * context.
     */
    private static ReceiverRegistrar instance;
    /**
     * One receiver object serves every registration, so broadcasts from all registered contexts
     * reach the same instance.
     */
    private static BroadcastReceiver receiver = new ActionReceiver();
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 221);

    private ReceiverRegistrar(Context context) {
        // The application context outlives any activity passed in, so the background task does not
        // keep that activity alive.
        Context appContext = context.getApplicationContext();
        TaskExecutor.execute(new ReceiverInitTask(this, appContext));
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerReceiver(context);
    }

    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 19));
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 105));
        // The registration lasts until the receiver is unregistered from this context; nothing in
        // this class unregisters it.
        context.registerReceiver(receiver, filter);
    }
}
