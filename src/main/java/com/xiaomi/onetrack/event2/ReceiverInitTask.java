/*
 * Wraps a context so that ReceiverRegistrar.register(context) can be handed to an executor as a
 * Runnable.
 */
package com.xiaomi.onetrack.event2;

import android.content.Context;

public class ReceiverInitTask implements Runnable {
    public final ReceiverRegistrar registrar;
    public final Context context;

    public ReceiverInitTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(this.context);
    }
}
