/*
 * copyFrom merges another action into this one: the result code is overwritten, keys this data
 * lacks are added, and shared keys take the other action's values.
 */
package com.xiaomi.gamecenter.sdk.ui.ActionTransfor;

import android.os.Bundle;

/** What goes to an SDK screen and comes back from it: a result code and data. */
public class DataAction {
    public Bundle data = new Bundle();
    public int resultCode;

    public void copyFrom(DataAction other) {
        resultCode = other.resultCode;
        data.putAll(other.data);
    }
}
