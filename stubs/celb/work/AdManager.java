// Stand-in for the host game's ad manager (the game engine's Java side, not part of this project). It does
// only the game's part the app's ad bridge relies on: it keeps the positions asked for and hands each to the
// bridge as the ad type of that position, the reward video position as a video, any other as an interstitial.
package celb.work;

import java.util.ArrayList;
import java.util.List;

import ads.GameAdHelper;
import ads.core.AdType;

public class AdManager {
    public static final String VIDEO_POSITION = "dj_mfzs";

    private static final AdManager instance = new AdManager();

    /** The positions asked for, each as "position tag". */
    public final List<String> shown = new ArrayList<>();

    public static AdManager instance() {
        return instance;
    }

    public void showPosAds(String posId, String tag) {
        shown.add(posId + " " + tag);
        GameAdHelper.showAdNow(typeOf(posId));
    }

    public boolean isVideoReady(String posId) {
        return GameAdHelper.isAdReady(typeOf(posId));
    }

    private static AdType typeOf(String posId) {
        return VIDEO_POSITION.equals(posId) ? AdType.Video : AdType.Inter;
    }
}
