/*
 * Checks EventTracker's response dispatch. With no callback set, the result is written to the log.
 * Once a callback is set, it receives the code, message and data unchanged.
 */
package com.evtelin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Runs on a plain Application: the game's own start leaves threads that log while this counts the log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventTrackerTest {

    @Test
    public void nativeResultReachesCallbackOrIsLogged() {
        EventTracker.setCallback(null);
        ShadowLog.clear();
        EventTracker.dispatchResponse(0, "ok", "{}");
        // The log was cleared just before, so exactly one entry means this dispatch logged once.
        assertEquals(1, ShadowLog.getLogs().size());

        final List<String> got = new ArrayList<>();
        EventTracker.setCallback(new EventTracker.ResponseCallback() {
            @Override
            public void onResponse(int code, String message, String data) {
                // Joining the three parts without separators lets one string check all of them.
                got.add(code + message + data);
            }
        });
        EventTracker.dispatchResponse(2, "paid", "{\"id\":1}");
        assertEquals("2paid{\"id\":1}", got.get(0));
    }
}
