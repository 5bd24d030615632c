// Stand-in for the anti-addiction / real-name server's client (an outside server, not part of this project). It
// answers from what it is given: state is the total of the pay amounts reported to it (fen), and the listeners and
// signature callbacks it is handed are kept; no server pushes anything here.
package app.sdk.feature.bridge;

import java.util.ArrayList;
import java.util.List;

import ad.core.util.AdCallbackFactory;
import app.config.xml.model.core.listener.event.AdCloseListener;

public class ApiClient {

    private static final ApiClient instance = new ApiClient();

    public int state;
    public final List<AdCloseListener> listeners = new ArrayList<>();
    public final List<AdCallbackFactory> signatureRequests = new ArrayList<>();

    public static ApiClient getInstance() {
        return instance;
    }

    public void reportUsage(int amount, Object callback) {
        state += amount;
    }

    public void addListener(AdCloseListener listener) {
        listeners.add(listener);
    }

    public void fetchSignature(String key, String value, AdCallbackFactory callback) {
        signatureRequests.add(callback);
    }
}
