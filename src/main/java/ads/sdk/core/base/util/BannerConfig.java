/*
 * Immutable pair of banner widths in dp, built by ConfigLoader; the constructor does not check
 * that the set width fits within the maximum.
 */
package ads.sdk.core.base.util;

/**
 * The banner's width in dp: the one set for the app, and the most the screen has room for.
 */
public class BannerConfig {
    public final int bannerWidth;
    public final int maxBannerWidth;

    public BannerConfig(int bannerWidth, int maxBannerWidth) {
        this.bannerWidth = bannerWidth;
        this.maxBannerWidth = maxBannerWidth;
    }

    public int getBannerWidth() {
        return bannerWidth;
    }

    public int getMaxBannerWidth() {
        return maxBannerWidth;
    }
}
