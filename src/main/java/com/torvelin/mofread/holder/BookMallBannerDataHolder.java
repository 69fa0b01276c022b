package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.BookMallBanner;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;
import com.torvelin.mofread.views.banner.MainBannerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the banner row: a ViewPager of images, a row of dot indicators, and a timer that advances
 * the pager.
 */
public class BookMallBannerDataHolder extends DataHolder {
    ViewPager tvViewpager;
    LinearLayout llPoints;
    ArrayList<BookMallBanner> bannerlist;

    public BookMallBannerDataHolder(Object obj, int type) {
        super(obj, type);
    }


    @Override
    public void onBindView(Context context, GenericViewHolder holder, int position, Object data) {
        // params[0] must be the ViewPager and params[1] the dot LinearLayout. data is the banner
        // list and may be null or empty.
        View[] params = holder.getParams();
        tvViewpager = (ViewPager) params[0];
        llPoints = (LinearLayout) params[1];
        bannerlist = (ArrayList<BookMallBanner>) data;
        setAdv(context);
        // One timer per pager: the pager keeps the handler of its latest bind in its tag, and the
        // timer of an earlier bind (of this holder or of the one a refresh replaced) is stopped
        // first. The timer stops while the pager is off the window, so it ends with the screen,
        // and starts again when the pager is back.
        if (tvViewpager.getTag() instanceof Handler) {
            ((Handler) tvViewpager.getTag()).removeCallbacksAndMessages(null);
        } else {
            tvViewpager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!((Handler) v.getTag()).hasMessages(0)) {
                        ((Handler) v.getTag()).sendEmptyMessageDelayed(0, 6000);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    ((Handler) v.getTag()).removeCallbacksAndMessages(null);
                }
            });
        }
        tvViewpager.setTag(handler);
        handler.sendEmptyMessageDelayed(0, 3000);

    }

    /**
     * 轮播
     */
    private List<View> bannerListView = new ArrayList<>();
    private MainBannerAdapter mainBannerAdapter;
    private int current;
    /**
     * Each message moves one page forward and wraps to the first page after the last, then
     * schedules the next message 6000 ms later. Example: 3 pages at item 2 gives (2 + 1) % 3 = 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Without this check, an empty page list would make the modulo divide by zero.
            if (bannerListView.size() > 0) {
                int item = tvViewpager.getCurrentItem();
                item = (item + 1) % bannerListView.size();
                tvViewpager.setCurrentItem(item);
            }
            handler.sendEmptyMessageDelayed(0, 6000);
        }
    };

    /**
     * banner轮播设置
     *
     * @param context
     */
    public void setAdv(final Context context) {
        // Both lists are emptied first so a second bind does not add pages and dots on top of the
        // old ones, and the dot row is shown again after a bind with one banner hid it.
        bannerListView.clear();
        llPoints.removeAllViews();
        llPoints.setVisibility(View.VISIBLE);
        Resources res = context.getResources();
        int pointW = res.getDimensionPixelSize(R.dimen.home_ad_point_width);
        int pointMargin = res.getDimensionPixelSize(R.dimen.home_ad_point_margin);
        // With no banners, one blank page is shown so the pager still has something to display. No
        // dots are added.
        if (bannerlist == null || bannerlist.isEmpty()) {
            //没有banner
            current = 1;
            View view = LayoutInflater.from(context).inflate(R.layout.item_tv_banner, null, false);
            ImageView iv_banner = view.findViewById(R.id.banner_image);
            iv_banner.setImageURI(Uri.EMPTY);
            bannerListView.add(view);
        } else {
            //有banner
            for (int i = 0; i < bannerlist.size(); i++) {
                current = bannerlist.size();
                View view = LayoutInflater.from(context).inflate(R.layout.item_tv_banner, null, false);
                ImageView iv_banner = view.findViewById(R.id.banner_image);
                GlideHelper.showImageView(iv_banner, bannerlist.get(i).img_url);
                bannerListView.add(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // Dots appear only when there are two or more banners. With exactly one, the dot
                // row is hidden.
                if (bannerlist.size() > 1) {
                    ImageView iv = new ImageView(context);
                    llPoints.addView(iv);
                    // The cast works because addView already gave the ImageView default
                    // LinearLayout params. Reading them before addView would return null.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv.getLayoutParams();
                    params.setMargins(pointMargin, 0, 0, 0);
                    params.height = pointW;
                    params.width = pointW;
                    iv.setLayoutParams(params);
                    if (i == 0) {
                        iv.setImageResource(R.drawable.home_banner_point_select_shape);
                    } else {
                        iv.setImageResource(R.drawable.bg_book_mall_gray);
                    }
                } else {
                    llPoints.setVisibility(View.GONE);
                }
            }

        }
        // The adapter receives the page views and the raw banner list, in the same order.
        mainBannerAdapter = new MainBannerAdapter(bannerListView, bannerlist, context);
        tvViewpager.setAdapter(mainBannerAdapter);
        tvViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Dot i mirrors page i. Dots are repainted only while the row is visible.
                if (llPoints.getVisibility() == View.VISIBLE) {
                    int childCount = llPoints.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        ImageView iv = (ImageView) llPoints.getChildAt(i);
                        if (position == i) {
                            iv.setImageResource(R.drawable.home_banner_point_select_shape);
                        } else {
                            iv.setImageResource(R.drawable.bg_book_mall_gray);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvViewpager.setCurrentItem(0);
    }


}
