package adsdk.core.manager;

/**
 * The game's request manager: its requests carry a Payload that takes their result.
 */
public class AdManager2 {

    /** Takes the outcome of a request and its data. */
    public interface Payload {
        void onResult(boolean success, String data);
    }
}
