// Stand-in for the hot-fix library's patch runner (not part of this project). On its own thread it reads what the
// app's PatchConfig offers (session, app key, headers, the patch applied last), then asks for the patch list; with
// no patch server here it finds no patch. Each stage it goes through is told by the UpdateEventListener's own calls.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchRunner extends Thread {
    static final String TAG = "PatchRunner";
    static final String KEY_APPLIED = "applied_patch";
    private final PatchConfig config;
    private final UpdateEventListener listener;

    public PatchRunner(PatchConfig config, UpdateEventListener listener) {
        super(TAG);
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.reportInit();
        listener.logDebug(TAG, "session " + config.getSessionId() + ", app key " + config.getAppKey() + ", "
                + config.getHeaders().size() + " headers, extra " + config.getExtra()
                + ", applied patch " + config.getString(KEY_APPLIED));
        listener.reportInitResult(true, "");
        listener.reportLoadStart();
        listener.reportLoadResult(false, "no patch: no patch server");
    }
}
