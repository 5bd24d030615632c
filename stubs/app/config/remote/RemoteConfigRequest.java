// Stand-in for the remote-config module that ConfigManager hands its requests to (it talks to the remote-config
// server, which can't be had here: not part of this project). It fetches nothing and answers nothing: it keeps
// the context and id it was started with, the limit and callback of the load asked of it, and each update it is
// given (whether it asks for a new init, and the id).
package app.config.remote;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import app.config.xml.model.core.callback.AdRequest;
import app.config.xml.model.core.callback.LoadCallback;

public class RemoteConfigRequest implements AdRequest {

    public Context context;
    public String id;
    public int limit;
    public LoadCallback callback;
    public final List<Pair<Boolean, String>> updates = new ArrayList<>();

    @Override
    public void init(Context context, String id) {
        this.context = context.getApplicationContext();
        this.id = id;
    }

    @Override
    public void load(int limit, LoadCallback callback) {
        this.limit = limit;
        this.callback = callback;
    }

    @Override
    public void update(boolean needsInit, String id) {
        updates.add(Pair.create(needsInit, id));
    }
}
