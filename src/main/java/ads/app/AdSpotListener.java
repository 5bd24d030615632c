/*
 * Declares the callback the game implements to receive ad events as integer codes.
 */
package ads.app;

/**
 * The game's listener of ad events (0: a reward video was rewarded).
 */
public interface AdSpotListener {
    void onAdEvent(Integer event);
}
