/*
 * Binds up to four circular banner images from a list of BookStackBanner, laid out in two rows ll1
 * and ll2. The entry count chooses which rows and images are visible, and each image's tap passes
 * the push_url of the entry at its own index to Tools.doPush.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.manager.entity.BookStackBanner;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;
import com.torvelin.mofread.util.Tools;

import java.util.ArrayList;

public class BookStackBannerDataHolder extends DataHolder {

    public BookStackBannerDataHolder(Object data, int viewType) {
        super(data, viewType);
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        View[] params = holder.getParams();
        LinearLayout ll1 = (LinearLayout) params[0];
        LinearLayout ll2 = (LinearLayout) params[1];
        ImageView ivImg1 = (ImageView) params[2];
        ImageView ivImg2 = (ImageView) params[3];
        ImageView ivImg3 = (ImageView) params[4];
        ImageView ivImg4 = (ImageView) params[5];

        // The cast is unchecked, so data must be an ArrayList of BookStackBanner; an empty list
        // matches none of the branches below and leaves visibility and images as they were.
        final ArrayList<BookStackBanner> bookStackBanners = (ArrayList<BookStackBanner>) data;
        // Four or more entries fill all four images and any extras are ignored. Three show both
        // rows and make the fourth image INVISIBLE. Two or one hide the second row, and one makes
        // the second image INVISIBLE, so no image without an entry can be tapped.
        if (bookStackBanners.size() >= 4) {
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            // Only this branch resets both ivImg2 and ivImg4 to VISIBLE, after the three- and
            // one-entry branches set them INVISIBLE.
            ivImg2.setVisibility(View.VISIBLE);
            ivImg4.setVisibility(View.VISIBLE);
            GlideHelper.showCircularImage(context, ivImg1, bookStackBanners.get(0).img_url);
            GlideHelper.showCircularImage(context, ivImg2, bookStackBanners.get(1).img_url);
            GlideHelper.showCircularImage(context, ivImg3, bookStackBanners.get(2).img_url);
            GlideHelper.showCircularImage(context, ivImg4, bookStackBanners.get(3).img_url);
        } else if (bookStackBanners.size() == 3) {
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ivImg2.setVisibility(View.VISIBLE);
            ivImg4.setVisibility(View.INVISIBLE);
            GlideHelper.showCircularImage(context, ivImg1, bookStackBanners.get(0).img_url);
            GlideHelper.showCircularImage(context, ivImg2, bookStackBanners.get(1).img_url);
            GlideHelper.showCircularImage(context, ivImg3, bookStackBanners.get(2).img_url);
        } else if (bookStackBanners.size() == 2) {
            ll1.setVisibility(View.VISIBLE);
            // Two entries set ivImg2 VISIBLE again and hide the whole second row.
            ll2.setVisibility(View.GONE);
            ivImg2.setVisibility(View.VISIBLE);
            GlideHelper.showCircularImage(context, ivImg1, bookStackBanners.get(0).img_url);
            GlideHelper.showCircularImage(context, ivImg2, bookStackBanners.get(1).img_url);
        } else if (bookStackBanners.size() == 1) {
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            ivImg2.setVisibility(View.INVISIBLE);
            GlideHelper.showCircularImage(context, ivImg1, bookStackBanners.get(0).img_url);
        }

        // Each handler reads its fixed index, 0 to 3, from the list captured at this bind.
        ivImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.doPush(context, bookStackBanners.get(0).push_url);
            }
        });

        ivImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.doPush(context, bookStackBanners.get(1).push_url);
            }
        });

        ivImg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.doPush(context, bookStackBanners.get(2).push_url);
            }
        });

        ivImg4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.doPush(context, bookStackBanners.get(3).push_url);
            }
        });
    }
}
