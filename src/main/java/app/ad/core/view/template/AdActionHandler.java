/*
 * Builds a native ad card on top of AdBaseView and fills it with the ad's text, image or media
 * view. buildView runs first: it reads adType from state and builds either a bare close-button
 * layout (types 9, 10, 11) or an inflated card, then wires clicks. The media setters place content
 * into mediaLayout, using setupImage for the backdrop image and overlay, so they need the inflated
 * card. setAdData either only reports an event when the view is already attached, or calls
 * isAdValid, which also sizes the view for adType, and then either hands off to the superclass or
 * applies the style and the pulsing call-to-action. The bitmap held here is recycled in destroy.
 */
package app.ad.core.view.template;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ratio.RatioFrameLayout;
import com.yx.emls.mi.R;

import app.image.cache.ImageLoader.ImageLoadListener;
import app.util.Logger2;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.u6b1au8975u7e92u77d8.DensityUtils;
import app.ads.nativead.ActivityProvider;
import ads.sdk.nativead.view.VideoAdView;
import app.ad.view.AdBaseView;
import ads.sdk.nativead.view.PopupMenuView.PopupMenuBuilder;

public class AdActionHandler extends AdBaseView {

    /**
     * Set only by inflateLayout, so both stay null on the close-only layout used for types 9 to
     * 11.
     */
    public TextView descView, actionView;
    public ImageView closeButton;
    /**
     * Height chosen per adType in isAdValid and applied as this view's layout height.
     */
    public int viewHeight;
    /**
     * Bitmap this view treats as its own: the RGB_565 copy from setImageViewParams or the bitmap
     * delivered by an async load. destroy recycles it.
     */
    public Bitmap bitmap;
    public LinearLayout logoLayout;
    /**
     * Copied from state in buildView; later read by inflateLayout and isAdValid, so buildView must
     * run before either of them.
     */
    public int adType;
    public ViewGroup rootView;
    /**
     * Assigned only in inflateLayout; the media setters dereference it without a null check.
     */
    public RatioFrameLayout mediaLayout;
    /**
     * Picked by adType in inflateLayout: one text view for type 4, another for every other type.
     */
    public TextView ctaView;
    /**
     * Set to true only on the setAdData branch where isAdValid returned false.
     */
    public boolean shown;

    public  AdActionHandler(Context context, VideoAdView videoAdView) {
        super(context, videoAdView);
        Base64DecryptUtils.decrypt(new byte[]{}, 26);
    }


    @Override
    public void destroy() {
        super.destroy();
        // The isRecycled check and the reset to null make a second destroy call a no-op.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // This view shows the caller's bitmap, while setupImage gets a separate copy that is
        // stored in the field.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.wpz);
        // Width over height, for example 1200x750 gives 1.6, so the frame follows the image's
        // proportions.
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        mediaLayout.setRatio(ratio);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        //加入图片
        this.bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // setupImage adds its backdrop and overlay before imageView is added, and FrameLayout
        // draws later children on top, so the sharp image sits above them.
        setupImage(mediaLayout,this.bitmap );
        //创建view
        mediaLayout.addView(imageView, layoutParams);
        // After setupImage and addView, the count includes at least the backdrop, the overlay and
        // imageView when a bitmap was passed.
        int childCount =mediaLayout.getChildCount();
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{},175), HexDecryptUtils.decrypt(new byte[]{},68) + childCount);
        //加入广告标识
        setGGLogo(logoLayout);

    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // Fixed ratio of 1.6 whatever the media's real size.
        mediaLayout.setRatio(1.6f);

        // Full width, wrap-content height, with a right margin of the size DensityUtils.key gives
        // for 4f.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        int margin = DensityUtils.key(getContext(), 4f);
        layoutParams.rightMargin = margin;
        layoutParams.gravity = Gravity.CENTER;
        //布局crop的 image
        Bitmap cropBitmap = nativeAd.getBitmap();
        setupImage(mediaLayout , cropBitmap);
        //创建view
        mediaLayout.addView(mediaView, layoutParams);
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{},9), Base64DecryptUtils.decrypt(new byte[]{},209));
        //加入广告标识
        setGGLogo(logoLayout);

    }

    @Override
    public void buildView() {
        //类型 9、10、11 只构建关闭布局
        adType = state.getType();
        // Types 9, 10 and 11 get only the close layout. Every other value, including unknown ones,
        // inflates the full card.
        if(adType == 9 ||
                adType == 10 ||
                adType == 11
        ) {
            buildCloseLayout();
        }else{
            inflateLayout();

        }
        // This whole view is registered as a click target before the listeners are attached.
        clickViews.add(this);
        setClickListeners();
    }

    public final void buildCloseLayout() {
        //添加关闭布局
        rootView  = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1,-1);
        addView(rootView,params);
        PopupMenuBuilder builder = new PopupMenuBuilder(rootView);
        // The same id is given to the custom container below, so the builder refers to it when a
        // custom view exists.
        builder.setHeight( R.id.e2q);
        menuBuilder = builder;
        int closeSize = DensityUtils.key(getContext(), 18f);
        //是自定义关闭布局
        if(nativeAd.getCustomView() != null) {
            View customView =  nativeAd.getCustomView();
            try {
                // A View can have only one parent, and addView throws if it already has one, so
                // the custom view is detached first. Errors while detaching are printed and
                // building goes on.
                ViewParent attachedView = customView.getParent();
                if (attachedView != null) {
                    ((ViewGroup) attachedView).removeView(customView);
                }
            }  catch(Throwable e) {
                e.printStackTrace();
            }
            FrameLayout customLayout = new FrameLayout(getContext());
            customLayout.setId(R.id.e2q);
            int m1 = DensityUtils.key(getContext(), 2f);
            // Square container of the size DensityUtils.key gives for 2f, offset by half the close
            // size so the close button overlaps its top-left corner.
            FrameLayout.LayoutParams customParams = new FrameLayout.LayoutParams(m1,m1);
            customParams.gravity = Gravity.TOP | Gravity.LEFT;
            customParams.leftMargin = customParams.topMargin = closeSize / 2;
            customLayout.addView(customView);
            rootView.addView(customLayout,customParams);
        }
        //使用图片
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize,closeSize);
        closeParams.gravity = Gravity.TOP | Gravity.LEFT;
        rootView.addView(closeButton,closeParams);


    }


    public final void setClickListeners() {
        // closeButton may be null if the inflated layout lacks the id. A click calls destroy,
        // which releases the bitmap.
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    destroy();
                }
            });
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // ctaView exists only on the inflated path, so close-only layouts get no download
        // listener.
        if (ctaView != null) {
            setDownloadListener(ctaView);
        }
    }


    @Override
    public void setAdData(ActivityProvider activity) {
        // A non-null parent means the view is already attached. It then only reports an event and
        // is neither rebuilt nor refilled.
        if (getParent() != null) {
            //已经展示了，只上报事件
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{},57),  Base64DecryptUtils.decrypt(new byte[]{},238) + this);
            state.reportEvent(Base64DecryptUtils.decrypt(new byte[]{},255), HexDecryptUtils.decrypt(new byte[]{},193),"","");
        } else {
            // isAdValid also resizes this view as a side effect. It returns false only for types 9
            // to 11, which take the style and text branch.
            if(isAdValid()) {
                super.setAdData(activity);
            }else {
                shown = true;
                if (menuBuilder != null) {
                    setAdStyle(menuBuilder.build());
                }
                setAdText(activity, getAdType());
            }

        }
    }

  /**
   * Handles three cases in order: a ready bitmap becomes the backdrop, else a non-empty image URL
   * is loaded asynchronously into a placeholder, else the holder just gets a background colour.
   */
  public final void setupImage(RatioFrameLayout holder, Bitmap bitmap) {
      if(bitmap!= null) {
          //本地图片直接加入
          Logger2.d(HexDecryptUtils.decrypt(new byte[]{},51), HexDecryptUtils.decrypt(new byte[]{},1));
          bitmap.getWidth();
          bitmap.getHeight();
          ImageView imageView = createImageView(getContext(),bitmap);
          imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
          holder.addView(imageView, new FrameLayout.LayoutParams(-1,-1));
          //创建蒙层
          ImageView whiteView = new ImageView(getContext());
          whiteView.setScaleType(ImageView.ScaleType.FIT_XY);
          whiteView.setImageResource(R.drawable.cce);
          holder.addView(whiteView, new FrameLayout.LayoutParams(-1,-1));
      }else {
          String imageUrl = getImageUrl();
          if(!TextUtils.isEmpty(imageUrl)) {
              //加载 图片地址
              Logger2.d(Base64DecryptUtils.decrypt(new byte[]{},169), Base64DecryptUtils.decrypt(new byte[]{},213));
              // Created empty and filled only when the async load succeeds.
              ImageView imageView = createImageView(getContext(),null);
              FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1,-1);
              params.gravity = Gravity.CENTER;
              holder.addView(imageView,params);
              //创建蒙层
              ImageView whiteView = new ImageView(getContext());
              whiteView.setScaleType(ImageView.ScaleType.FIT_XY);
              whiteView.setImageResource(R.drawable.cce);
              holder.addView(whiteView, new FrameLayout.LayoutParams(-1,-1));
              //加载图片
              loadImage(imageUrl, new ImageLoadListener() {
                  @Override
                  public void onSuccess(String url, Bitmap bitmapR) {
                      // When state is null the callback returns early and leaves the empty
                      // placeholder as it is.
                      if(state ==null){
                          Logger2.d( Base64DecryptUtils.decrypt(new byte[]{},237), HexDecryptUtils.decrypt(new byte[]{},48));
                          return;
                      }
                      // A success with a null bitmap is handled like a failure: the holder gets a
                      // background colour.
                      if(bitmapR == null){
                          //加载失败
                          Logger2.info(HexDecryptUtils.decrypt(new byte[]{},109), Base64DecryptUtils.decrypt(new byte[]{},235));
                          holder.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},190)));
                          return;
                      }
                      //加载成功
                      Logger2.info( HexDecryptUtils.decrypt(new byte[]{},50), Base64DecryptUtils.decrypt(new byte[]{},114));
                      // Stored so that destroy recycles it; any earlier bitmap in the field is
                      // replaced without being recycled.
                      AdActionHandler.this.bitmap = bitmapR;
                      imageView.setImageBitmap(AdActionHandler.this.bitmap);
                  }

                  @Override
                  public void onFailure(String url, String result) {
                      if(state ==null){
                          Logger2.d(HexDecryptUtils.decrypt(new byte[]{},182), Base64DecryptUtils.decrypt(new byte[]{},47));
                          return;
                      }
                      //图片加载失败
                      Logger2.info(HexDecryptUtils.decrypt(new byte[]{},250), HexDecryptUtils.decrypt(new byte[]{},9)+result);
                      holder.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{},227)));
                  }
              });
          }else {
              //背景色
              Logger2.d(HexDecryptUtils.decrypt(new byte[]{},36), Base64DecryptUtils.decrypt(new byte[]{},15));
              holder.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},217)));
          }
      }

      // Logged on all three branches, before any async load has finished.
      Logger2.info(HexDecryptUtils.decrypt(new byte[]{},190), Base64DecryptUtils.decrypt(new byte[]{},223));

    }

    @Override
    public String getAdType() {
        // Constant type string that setAdData passes to setAdText.
        return  Base64DecryptUtils.decrypt(new byte[]{},83);
    }


    public final void inflateLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1,-1);
        // Inflated with a null root, so the layout's own root params are dropped and the params
        // above apply. It must be added before the findViewById calls, which search this view's
        // children.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.uit, null);
        addView(rootView,params);
        //描述
        descView = (TextView) findViewById(R.id.oz);
        //标题
        actionView = (TextView) findViewById(R.id.vdo);
        //关闭按钮
        closeButton = (ImageView) findViewById(R.id.vy3);
        logoLayout = (LinearLayout) findViewById(R.id.h83);
        //图标
        mediaLayout = (RatioFrameLayout) findViewById(R.id.e2q);

        View expandLayout = findViewById(R.id.j3e);
        //获取 dialogView
        PopupMenuBuilder builder = new PopupMenuBuilder(rootView);
        /*设置弹层ID*/
        builder.setHeight( R.id.e2q);
        /*设置弹层  意图view id*/
        builder.setOffsetY(R.id.h83);
        menuBuilder = builder;
        // The default text is replaced by the ad title when there is one; ctaView shows this text,
        // while actionView shows the ad's CTA.
        String buttonText =  Base64DecryptUtils.decrypt(new byte[]{},197);
        if(!TextUtils.isEmpty(nativeAd.getTitle())) {
            buttonText = nativeAd.getTitle();
        }
        //设置title 和 描述
        if(!TextUtils.isEmpty(nativeAd.getDescription())) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(nativeAd.getDescription());
        }else {
            descView.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(nativeAd.getCta())) {
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(nativeAd.getCta());
        }else {
            actionView.setVisibility(View.GONE);
        }
        // Runs after the branch above, so an empty description turns descView back to visible with
        // fallback text, and descView always ends up visible.
        if(TextUtils.isEmpty(nativeAd.getDescription())) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(Base64DecryptUtils.decrypt(new byte[]{},207));
        }
        // The params object is changed in place and then set again below, so the new width takes
        // effect.
        ViewGroup.LayoutParams expandLayoutLayoutParams = expandLayout.getLayoutParams();
            // Type 4 uses one call-to-action view with full width (-1); every other type uses
            // another with wrap-content (-2).
            if(adType == 4){
                ctaView = (TextView) findViewById(R.id.h73);
                menuBuilder.setGravity(R.id.h73);
                expandLayoutLayoutParams.width = -1;
            }else {
                ctaView = (TextView) findViewById(R.id.vpj);
                menuBuilder.setGravity(R.id.vpj);
                expandLayoutLayoutParams.width = -2;
            }
        // Dereferenced without a check, so the layout must contain both ids.
        ctaView.setVisibility(View.VISIBLE);
        ctaView.setText(buttonText);
        expandLayout.setLayoutParams(expandLayoutLayoutParams);


        //标签匹配时，关闭按钮靠右
        String label = state.getLabel();
        // The cast needs closeButton's parent to be a RelativeLayout. RelativeLayout treats any
        // non-zero subject as true for this boolean rule, so the view id serves as that value.
        if(!TextUtils.isEmpty(label) && (HexDecryptUtils.decrypt(new byte[]{},19)).equals(label)) {
            RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }

    }

    @Override
    public void setAdText(ActivityProvider activity, String adType) {
        // ctaView is null on the close-only layout, so those types stop after the superclass call.
        super.setAdText(activity, adType);
        if(ctaView == null) {
            return ;
        }
        // Pulses the call-to-action: both axes scale 1 to 0.8 to 1 over the 1000 ms the set gives
        // each child, and since the children repeat forever the set never ends on its own.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ctaView, HexDecryptUtils.decrypt(new byte[]{},131), 1f,0.8f,1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ctaView, HexDecryptUtils.decrypt(new byte[]{},78), 1f,0.8f,1f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);


        animatorSet.setDuration(1000);
        animatorSet.play(scaleX).with(scaleY);
        // Kept in the inherited animator field rather than a local variable.
        animator = animatorSet;
        animator.start();
    }

    @Override
    public boolean isAdValid() {
        // Returns true for types 1 to 4 and for any other value outside 9 to 11, and false for 9
        // to 11. For example, type 2 gives two lines and a height of DensityUtils.key(100).
        boolean langChange=false;
        switch (adType) {
            case 4:
                //重新布局高度
                actionView.setLines(3);
                viewHeight= DensityUtils.key(getContext(), 150);
                langChange = true;
                break;
            case 3:

                actionView.setLines(3);
                viewHeight= DensityUtils.key(getContext(), 120);
                langChange = true;
                break;
            case 2:
                //重新布局高度
                actionView.setLines(2);
                viewHeight= DensityUtils.key(getContext(), 100);
                langChange = true;
                break;
            case 1:
                //重新布局高度
                actionView.setLines(2);
                viewHeight= DensityUtils.key(getContext(), 80);
                langChange = true;
                break;
            case 9:
                viewHeight= DensityUtils.key(getContext(), 50);
                break;
            case 10:
                viewHeight= DensityUtils.key(getContext(), 80);
                break;
            case 11:
                viewHeight= DensityUtils.key(getContext(), 100);
                break;
            default:
                descView.setLines(1);
                actionView.setLines(1);
                langChange = true;
                viewHeight= DensityUtils.key(getContext(), 50);
                break;
        }
        // Replaces this view's layout params on every call: full width, with the height just
        // chosen.
        setLayoutParams(new FrameLayout.LayoutParams(-1,viewHeight));
        return langChange;

    }
}
