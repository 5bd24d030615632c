/*
 * Hosts a page in a WebView and reports back to its caller through activity results. onCreate sets
 * the screen up from intent extras, then either renders cached HTML found through ConfigLoader and
 * AssetCacheLoader or loads the URL extra; ViewClient, ChromeClient, DownloadHandler and JsBridge
 * are attached only when no cached HTML was found. ViewClient and the retry button share
 * loadState, loadingView and errorLayout to switch between spinner, page and error panel. File
 * picking passes a callback from ChromeClient through mUploadMessageForAndroid5 to
 * onActivityResult, and JsBridge or the reward button set result codes 2 or 3 before the activity
 * finishes.
 */
package com.garrario;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.emls.mi.R;

import java.math.BigDecimal;
import java.util.List;

import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;
import app.config.web.LaunchExtras;
import app.download.task.DownloadScheduler;
import app.sdk.core.common.util.AdAppContext;
import app.util.AssetCacheLoader;
import app.util.ConfigLoader;
import app.util.Logger2;

/**
 * 应用内WebView
 */
public class WebViewActivity extends Activity {

    /**
     * Spinner shown while a page loads; it may be null if the layout lacks it, so every use is
     * null-checked.
     */
    public View loadingView = null;
    public WebView webView;
    /**
     * Clicking it reloads the URL extra, and an alpha animation fades it back in as feedback.
     */
    public TextView retryView;

    /**
     * Set to 1 by either onReceivedError and back to 0 only by the retry click; while it is 1,
     * onPageFinished keeps errorLayout visible even after the replacement page loads.
     */
    public int loadState = 0;
    public RelativeLayout errorLayout;
    /**
     * Latest load percentage written by ChromeClient.onProgressChanged, from 0 to 100.
     */
    public int progress;
    /**
     * Cached HTML chosen in onCreate; it stays empty when the type has no cache entry, which makes
     * onCreate fall back to the URL extra.
     */
    public String pageContent = "";


    /**
     * onCreate exposes it to page scripts under a decrypted name; its methods run when JavaScript
     * calls them, on a WebView thread rather than the UI thread.
     */
    public final class JsBridge {

        @JavascriptInterface
        public void goback() {
            // onBackPressed here finishes the activity, so the page closes the whole screen rather
            // than stepping back in its history.
            onBackPressed();
        }

        @JavascriptInterface
        public void giveReward(String value) {

            // Stores value under a decrypted key with result code 2; the activity keeps running,
            // so the caller sees it only after finish, and any later setResult call replaces it.
            Intent intent = new Intent();
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 201), value);
            setResult(2, intent);
        }

        @JavascriptInterface
        public void jumpTo(String value) {

            // Works like giveReward but with result code 3, so whichever of these runs last
            // decides the result the caller receives.
            Intent intent = new Intent();
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 210), value);
            setResult(3, intent);
        }

    }

    /**
     * WebViewClient子类
     *
     */
    public class ViewClient extends WebViewClient {

        /**
         * Returning false keeps the navigation inside the WebView; returning true means the URL
         * was handed to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 10));
            // Hides the error panel as soon as a new navigation begins so a stale error does not
            // cover the next page.
            errorLayout.setVisibility(View.GONE);


            // Only URLs with one of the two decrypted prefixes stay in the WebView; every other
            // URL goes to an Intent built from a decrypted action.
            if (url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 211))
                    || url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 164))) {
                return false;
            }
            // 其他协议交给系统处理
            else {
                // If parsing or startActivity throws, for example because no app handles the URI,
                // the catch swallows it and the method returns false so the WebView tries the URL
                // itself.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 113), uri);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                }
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 168));
            // Each page start clears the error panel and shows the spinner; onPageFinished hides
            // the spinner again.
            errorLayout.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 16));

            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // A loadState of 1 means a main-frame error occurred, so the panel is shown again
            // after the fallback page finishes, because onPageStarted hid it when that page began.
            if (loadState == 1) {
                if (errorLayout != null)
                    errorLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * On API 23 and later this overload receives errors for every resource; since it does not
         * call super, the framework does not forward them to the older overload below.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failed images, scripts or frames leave the page as it is; only a failed main
            // document switches to the error state.
            if (!request.isForMainFrame()) {
                return;
            }
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 32) + error);
            loadState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                // Loads two decrypted addresses in turn, one through the view argument and one
                // through the webView field, replacing the failed page before the error panel is
                // shown.
                view.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 75));
                webView.loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 155)
                        + Base64DecryptUtils.decrypt(new byte[]{}, 58));
            }

            if (errorLayout != null)
                errorLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Older overload used before API 23; it has no main-frame filter and otherwise repeats the
         * newer one with its own decrypted addresses.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 77) + description);
            loadState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            if (view != null) {
                view.loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 141));
                webView.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 95) + HexDecryptUtils.decrypt(new byte[]{}, 110));
            }

            if (errorLayout != null)
                errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理网页下载：先弹出确认对话框，确认后交给下载调度器。
     *
     */
    public class DownloadHandler implements DownloadListener {
        /**
         * Address from the most recent download request, overwritten even while the dialog is
         * open.
         */
        public String url;
        /**
         * Non-null while a confirmation is showing; every way out of the dialog sets it back to
         * null so the next request builds a new one.
         */
        public Dialog dialog = null;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Nothing is downloaded here; the download starts only from the dialog's positive
            // button.
            showConfirmDialog(url);
        }

        public final void downloadFile(String url) {
            // Fills a LaunchExtras, but the scheduler task receives only its url and name plus a
            // time-stamped extra.
            LaunchExtras param = new LaunchExtras();
            {
                param.state = 0;
                param.mode = 0;
                param.buildView = 1;
                // The task name depends on whether the locale language equals a decrypted code,
                // compared ignoring case.
                boolean cn = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 204));
                param.name = cn ? Base64DecryptUtils.decrypt(new byte[]{}, 147) : HexDecryptUtils.decrypt(new byte[]{}, 26);
                param.url = url;
                param.retry = 0;

                DownloadScheduler scheduler = DownloadScheduler.getInstance(WebViewActivity.this);
                DownloadScheduler.TaskInfo task = new DownloadScheduler.TaskInfo(param.url);
                task.setName(param.name);
                // Appending System.currentTimeMillis makes the extra differ for requests made in
                // different milliseconds.
                task.setExtra(Base64DecryptUtils.decrypt(new byte[]{}, 249) + System.currentTimeMillis());
                // addTask hands the task to the shared scheduler that getInstance returns for this
                // context.
                scheduler.addTask(task);
            }
        }

        public final void showConfirmDialog(String url) {
            // Stored before the null check, so if a second download arrives while the dialog is
            // open, no new dialog appears and confirming downloads the newer address.
            this.url = url;

            if (dialog == null) {
                String tit = Base64DecryptUtils.decrypt(new byte[]{}, 48);
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 227);
                String btn1 = HexDecryptUtils.decrypt(new byte[]{}, 238);
                String btn2 = Base64DecryptUtils.decrypt(new byte[]{}, 247);
                boolean cn = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 65));
                // A locale language other than the decrypted code swaps all four strings for the
                // alternate set.
                if (!cn) {
                    tit = HexDecryptUtils.decrypt(new byte[]{}, 173);
                    msg = Base64DecryptUtils.decrypt(new byte[]{}, 108);
                    btn1 = Base64DecryptUtils.decrypt(new byte[]{}, 197);
                    btn2 = HexDecryptUtils.decrypt(new byte[]{}, 0);
                }

                dialog = new AlertDialog.Builder(WebViewActivity.this)
                        .setTitle(tit)
                        .setMessage(msg)
                        .setPositiveButton(btn1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 下载最近一次请求的地址
                                downloadFile(DownloadHandler.this.url);
                                // Clearing the field lets the next download request build a fresh
                                // dialog.
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setNegativeButton(btn2, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .show();
                // Applied after show(), so a tap outside does not dismiss it; the cancel listener
                // still resets the field if the dialog is cancelled another way.
                dialog.setCanceledOnTouchOutside(false);
            }
        }

    }

    /**
     * 用于辅助WebView处理对话框、网站标题、网页加载进度以及文件选择
     *
     */
    public class ChromeClient extends WebChromeClient {
        /**
         * The alert box is shown and result.confirm() is called right away, so the page's alert
         * call returns without waiting for the user.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 155) + message);
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            String tit = Base64DecryptUtils.decrypt(new byte[]{}, 109);
            String okButton = HexDecryptUtils.decrypt(new byte[]{}, 129);
            boolean cn = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 19));
            if (!cn) {
                tit = HexDecryptUtils.decrypt(new byte[]{}, 47);
                okButton = Base64DecryptUtils.decrypt(new byte[]{}, 17);
            }
            b.setTitle(tit)
                    .setMessage(message)
                    .setPositiveButton(okButton, null);

            // 拦截所有按键，对话框只能通过按钮关闭
            b.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Logs the key code and event before consuming the key.
                    Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 231) + keyCode + HexDecryptUtils.decrypt(new byte[]{}, 99) + event);
                    return true;
                }
            });
            b.setCancelable(false);
            b.create().show();
            // Confirming at once releases the script; the dialog stays up on its own and is closed
            // by its button, whose null listener only dismisses it.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 210) + newProgress);
            // Only stored; the spinner is driven by the page start and finish callbacks instead.
            progress = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 59) + title);

            Intent it = getIntent();
            // The page title replaces the header text only when this decrypted intent extra is
            // null or empty; otherwise the header keeps what onCreate wrote.
            String tit = it.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 117));
            TextView titleView = WebViewActivity.this.findViewById(R.id.o4b);
            if (tit == null || tit.length() == 0) {
                titleView.setText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 154));
            // Replaces any callback still pending; returning true obliges the activity to answer
            // it later, which onActivityResult does.
            mUploadMessageForAndroid5 = filePathCallback;
            WebViewActivity.this.openFileChooser();
            return true;
        }
    }

    /**
     * Request code that routes the picker's result back to onActivityResult.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 36865;

    /**
     * Callback the WebView waits on for chosen files; set by onShowFileChooser and cleared once
     * answered.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    public final void openFileChooser() {
        // Builds an Intent from a decrypted action, category and MIME type, wrapped in a system
        // chooser with a decrypted title.
        Intent i = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 92));
        i.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 45));
        i.setType(HexDecryptUtils.decrypt(new byte[]{}, 89));
        startActivityForResult(Intent.createChooser(i, HexDecryptUtils.decrypt(new byte[]{}, 15)), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 251) + requestCode + Base64DecryptUtils.decrypt(new byte[]{}, 119));
        if (resultCode == RESULT_OK) {
            // A successful result for another request, or with no callback pending, is ignored and
            // leaves the callback untouched.
            if (requestCode != FILE_CHOOSER_RESULT_CODE || mUploadMessageForAndroid5 == null) {
                return;
            }
            // With no data the page still gets an answer, an array holding one null Uri; with data
            // it gets the single Uri from getData.
            Uri result = data == null ? null : data.getData();
            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
        } else {
            // 取消选择时也要回调，否则网页无法再次选择文件
            if (resultCode != RESULT_CANCELED) {
                // Results other than OK or cancelled return early and keep the callback pending.
                return;
            }
            // This branch does not check requestCode, so any cancelled result answers a pending
            // callback with null.
            ValueCallback<Uri[]> callback = mUploadMessageForAndroid5;
            if (callback == null) {
                return;
            }
            callback.onReceiveValue(null);
        }
        // Reached only after the callback was answered, so the WebView is never answered twice for
        // one request.
        mUploadMessageForAndroid5 = null;
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without webView.goBack, so the back key, the close button and the
        // page's goback all end the screen, keeping any result already set.
        finish();
    }

    /**
     * 关闭按钮
     *
     * @param view
     */
    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    /**
     * 以结果码2返回并关闭页面
     *
     * @param view
     */
    public void onFreegetButtonClick(View view) {
        // Replaces any Intent set by JsBridge.giveReward with a bare code 2, dropping its extra.
        setResult(2);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key to onBackPressed and consumes it; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPackageName();
        setContentView(R.layout.vj0);

        loadingView = findViewById(R.id.vqx);

        errorLayout = findViewById(R.id.ywj);
        retryView = findViewById(R.id.i9f);
        // Hidden at start; only the error callbacks, and onPageFinished after an error, show it.
        errorLayout.setVisibility(View.GONE);

        TextView txt = findViewById(R.id.i3c);
        if (txt != null) {
            // When the locale language differs from a decrypted code, this label gets alternate
            // text; otherwise the layout's text stays.
            boolean cn = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 155));
            if (!cn) {
                txt.setText(HexDecryptUtils.decrypt(new byte[]{}, 76));
            }
        }

        webView = findViewById(R.id.n9c);

        WebSettings webSettings = webView.getSettings();

        // 设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);

        // 设置是否允许WebView使用ContentProvider
        webSettings.setAllowContentAccess(true);
        // 设置是否允许WebView使用File协议
        webSettings.setAllowFileAccess(true);

        webSettings.setAllowFileAccessFromFileURLs(true);

        //设置是否使用WebView推荐的“广视角”布局。若设置为False，WebView的HTML的metaata设置将被忽略
        webSettings.setUseWideViewPort(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 设置是否允许JavaScript自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        // Mixed content and Safe Browsing settings exist only from API 21 and 26, hence the SDK
        // checks.
        int sdkint = Build.VERSION.SDK_INT;
        if (sdkint >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (sdkint >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        Intent it = getIntent();
        // The url extra is the fallback page and the retry target, type selects the orientation
        // lock, cached page and full-screen layout, and title sets the header and zoom controls.
        String url = it.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 94));
        String type = it.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 207));

        String title = it.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 238));
        if (type != null && type.equals(HexDecryptUtils.decrypt(new byte[]{}, 229))) {
            try {
                // Any exception from locking portrait is swallowed so the page still loads in the
                // current orientation.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
            }
        }

        // Built-in zoom is enabled only when the title equals one of two decrypted values; a null
        // or empty title leaves it off.
        if (!TextUtils.isEmpty(title)) {
            if (title.equals(Base64DecryptUtils.decrypt(new byte[]{}, 216)) || title.equals(Base64DecryptUtils.decrypt(new byte[]{}, 162))) {
                webSettings.setBuiltInZoomControls(true);
            } else {
                webSettings.setBuiltInZoomControls(false);
            }
        } else {
            webSettings.setBuiltInZoomControls(false);
        }

        int orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                // Text zoom changes only in portrait and only when the title equals a decrypted
                // value; landscape keeps the default.
                if (!TextUtils.isEmpty(title) && title.equals(Base64DecryptUtils.decrypt(new byte[]{}, 41))) {
                    // 按屏幕宽度缩放文字，最大不超过230%
                    DisplayMetrics metrics = this.getResources().getDisplayMetrics();
                    float dimension = metrics.widthPixels;
                    // Example: 720 pixels wide gives 720/860 = 0.837, rounded to 0.84, times 230
                    // is 193.2, truncated to 193 percent; 1080 pixels gives 1.26, capped at 1, so
                    // 230 percent.
                    float tt = dimension / 860;
                    webSettings.setTextZoom((int) (Math.min((new BigDecimal(tt).setScale(2, BigDecimal.ROUND_HALF_UP)).doubleValue(), 1) * 230));
                }

                break;
        }

        // 根据类型查找本地缓存的页面内容
        pageContent = "";
        try {
            String tag = "";
            // The type extra maps to one of two manifest keys; any other type leaves tag empty and
            // skips the cache.
            if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 156), type)) {
                tag = HexDecryptUtils.decrypt(new byte[]{}, 37);
            } else if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 68), type)) {
                tag = HexDecryptUtils.decrypt(new byte[]{}, 201);
            }
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 109) + tag);
            if (!TextUtils.isEmpty(tag)) {
                // The manifest value names the asset path, and the first file loaded from it
                // becomes the page HTML.
                String mappingClassPath = ConfigLoader.fromManifest(this).getValue(tag);
                Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 60) + mappingClassPath);
                List<String> pageSources = AssetCacheLoader.loadFiles(AppContextHolder.getHolder().getAppContext(), "", mappingClassPath);
                if (pageSources != null && pageSources.size() > 0) {
                    pageContent = pageSources.get(0);
                    // Unless the loader reports mode 3, the HTML is passed through
                    // AdAppContext.resolveUrl twice before use.
                    if (AssetCacheLoader.getMode() != 3) {
                        pageContent = AdAppContext.resolveUrl(AdAppContext.resolveUrl(pageSources.get(0)));

                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable is caught so a lookup failure never ends onCreate; pageContent keeps
            // what it held at that point, empty if the failure came before the first file was
            // read.
            e.printStackTrace();
        }

        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 38), Base64DecryptUtils.decrypt(new byte[]{}, 206) + pageContent.length());

        if (!TextUtils.isEmpty(pageContent)) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // Cached HTML is loaded with an empty base URL and a decrypted MIME type and encoding;
            // the spinner is hidden here because ViewClient, which would hide it, is not attached
            // for cached pages.
            webView.loadDataWithBaseURL("", pageContent, HexDecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 131), null);
        } else {
            if (url != null) {
                webView.loadUrl(url);
            } else {
                boolean cn = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 227));
                String hintNoUrl = Base64DecryptUtils.decrypt(new byte[]{}, 117);
                if (!cn) {
                    hintNoUrl = HexDecryptUtils.decrypt(new byte[]{}, 68);
                }
                Toast.makeText(this, hintNoUrl, Toast.LENGTH_SHORT).show();
                // finish() does not stop onCreate, so the listener and layout steps below still
                // run before the activity closes.
                finish();
            }
        }
        Logger2.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 10) + url);
        // The retry click reuses the url extra captured here; with no URL it only hides the error
        // panel.
        retryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fades the button from transparent to opaque over 300 ms as click feedback.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1).setDuration(300).start();
                if (webView != null) {
                    errorLayout.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(url)) {

                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        // Clearing loadState before reloading stops onPageFinished from showing
                        // the error panel again unless the reload fails too.
                        loadState = 0;
                        webView.loadUrl(url);
                    }
                }
            }
        });

        // Clients, the download listener and the script bridge are attached only when no cached
        // HTML was loaded, so cached pages run with WebView defaults and without JsBridge.
        if (TextUtils.isEmpty(pageContent)) {
            webView.setWebViewClient(new ViewClient());

            // 设置支持WebChromeClient ，处理JavaScript的对话框、网站标题以及网页加载进度等
            webView.setWebChromeClient(new ChromeClient());
            // 设置自定义下载
            webView.setDownloadListener(new DownloadHandler());
            // Scripts reach the JsBridge methods through this decrypted object name.
            webView.addJavascriptInterface(new JsBridge(), Base64DecryptUtils.decrypt(new byte[]{}, 107));
        }

        // An explicit title extra is written at once; ChromeClient.onReceivedTitle overwrites this
        // header only when its own intent extra is null or empty.
        if (title != null) {
            TextView tview = findViewById(R.id.o4b);
            tview.setText(title);
        }

        // Any non-null type removes the button found by R.id.kem and stretches the WebView to fill
        // the space below R.id.wh5 with no margins.
        if (type != null) {
            // 全屏
            ImageButton btn = findViewById(R.id.kem);
            if (btn != null) {
                // The parent check skips removal when the button has no parent, while the WebView
                // still gets the new layout.
                ViewGroup parent = (ViewGroup) btn.getParent();
                if (parent != null) {
                    parent.removeView(btn);
                }
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.BELOW, R.id.wh5);
                lp.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(lp);
            }
        }
    }

}
