// Stand-in for the security SDK's context reader (outside code): what the app's context tells of the installed app,
// as a JSON string.
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContextInfoReader {
    private ContextInfoReader() {
    }

    public static Object read(Context context) throws JSONException {
        ApplicationInfo info = context.getApplicationInfo();
        return new JSONObject()
                .put("package", context.getPackageName())
                .put("uid", info.uid)
                .put("targetSdk", info.targetSdkVersion)
                .put("dataDir", info.dataDir)
                .toString();
    }
}
