/*
 * Builds a splash ad layout from three positioned child areas and a logo row, all sized from JSON
 * geometry. buildView creates the child views and a popup menu builder. setImageViewParams and
 * setMediaViewParams fill the media area. isAdValid fetches the JSON from state, places the three
 * areas inside one bounding box, applies optional background colors and registers click targets.
 * Every other method uses the fields set in buildView, so buildView has to run first or those
 * fields are still null.
 */
package app.ad.view2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.emls.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.sdk.nativead.view.PopupMenuView;
import ads.sdk.nativead.view.VideoAdView;
import app.ad.view.AdBaseView;
import app.util.Logger2;

/**
 * The public fields hold the views created in buildView so the later layout and click-registration
 * steps can reach them.
 */
public class SplashAdHelper extends AdBaseView {
    public FrameLayout mediaLayout;
    public View contentView;
    public TextView ctaView;
    public FrameLayout rootView;
    public LinearLayout logoLayout;

    /**
     * Only logs the wrapped ad view after the base constructor runs; no child views exist yet at
     * this point.
     */
    public SplashAdHelper(@NonNull Context context, VideoAdView adView) {
        super(context, adView);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 36),Base64DecryptUtils.decrypt(new byte[]{}, 242)+adView);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // 特别处理ImageView，需要设置layoutParams和scaleType
        ImageView imageView=new ImageView(getContext());
        // FIT_CENTER with MATCH_PARENT params scales the bitmap to fit the media area without
        // cropping, keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.wpz);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity= Gravity.CENTER;
        mediaLayout.addView(imageView,layoutParams);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The supplied media view fills and centers in the media area, alongside anything already
        // added there.
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity=Gravity.CENTER;
        mediaLayout.addView(mediaView,layoutParams);
    }

    @Override
    public void buildView() {
        // Each call creates fresh children and overwrites the earlier references in the fields.
        mediaLayout =new FrameLayout(getContext());
        contentView =new View(getContext());
        ctaView=new TextView(getContext());
        rootView=new FrameLayout(getContext());
        logoLayout=new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Add order sets drawing order: media at the bottom, then contentView, then ctaView on
        // top. logoLayout is not added here; isAdValid later places it inside mediaLayout.
        rootView.addView(mediaLayout);
        rootView.addView(contentView);
        rootView.addView(ctaView);
        // The children keep FrameLayout default params until isAdValid gives each one an explicit
        // size and margins.
        FrameLayout.LayoutParams rootParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(rootView ,rootParams);
        mediaLayout.setId(R.id.e2q);
        contentView.setId(R.id.w6m);
        ctaView.setId(R.id.vpj);
        // Both overlay views start fully transparent (color 0) and stay that way unless isAdValid
        // finds a usable color in the JSON.
        contentView.setBackgroundColor(0);
        ctaView.setBackgroundColor(0);
        logoLayout.setId(R.id.h83);
        // The builder receives the ids of ctaView, mediaLayout and logoLayout through its setters
        // and is stored in the inherited menuBuilder field.
        PopupMenuView.PopupMenuBuilder builder=new PopupMenuView.PopupMenuBuilder(rootView);
        builder.setGravity(R.id.vpj);
        builder.setHeight(R.id.e2q);
        builder.setOffsetY(R.id.h83);
        menuBuilder=builder;
    }

    @Override
    public String  getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 13);
    }

    @Override
    public boolean isAdValid() {
        try {
            // A parse failure here, or a bad color string further down, lands in the catch block,
            // which makes the method return false.
            String result=state.request(HexDecryptUtils.decrypt(new byte[]{}, 13));
            JSONObject adData=new JSONObject(result);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 11),Base64DecryptUtils.decrypt(new byte[]{}, 141)+result);
            JSONObject frameObj=adData.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 72));
            JSONArray viewListArr=adData.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 201));
            // Layout changes only when the list has at least one entry and the frame object
            // exists. Otherwise the views keep their defaults and the method still returns true.
            if(viewListArr!=null&&viewListArr.length()>0&&frameObj!=null){
                JSONObject actionViewObj=viewListArr.optJSONObject(0);
                JSONObject iconViewObj=null;
                // The second list entry is optional; when present, it supplies the ctaView bounds
                // and color.
                if(viewListArr.length()>1){
                    iconViewObj=viewListArr.optJSONObject(1);
                    if(iconViewObj!=null){
                        String backColor=iconViewObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 245));
                        // A color is applied only if it is non-empty and contains the expected
                        // marker. Color.parseColor throws IllegalArgumentException on an
                        // unparsable value, which is caught below.
                        if(!TextUtils.isEmpty(backColor)&&backColor.contains(Base64DecryptUtils.decrypt(new byte[]{}, 147))){
                            ctaView.setBackgroundColor(Color.parseColor(backColor));
                        }
                    }
                }
                String backColor=actionViewObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 74));
                if(!TextUtils.isEmpty(backColor)&&backColor.contains(HexDecryptUtils.decrypt(new byte[]{}, 156))){
                    contentView.setBackgroundColor(Color.parseColor(backColor));
                }
                //view的坐标
                int x=actionViewObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 118));
                int y=actionViewObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 92));
                int width=actionViewObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 162));
                int height=actionViewObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 130));
                // Right and bottom edges of the first entry, used later for the bounding box.
                int x1=x+width;
                int y1=y+height;
                int x2,y2,width2,height2,right2,bottom2;
                if(iconViewObj!=null){
                    x2=iconViewObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 149));
                    y2=iconViewObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 161));
                    width2=iconViewObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 124));
                    height2=iconViewObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 191));
                    right2=width2+x2;
                    bottom2=height2+y2;
                }else{
                    // without a second view the icon takes the first view's bounds
                    x2=x;
                    height2=height;
                    y2=y;
                    width2=width;
                    right2=x1;
                    bottom2=y1;
                }
                // The frame object gives the rectangle for mediaLayout; any missing key reads as 0
                // through optInt.
                int x3 = frameObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 193));
                int y3 = frameObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 134));
                int width3 = frameObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 48));
                int height3 = frameObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 112));
                //min
                int minx=Math.min(Math.min(x,x2),x3);
                // The union of the three rectangles becomes this view's own bounds. Example: first
                // entry at (100,200) with size 300x50, no second entry, and frame at (50,100) with
                // size 400x300. This gives min (50,100) and max (450,400).
                int miny=Math.min(Math.min(y,y2),y3);
                int maxx=Math.max(Math.max(x1,right2),width3+x3);
                int maxy=Math.max(Math.max(y1,bottom2),height3+y3);

                // In that example, this view becomes 400x300 with margins left 50 and top 100.
                FrameLayout.LayoutParams selfParams=new FrameLayout.LayoutParams((maxx-minx),(maxy-miny));
                selfParams.topMargin=miny;
                selfParams.leftMargin=minx;
                setLayoutParams(selfParams);

                // Each child is placed relative to the box's top-left corner; in the example,
                // contentView gets margins left 50 and top 100.
                FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(width, height);
                layoutParams.topMargin=(y-miny);
                layoutParams.leftMargin=(x-minx);
                contentView.setLayoutParams(layoutParams);
                // ctaView uses the second entry's rectangle, or the first entry's when there is
                // none, so the two overlays then coincide.
                FrameLayout.LayoutParams iconParams=new FrameLayout.LayoutParams(width2,height2);
                iconParams.topMargin=y2-miny;
                iconParams.leftMargin=x2-minx;
                ctaView.setLayoutParams(iconParams);
                // mediaLayout takes the frame rectangle; in the example its margins are 0,0
                // because the frame defines the box's top-left corner.
                FrameLayout.LayoutParams actionParams=new FrameLayout.LayoutParams(width3,height3);
                actionParams.topMargin=y3-miny;
                actionParams.leftMargin=x3-minx;
                mediaLayout.setLayoutParams(actionParams);
            }
        } catch (JSONException | IllegalArgumentException e) {
            // Layout params set before the failure stay applied; only the logo and the click
            // registration are skipped.
            e.printStackTrace();
            return false;
        }
        // This is reached on success or when geometry was missing. The logo row sits in the
        // bottom-right corner of the media area.
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity=Gravity.RIGHT|Gravity.BOTTOM;
        mediaLayout.addView(logoLayout,layoutParams);
        setGGLogo(logoLayout);
        // The three areas are added to the inherited clickViews list only after layout has been
        // attempted.
        clickViews.add(contentView);
        clickViews.add(mediaLayout);
        clickViews.add(ctaView);
        return true;
    }

}
