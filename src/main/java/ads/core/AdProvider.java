/*
 * Declares the ad backend the game calls: initialized with the application, then asked to load,
 * check and show ads by type.
 */
package ads.core;

import android.app.Activity;
import android.app.Application;

/**
 * What loads and shows the game's ads for {@link ads.GameAdHelper}.
 */
public interface AdProvider {
    void init(Application app);

    void load(AdType type);

    boolean isReady(AdType type);

    void resume();

    void showBanner(Activity activity, int position, boolean isGameIntersAd);

    void show(AdType type);
}
