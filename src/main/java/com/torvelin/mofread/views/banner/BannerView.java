/*
 * Shows a pager of images that turns itself. addDatas appends URLs; notifyDataSetChanged builds
 * one ImageView per URL and installs a fresh adapter; start posts a repeating task that moves one
 * page forward. dispatchTouchEvent marks when a finger is down, which the task reads to pause, and
 * reports touches to the listener. The listener is read at each event, so it may be set before or
 * after the pages are built.
 */
package com.torvelin.mofread.views.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.torvelin.mofread.GlideHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: a pager of the images at the URLs given to addDatas, which turns to the next image
 * every delay once started, except while it is touched.
 */
public class BannerView extends ViewPager {

    public interface OnBannerListener {
        void onBannerItemTouch();

        void onBannerItemTouchUp();

        void onBannerItemClick(View view, int position);

        void onBannerItemLongClick(View view, int position);
    }

    /**
     * getBannerList hands out this live list; changes to it show only after notifyDataSetChanged.
     */
    private final List<String> bannerList = new ArrayList<>();
    /**
     * Bound to the looper of the thread that creates the view, normally the main thread.
     */
    private final Handler handler = new Handler();
    private OnBannerListener onBannerListener;
    private boolean touching;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBannerListener(OnBannerListener onBannerListener) {
        this.onBannerListener = onBannerListener;
    }

    public List<String> getBannerList() {
        return bannerList;
    }

    public void addDatas(List<String> datas) {
        bannerList.addAll(datas);
    }

    /**
     * Rebuilds the pages from the current URL list.
     */
    public void notifyDataSetChanged() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            // Final copy so each page's listeners report their own index.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideHelper.showImageView(imageView, bannerList.get(i));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerListener != null) {
                        onBannerListener.onBannerItemClick(v, position);
                    }
                }
            });
            imageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onBannerListener != null) {
                        onBannerListener.onBannerItemLongClick(v, position);
                    }
                    // Consumes the long press so no click follows it.
                    return true;
                }
            });
            views.add(imageView);
        }
        // A new adapter on every call, so earlier pages are dropped.
        setAdapter(new MainBannerAdapter(views, null, getContext()));
    }

    /**
     * Turns the pages every delay milliseconds until the activity finishes.
     */
    public void start(final Activity activity, final int delay) {
        // Each call to start begins its own chain of posts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The chain ends by no longer reposting once the activity is finishing.
                if (activity.isFinishing()) {
                    return;
                }
                // The count is read on every tick, so rebuilt pages are picked up; with 3 pages,
                // page 2 wraps to 0.
                int count = getAdapter() == null ? 0 : getAdapter().getCount();
                if (!touching && count > 1) {
                    setCurrentItem((getCurrentItem() + 1) % count);
                }
                handler.postDelayed(this, delay);
            }
        }, delay);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // The masked action ignores pointer index bits, so only the first finger down and the
        // final up or cancel change touching.
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            if (onBannerListener != null) {
                onBannerListener.onBannerItemTouch();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            if (onBannerListener != null) {
                onBannerListener.onBannerItemTouchUp();
            }
        }
        // The event still goes to the pager, so swiping and clicks work as usual.
        return super.dispatchTouchEvent(ev);
    }
}
