/*
 * Has a SplashAdHelper watch one content URI and fires changes through the Robolectric content
 * resolver. Only a change to that exact URI may reach the helper's callback, which receives the
 * token given to watch and the changed URI.
 */
package app.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangeForwarderTest {

    @Test
    public void changeComesBackWithTokenAndKey() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> changes = new ArrayList<>();
        SplashAdHelper owner = new SplashAdHelper((token, key) -> changes.add(token + " " + key));
        Uri watched = Uri.parse("content://com.yx.emls.mi.test/items");
        owner.watch(context, watched, 7);
        // A sibling path under the same authority must not trigger the callback.
        context.getContentResolver().notifyChange(Uri.parse("content://com.yx.emls.mi.test/other"), null);
        assertTrue(changes.isEmpty());
        context.getContentResolver().notifyChange(watched, null);
        // Expects token 7 and the full watched URI, joined by a space in the test's lambda.
        assertEquals("7 " + watched, changes.get(0));
    }
}
