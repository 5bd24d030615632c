/*
 * Drives BackKeyListener against an SdkWebView under Robolectric. While back navigation is
 * allowed, a back key-down steps the WebView to its previous URL. Once navigation is switched off,
 * the key is instead passed to the page through evaluated JavaScript. Only key-down is consumed.
 */
package com.xiaomi.gamecenter.sdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.web.webview.BackKeyListener;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
    /**
     * A single key-down event is shared, since both halves of the test send the same press.
     */
    private static final KeyEvent BACK_DOWN = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void backKeyWalksTheOwnHistoryOrTellsThePage() {
        SdkWebView view = new SdkWebView(RuntimeEnvironment.getApplication());
        WebView web = view.getWebView();
        BackKeyListener listener = new BackKeyListener(view);
        // Two loads build a history of a then b, so one back step has a page to return to.
        view.loadUrl("https://game.example/a");
        view.loadUrl("https://game.example/b");

        assertTrue(listener.onKey(web, KeyEvent.KEYCODE_BACK, BACK_DOWN));
        assertEquals("https://game.example/a", shadowOf(web).getLastLoadedUrl());
        // The matching key-up returns false, so the listener doesn't consume it.
        assertFalse(listener.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));

        // With navigation off, key-down is still consumed, but the listener evaluates JavaScript
        // beginning with window.dispatchEvent instead of loading a URL.
        view.setBackNavigable(false);
        assertTrue(listener.onKey(web, KeyEvent.KEYCODE_BACK, BACK_DOWN));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("window.dispatchEvent"));
    }
}
