// Stand-in for the OAID services a phone's system and vendor ship (a device's, not part of this project, not on
// this machine). It names the Intents the SDK's OAID helpers bind to; no such service runs here, so a bind finds
// nothing (unless a test registers a binder for the Intent), and the system provider is absent.
package vendor.oaid;

import android.content.Context;
import android.content.Intent;

public final class VendorOaidServices {
    public static final String ACTION_ID_PROVIDER = "vendor.oaid.action.BIND_ID_PROVIDER";
    public static final String ACTION_OAID_SUPPORT = "vendor.oaid.action.BIND_OAID_SUPPORT";
    public static final String SERVICE_PACKAGE = "vendor.oaid.service";

    private VendorOaidServices() {
    }

    /** The system OAID provider: absent here. */
    public static boolean isSystemOaidSupported() {
        return false;
    }

    public static String getSystemOaid(Context context) {
        return "";
    }

    /** The vendor service answering the IdProvider transactions. */
    public static Intent idProviderIntent() {
        return new Intent(ACTION_ID_PROVIDER).setPackage(SERVICE_PACKAGE);
    }

    /** The vendor service answering the OaidSupportInterface transactions. */
    public static Intent oaidSupportIntent() {
        return new Intent(ACTION_OAID_SUPPORT).setPackage(SERVICE_PACKAGE);
    }
}
