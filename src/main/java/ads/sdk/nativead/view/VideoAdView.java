/*
 * Holds one native ad's content and connects its views to click reporting. The ad views register
 * their views through applyStyle or attachToParent. Each view is hooked only once, and its
 * listener forwards clicks to the AdInfo's notifyClicked until destroy() runs. destroy() removes
 * those listeners and drops the view references, while the texts, bitmaps and AdInfo stay
 * readable.
 */
package ads.sdk.nativead.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.ads.nativead.AdInfo;

/**
 * One native ad as the ad network hands it over: its texts, images or media view, and its ad, which hears of
 * clicks on the views the ad view registers.
 */
public class VideoAdView {

    /** Told of the ad's download state; the ad views hand one in for their call-to-action. */
    public interface Trackable {
    }

    public AdInfo adInfo;
    public String title;
    public String description;
    public String summary;
    public String ctaText;
    public String iconUrl;
    public String imageUrl;
    /**
     * Starts as an empty list, so getImageUrls returns an empty list rather than null unless the
     * field is reassigned.
     */
    public List<String> imageUrls = new ArrayList<>();
    public View mediaView;
    public View customView;
    /** The ad's image once loaded. */
    public Bitmap icon;
    /** The cover shown behind the media. */
    public Bitmap bitmap;
    /** The ad source's logo. */
    public Bitmap logo;
    public Trackable trackable;
    public PopupMenuView menu;
    public ViewGroup container;
    /**
     * Views that already have a click listener. register checks this list so that a view passed
     * twice is hooked only once.
     */
    public final List<View> clickViews = new ArrayList<>();
    public boolean destroyed;

    public VideoAdView(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String imageUrl() {
        return imageUrl;
    }

    public View getMediaView() {
        return mediaView;
    }

    public View getCustomView() {
        return customView;
    }

    public Bitmap icon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * This getter and the next three all return the cover bitmap field, not icon; only icon()
     * returns the icon field.
     */
    public Bitmap getIconBitmap() {
        return bitmap;
    }

    public Bitmap getCoverBitmap() {
        return bitmap;
    }

    public Bitmap getIcon() {
        return bitmap;
    }

    public Bitmap getMediaBitmap() {
        return bitmap;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSummary() {
        return summary;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * This getter and the next four all return the same call-to-action text.
     */
    public String getCta() {
        return ctaText;
    }

    public String getActionText() {
        return ctaText;
    }

    public String getButtonText() {
        return ctaText;
    }

    public String getDownloadAppButton() {
        return ctaText;
    }

    public String getCtaText() {
        return ctaText;
    }

    public void setTrackable(Trackable trackable) {
        this.trackable = trackable;
    }

    /** Registers the ad's views (the menu names their ids) so a click on one is a click on the ad. */
    public void applyStyle(PopupMenuView menu, List<View> views, FrameLayout.LayoutParams params) {
        this.menu = menu;
        register(views);
    }

    /** Registers the views of the ad placed in the container. */
    public void attachToParent(ViewGroup container, List<View> views, ViewGroup.LayoutParams params) {
        this.container = container;
        register(views);
    }

    /**
     * Skips null entries and views already in clickViews, so passing the same views through both
     * applyStyle and attachToParent hooks each view only once.
     */
    private void register(List<View> views) {
        for (View view : views) {
            if (view == null || clickViews.contains(view)) {
                continue;
            }
            clickViews.add(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check runs at click time, so a listener hooked after destroy reports
                    // nothing. A null adInfo also drops the click.
                    if (!destroyed && adInfo != null) {
                        adInfo.notifyClicked();
                    }
                }
            });
        }
    }

    /**
     * Sets the destroyed flag first, so any click still delivered is ignored. It then removes
     * every listener it set and forgets the views. A second call finds an empty list.
     */
    public void destroy() {
        destroyed = true;
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews.clear();
        mediaView = null;
        customView = null;
        container = null;
    }
}
