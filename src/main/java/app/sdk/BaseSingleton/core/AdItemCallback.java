/*
 * Maps an ad name to an AdType constant and asks the mediation EventDispatcher either to show that
 * type or to close the game ad of that type. It also counts requests per position id in a sparse
 * array and builds a plain colored view to cover the screen. getInstance and getRegistry return
 * the same single instance.
 */
package app.sdk.BaseSingleton.core;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;

import java.util.Locale;

import ads.core.AdType;
import app.mediation.banner.EventDispatcher;

/**
 * The game's ads by name ("banner", "video", ...), opened and closed through the mediation dispatcher; it also
 * counts the requests of each ad position, and makes the cover a splash ad is shown on.
 */
public class AdItemCallback {

    private static final AdItemCallback instance = new AdItemCallback();

    /** Requests by ad position. */
    public final SparseIntArray requests = new SparseIntArray();

    public static AdItemCallback getInstance() {
        return instance;
    }

    public static AdItemCallback getRegistry() {
        return instance;
    }

    public static AdType typeOf(String name) {
        // Upper-cases the first letter and lower-cases the rest, so "banner" and "BANNER" both
        // become "Banner". An unknown name makes valueOf throw IllegalArgumentException, and an
        // empty name makes substring throw StringIndexOutOfBoundsException.
        return AdType.valueOf(name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1).toLowerCase(Locale.ROOT));
    }

    public void open(String name) {
        EventDispatcher.getInstance().show(typeOf(name));
    }

    public void close(String name) {
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        // Finds the dispatcher's game ad of that type and reports it as closed.
        dispatcher.onAdClosed(dispatcher.getGameAd(typeOf(name)));
    }

    public void track(int positionId) {
        // A position not seen before reads as 0, so the first track of position 7 stores 1 and the
        // next stores 2.
        requests.put(positionId, requests.get(positionId) + 1);
    }

    /** A cover as large as the screen's view (clear, or opaque so the screen does not show through); null without one. */
    public View createView(View screen, boolean clear) {
        if (screen == null) {
            return null;
        }
        // The view is created in the screen view's context. No size or parent is set here; it
        // takes its place wherever the caller adds it.
        View cover = new View(screen.getContext());
        cover.setBackgroundColor(clear ? Color.TRANSPARENT : Color.BLACK);
        return cover;
    }
}
