/*
 * Pages a fixed list of prebuilt banner views through a ViewPager, where each page's object is its
 * own view, so isViewFromObject can compare by identity. When banner data is present, tapping the
 * page at position n opens the push_url of companyBanner entry n through Tools.doPush.
 */
package com.torvelin.mofread.views.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torvelin.mofread.manager.entity.BookMallBanner;
import com.torvelin.mofread.util.Tools;

import java.util.List;

public class MainBannerAdapter extends PagerAdapter {
    private List<View> bannerListView;
    private List<BookMallBanner> companyBanner;
    private Context context;

    public MainBannerAdapter(List<View> bannerListView, List<BookMallBanner> companyBanner, Context context) {
        this.companyBanner = companyBanner;
        this.bannerListView = bannerListView;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count comes from the views only, so a non-empty companyBanner must have an
        // entry for every view index, or get(position) fails.
        return bannerListView.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = bannerListView.get(position);

        if (companyBanner != null && !companyBanner.isEmpty()) {
            BookMallBanner banner = companyBanner.get(position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read again at click time, so the push target reflects its
                    // contents when the page is tapped, not when the page was built.
                    if(companyBanner.size() > 0) {
                        Tools.doPush(context,companyBanner.get(position).push_url);
                    }
                }
            });
        }

        container.addView(view);
        // Returning the same view that was added to the container is what lets isViewFromObject
        // match it with ==.
        return bannerListView.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(bannerListView.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
