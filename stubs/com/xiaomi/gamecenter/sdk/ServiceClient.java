// Stand-in for the game-center service's callback binder (not part of this project): what the service may ask
// of the game's process, through the Client the SDK gives it.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Binder;

public class ServiceClient extends Binder {
    public interface Client {
        long getServiceVersionCode();

        Activity getForeGroundActivity();

        void finishAllActivities();

        void action(Context context, String action, String params);
    }

    private volatile Client client;

    public void setClient(Client client) {
        this.client = client;
    }

    public Client getClient() {
        return client;
    }
}
