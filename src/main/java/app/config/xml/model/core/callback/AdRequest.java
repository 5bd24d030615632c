/*
 * Declares init with a context and an id, load with a limit and a LoadCallback, and update with a
 * flag and an id.
 */
package app.config.xml.model.core.callback;

import android.content.Context;

public interface AdRequest {
    void init(Context context, String id);

    void load(int limit, LoadCallback callback);

    void update(boolean needsInit, String id);
}
