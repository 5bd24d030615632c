/*
 * Declares one abstract step that receives the Application and returns a boolean.
 */
package app.stats;

import android.app.Application;

public abstract class AppInitializer {
    public abstract boolean init(Application application);
}
