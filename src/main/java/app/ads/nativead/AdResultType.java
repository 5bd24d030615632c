/*
 * Plain mutable holder for one ad request's result, with public fields and matching getters.
 */
package app.ads.nativead;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * What an ad request brought back: the ad, its image addresses (and the image once loaded), where it came
 * from, and its error or status.
 */
public class AdResultType {
    public AdInfo adInfo;
    /**
     * Starts empty rather than null, and getUrls returns this same list, so callers add urls to it
     * directly.
     */
    public List<String> urls = new ArrayList<>();
    /**
     * Stays null until setBitmap is called after the image loads.
     */
    public Bitmap bitmap;
    public String source;
    public String error;
    public String status;

    public AdResultType(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public List<String> getUrls() {
        return urls;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getSource() {
        return source;
    }

    public String getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }
}
