// Stand-in for androidx.fragment's FragmentActivity (an AAR, not served here). The app's screens use only
// the plain Activity API through it, so it adds nothing to Activity.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Has no getSupportFragmentManager, unlike androidx.
 */
public class FragmentActivity extends Activity {
}
