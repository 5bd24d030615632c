/*
 * Callback given to StartupFlagManager.launchIntroOnce, which calls onAlreadyShown when the flag
 * is set.
 */
package app.state;

public interface Callback2 {
    void onReady();
    void onAlreadyShown();
    void key();
}
