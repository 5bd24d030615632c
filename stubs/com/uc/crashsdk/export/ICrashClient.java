// Stand-in for the UC crash SDK's client interface (com.uc.crashsdk, not part of this project, not served here):
// the callbacks that CrashApi makes to the app's client.
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onClientProcessLogGenerated(String type, File dir, String message);

    void onAddCrashStats(String key, int size, int accumulated);

    void onCrashRestarting(boolean restart);

    String onGetCallbackInfo(String key, boolean isSystem);

    void onLogGenerated(File file, String message);

    File onBeforeUploadLog(File file);
}
