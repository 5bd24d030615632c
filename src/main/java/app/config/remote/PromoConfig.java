/*
 * Holds promotion settings in public fields that other code fills in, along with the application
 * context of the latest activity passed to init, preload or show. getActivityName and
 * getPackageName read that context and return an empty string until one of those calls has run.
 * openLink starts a VIEW intent for a URL. show also applies the configured orientation to the
 * activity.
 */
package app.config.remote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.SparseArray;

/**
 * 推广配置：屏幕方向、标签、适龄等级与其链接
 */
public class PromoConfig {

    private static final PromoConfig instance = new PromoConfig();

    /**
     * With UNSPECIFIED left in place, show does not change the activity's orientation.
     */
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public String[] tags = new String[0];
    public int ageLevel = 0;
    public String promoText;
    /**
     * Maps an age level to a link. getPromoUrl returns null for a level with no entry, and it
     * ignores its context argument.
     */
    public final SparseArray<String> promoUrls = new SparseArray<>();
    public Context context;
    public int layoutStyle = 0;
    public int layoutType = 0;
    public String activityName;

    public static PromoConfig getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        // Keeps only the application context, so this singleton does not hold the activity.
        context = activity.getApplicationContext();
    }

    public int getOrientation() {
        return orientation;
    }

    public String[] getTags() {
        return tags;
    }

    public int getAgeLevel() {
        return ageLevel;
    }

    public String getPromoText() {
        return promoText;
    }

    public String getPromoUrl(Context context, int ageLevel) {
        return promoUrls.get(ageLevel);
    }

    public void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A context that is not an activity has no task to start in, so NEW_TASK is added. Without
        // it, startActivity from an application context throws. If no app can handle the URL, the
        // ActivityNotFoundException is not caught here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 未成年人支付限制：始终开启
    public boolean isEnabled() {
        return true;
    }

    public int getLayoutStyle() {
        return layoutStyle;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getActivityName() {
        // Takes the class name of the launcher activity from the package manager and does not read
        // the activityName field. Returns empty if there is no context, no launch intent or no
        // component.
        Intent launch = context == null ? null : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }

    public String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }

    // 弹窗前：记下页面所在的应用
    public void preload(Activity activity) {
        init(activity);
    }

    // 页面创建时：记下应用，按配置设置屏幕方向
    public void show(Activity activity) {
        // Stores the context first, then applies the orientation only when one is configured.
        init(activity);
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            activity.setRequestedOrientation(orientation);
        }
    }
}
