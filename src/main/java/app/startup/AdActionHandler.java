/*
 * Base type for pluggable modules that ModuleLoader creates by reflection and initializes.
 */
package app.startup;

import android.content.Context;

public abstract class AdActionHandler {
    public abstract boolean init(Context context);
}
