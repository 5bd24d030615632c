/*
 * Holds the agreement dialog's style code and three page addresses that other code fills in, and
 * opens one page in an outside viewer through PromoConfig.openLink. Each of the three show methods
 * ignores its second argument and maps to one fixed slot: banner to 0, popup to 1, floating to 2.
 */
package app.ads.splash;

import android.app.Activity;
import android.text.TextUtils;

import app.config.remote.PromoConfig;

/**
 * 协议页面：协议弹窗的样式码，以及用户协议、隐私政策、儿童隐私保护三个页面
 */
public class AdLoader {

    /**
     * Created when the class loads; createLoader always returns this same object.
     */
    private static final AdLoader loader = new AdLoader();

    /** 协议弹窗的样式码，-1 表示未配置 */
    public int statusCode = -1;
    /** 用户协议、隐私政策、儿童隐私保护的地址 */
    public final String[] pageUrls = new String[3];

    public static AdLoader createLoader() {
        return loader;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void showBannerAd(Activity activity, int companyIndex) {
        openPage(activity, 0);
    }

    public void showPopupAd(Activity activity, int companyIndex) {
        openPage(activity, 1);
    }

    public void showFloatingAd(Activity activity, int companyIndex) {
        openPage(activity, 2);
    }

    private void openPage(Activity activity, int page) {
        // A slot still null or empty opens nothing. A page index outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(pageUrls[page])) {
            PromoConfig.getInstance().openLink(activity, pageUrls[page]);
        }
    }
}
