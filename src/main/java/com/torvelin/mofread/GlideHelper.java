package com.torvelin.mofread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.torvelin.mofread.util.FastBlur;

/**
 * Loads network images into ImageViews with Glide.
 */
public final class GlideHelper {

    private GlideHelper() {
    }

    /**
     * An avatar: the image cropped to a circle, with the plain default avatar while it loads or if
     * it fails.
     */
    public static void setRoundImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).placeholder(R.mipmap.bg_not_login).error(R.mipmap.bg_not_login)
                .transform(new GlideCircleTransform(context, 0, Color.TRANSPARENT))
                .into(imageView);
    }

    /**
     * A banner or promotion picture: cropped to the view and drawn with rounded corners.
     */
    public static void showCircularImage(Context context, ImageView imageView, String url) {
        final float radius = 6 * context.getResources().getDisplayMetrics().density;
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                drawable.setCornerRadius(radius);
                view.setImageDrawable(drawable);
            }
        });
    }

    public static void showImageView(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * A backdrop: the image cropped to the view and blurred.
     */
    public static void showImageViewTransform(ImageView imageView, String url) {
        Context context = imageView.getContext();
        Glide.with(context).load(url)
                .bitmapTransform(new CenterCrop(context), new BitmapTransformation(context) {
                    @Override
                    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                        return FastBlur.doBlur(toTransform, 20, false);
                    }

                    @Override
                    public String getId() {
                        return "GlideHelper.blur20";
                    }
                })
                .into(imageView);
    }

    /**
     * A cover in a list row: cropped to the view, without the fade, so recycled rows do not
     * flicker.
     */
    public static void showItemImageView(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).centerCrop().dontAnimate().into(imageView);
    }
}
