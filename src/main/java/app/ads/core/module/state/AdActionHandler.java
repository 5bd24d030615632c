/*
 * Singleton that relays the SDK's progress calls to the one listener set with setListener.
 */
package app.ads.core.module.state;

/**
 * Passes on how the ad SDK's steps go to the one listener that waits for them.
 */
public class AdActionHandler {

    private static final AdActionHandler instance = new AdActionHandler();

    public OnActionListener listener;

    public static AdActionHandler getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier listener; passing null stops delivery.
     */
    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void onProgress(ActionType actionType, ActionStatus actionStatus) {
        // With no listener set, the progress is dropped rather than queued, so a listener set
        // later misses earlier steps.
        if (listener != null) {
            listener.onProgress(actionType, actionStatus);
        }
    }

    public interface OnActionListener {
        void onProgress(ActionType actionType, ActionStatus actionStatus);
    }
}
