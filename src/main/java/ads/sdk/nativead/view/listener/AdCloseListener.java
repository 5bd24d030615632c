/*
 * Callback interface with one no-argument method for reacting to a close event.
 */
package ads.sdk.nativead.view.listener;

public interface AdCloseListener {
    /**
     * Passes no data, so implementers learn only that the close happened.
     */
    void onClose();
}
