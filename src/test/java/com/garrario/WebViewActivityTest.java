/*
 * Tests WebViewActivity through the shadow of its WebView. The test calls the client, chrome
 * client, download listener and JavaScript bridge the activity installed, as a page would, and
 * reads back what was loaded, shown or returned. All tests but one build the activity through
 * open().
 */
package com.garrario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.yx.emls.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * A loopback address. Nothing needs to serve it, since the tests only read which URL the
     * WebView was last asked to load.
     */
    private static final String URL = "http://127.0.0.1:8080/page.html";

    // The extras' keys are hidden (empty here), so the url, the type and the title are one value
    private static WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("", URL);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(WebViewActivity activity) {
        return shadowOf(activity.webView);
    }

    @Test
    public void loadsItsUrlWithTheTitleAndBridge() {
        WebViewActivity activity = open();
        assertEquals(URL, web(activity).getLastLoadedUrl());
        assertEquals(URL, ((TextView) activity.findViewById(R.id.o4b)).getText().toString());
        assertNull("a typed page drops the free-get button", activity.findViewById(R.id.kem));
        web(activity).getWebViewClient().onPageFinished(activity.webView, URL);
        // onPageFinished is called directly, as the page finishing would call it, and it hides the
        // loading view.
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        ((WebViewActivity.JsBridge) web(activity).getJavascriptInterface("")).giveReward("10");
        // The bridge is registered under the name "". giveReward ends the page with result code 2
        // and passes the amount back under the extra key "".
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("10", shadowOf(activity).getResultIntent().getStringExtra(""));
    }

    @Test
    public void errorShowsRetryWhichReloads() {
        WebViewActivity activity = open();
        web(activity).getWebViewClient().onReceivedError(activity.webView, -2, "offline", URL);
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        // On a main-frame error the activity loads something other than the page, so the last
        // loaded URL changes. Retry then hides the error layout, shows the loading view and loads
        // the page URL again.
        assertFalse(URL.equals(web(activity).getLastLoadedUrl()));
        activity.retryView.performClick();
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        assertEquals(URL, web(activity).getLastLoadedUrl());
    }

    @Test
    public void aSubresourceErrorLeavesThePageShown() {
        WebViewActivity activity = open();
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame") ? false : null);
        WebResourceError notFound = new WebResourceError() {
            public int getErrorCode() { return -1; }
            public CharSequence getDescription() { return "not found"; }
        };
        web(activity).getWebViewClient().onReceivedError(activity.webView, image, notFound);
        // A subresource error keeps the page: the error layout stays hidden, and the page URL is
        // still the last one loaded.
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(URL, web(activity).getLastLoadedUrl());
    }

    @Test
    public void securePagesGetNoPlainHttpContent() {
        // MIXED_CONTENT_NEVER_ALLOW means a page loaded over https may not load http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, open().webView.getSettings().getMixedContentMode());
    }

    @Test
    public void jsAlertIsAModalDialogAndConfirms() throws Exception {
        WebViewActivity activity = open();
        final boolean[] confirmed = {false};
        // JsResult's receiver interface is reached by name through reflection. The proxy records
        // the result the JsResult reports when the handler answers it.
        Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object receiver = Proxy.newProxyInstance(receiverType.getClassLoader(), new Class<?>[]{receiverType},
                (proxy, method, args) -> confirmed[0] = ((JsResult) args[0]).getResult());
        JsResult result = (JsResult) JsResult.class.getConstructor(receiverType).newInstance(receiver);
        assertTrue(web(activity).getWebChromeClient().onJsAlert(activity.webView, URL, "hello", result));
        // The handler answers the page with a confirm at once, before anyone touches the dialog,
        // and the dialog it shows can't be cancelled.
        assertTrue(confirmed[0]);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("hello", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void fileChooserHandsThePickedFileToThePage() {
        WebViewActivity activity = open();
        final Uri[][] picked = {null};
        ValueCallback<Uri[]> callback = value -> picked[0] = value;
        web(activity).getWebChromeClient().onShowFileChooser(activity.webView, callback, null);
        // The chooser is started for a result, and onActivityResult must get the same request code
        // back for the picked Uri to reach the page's callback.
        assertEquals(36865, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Uri file = Uri.parse("content://files/1");
        activity.onActivityResult(36865, Activity.RESULT_OK, new Intent().setData(file));
        // A single picked file arrives as the result's data Uri and reaches the callback as the
        // only element of the array.
        assertEquals(file, picked[0][0]);
    }

    // The download link is confirmed, then handed to DownloadScheduler.addTask, which cuts the file name at a hidden
    // separator (empty here) and stops there.
    @Test
    public void downloadLinkAsksThenReachesTheScheduler() {
        WebViewActivity activity = open();
        web(activity).getDownloadListener().onDownloadStart(URL + "/app.apk", "", "", "", 10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertThrows(StringIndexOutOfBoundsException.class, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    @Test
    public void downloadAskedAgainAfterTheBackKeyClosedTheQuestion() {
        WebViewActivity activity = open();
        web(activity).getDownloadListener().onDownloadStart(URL + "/app.apk", "", "", "", 10);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // cancel is what the back key does to the dialog. After it, a second download start must
        // build and show a new question rather than being ignored.
        first.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        web(activity).getDownloadListener().onDownloadStart(URL + "/app.apk", "", "", "", 10);
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void withoutUrlItTellsAndCloses() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Without the url extra, the activity shows a toast and finishes during setup.
        assertTrue(activity.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void pageTitleShowsWhenNoTitleIsGiven() {
        WebViewActivity activity = open();
        // Removing the extra from the running activity's intent makes onReceivedTitle fill the
        // title from the page.
        activity.getIntent().removeExtra("");
        web(activity).getWebChromeClient().onReceivedTitle(activity.webView, "Help");
        assertEquals("Help", ((TextView) activity.findViewById(R.id.o4b)).getText().toString());
    }
}
