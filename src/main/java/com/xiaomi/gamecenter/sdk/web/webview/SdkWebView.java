/*
 * Wraps one WebView in a FrameLayout and records loaded URLs in its own stack. loadUrl pushes,
 * gobackHistory pops and returns the page underneath, and loadHistoryUrl shows that URL without
 * pushing it again, so going back never grows the stack. The back-navigable flag is only stored
 * here and read through the static isBackNavigable.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The SDK's web page holder. It keeps its own history of the pages it loaded; the back key walks that history
 * unless the page took the back key over (setBackNavigable(false)), in which case the page is told of it.
 */
public class SdkWebView extends FrameLayout {
    public final History history = new History();
    private final WebView webView;
    private boolean backNavigable = true;

    public static class History {
        private final Deque<String> urls = new ArrayDeque<>();

        void push(String url) {
            urls.push(url);
        }

        /** Leaves the current page: the URL of the page before it, or null. */
        public String gobackHistory() {
            // The last URL is never popped, so the first page always stays, e.g. [b, a] returns a
            // and leaves [a], while [a] returns null.
            if (urls.size() < 2) {
                return null;
            }
            urls.pop();
            return urls.peek();
        }
    }

    public SdkWebView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.setOnKeyListener(new BackKeyListener(this));
        addView(webView);
    }

    public static boolean isBackNavigable(SdkWebView view) {
        return view.backNavigable;
    }

    public void setBackNavigable(boolean navigable) {
        backNavigable = navigable;
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        history.push(url);
        webView.loadUrl(url);
    }

    public void loadHistoryUrl(String url) {
        webView.loadUrl(url);
    }

    /** Tells the page of a back press as a DOM event of that name. */
    public void notifyBackPressed(String event) {
        // The event name goes into the script as it is, so it must not contain a quote; the
        // callback is null, so no result comes back.
        webView.evaluateJavascript("window.dispatchEvent(new Event('" + event + "'))", null);
    }
}
