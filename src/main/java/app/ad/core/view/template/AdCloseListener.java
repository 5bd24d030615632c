/*
 * Builds a framed ad view that shows an image or a video with a logo row and a close button.
 * buildView creates the content container, the media frame and the logo row, registers the
 * container as clickable and prepares a popup menu builder. The two setters put the ad's bitmap or
 * video view into the media frame. isAdValid reads position and size from the inherited state,
 * arranges all children and places the whole view. buildView must run first, since the layout
 * fields stay null until it does.
 */
package app.ad.core.view.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ratio.RatioFrameLayout;
import com.yx.emls.mi.R;

import ads.sdk.nativead.view.VideoAdView;
import app.ad.view.AdBaseView;
import ads.sdk.nativead.view.PopupMenuView.PopupMenuBuilder;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.u6b1au8975u7e92u77d8.DensityUtils;
import pl.droidsonroids.gif.GifImageView;

/**
 * Ad view with a media container, a logo row, a GIF border and a close button.
 */
public class AdCloseListener extends AdBaseView {


    /**
     * Holds the ad's image or video. Filled by setImageViewParams or setMediaViewParams and
     * attached to contentLayout only in isAdValid.
     */
    public RatioFrameLayout mediaLayout;
    public LinearLayout logoLayout;
    public FrameLayout contentLayout;

    public AdCloseListener(@NonNull Context context, @NonNull VideoAdView videoAdView) {
        super(context, videoAdView);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageAdView = new ImageView(getContext());
        // FIT_CENTER keeps the bitmap's aspect ratio inside the media frame and leaves empty bands
        // where the ratios differ.
        imageAdView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageAdView.setImageBitmap(bitmap);
        mediaLayout.addView(imageAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View mediaVideoView) {
        mediaLayout.addView(mediaVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void buildView() {
        contentLayout = new FrameLayout(getContext());
        mediaLayout = new RatioFrameLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setId(R.id.w6m);
        mediaLayout.setId(R.id.e2q);
        logoLayout.setId(R.id.h83);
        addView(contentLayout);
        // Adding the container to clickViews makes a tap anywhere on the framed area count as an
        // ad click.
        clickViews.add(contentLayout);
        PopupMenuBuilder builder = new PopupMenuBuilder(contentLayout);
        // The builder receives the resource ids of the media frame and the logo row, not pixel
        // values.
        builder.setHeight(R.id.e2q);
        builder.setOffsetY(R.id.h83);
        menuBuilder = builder;
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 193);
    }

    @Override
    public boolean isAdValid() {
        // Each value goes through Integer.parseInt, so a missing or non-numeric entry throws
        // NumberFormatException instead of returning false.
        int adX = Integer.parseInt(state.getValue(HexDecryptUtils.decrypt(new byte[]{}, 137)));
        int adY = Integer.parseInt(state.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 130)));
        int adWidth = Integer.parseInt(state.getValue(HexDecryptUtils.decrypt(new byte[]{}, 160)));
        int adHeight = Integer.parseInt(state.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 243)));
        // Converts density-independent units to pixels: a 2dp margin and a 15dp close button.
        int margin = DensityUtils.dp2px(getContext(), 2);
        int close = DensityUtils.dp2px(getContext(), 15);

        // The media height is six fifths of its width, using integer division. For example, a
        // width of 300 gives a height of 360. adHeight sizes only the outer view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adWidth, adWidth * 6 / 5);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(margin, margin, margin, margin);
        contentLayout.addView(mediaLayout, layoutParams);

        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        contentLayout.addView(logoLayout, layoutParams1);
        setGGLogo(logoLayout);

        // Children added later draw on top. The border covers the media and the logo, and the
        // close button, added last, sits above everything and receives taps.
        GifImageView gifImageView = new GifImageView(getContext());
        gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImageView.setBackgroundResource(R.drawable.native_msg_gif_border);
        contentLayout.addView(gifImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView closeImg = new ImageView(getContext());
        closeImg.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(close, close);
        closeLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        closeLayoutParams.setMargins(margin, margin, margin, margin);
        contentLayout.addView(closeImg, closeLayoutParams);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
            }
        });
        // The whole view becomes adWidth by adHeight, offset from its parent's top-left by adY and
        // adX.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(adWidth, adHeight);
        layoutParams2.topMargin = adY;
        layoutParams2.leftMargin = adX;
        setLayoutParams(layoutParams2);
        // -1 is 0xFFFFFFFF, which is opaque white.
        setBackgroundColor(-1);
        // Returns true whenever all four values parse.
        return true;
    }
}
