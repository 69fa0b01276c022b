/*
 * Lays out a list of gifts as swipeable pages, each a four-column grid of up to eight gifts, with
 * a row of dots marking the current page. onBindView cuts the list into pages, builds one
 * RecyclerView per page through createItem, hands them to PersonalPageAdapter and sizes the row by
 * gift count. Tapping a gift's image toggles its highlight within that page's list and posts that
 * list on the default EventBus. The highlight flag lives on the gift objects, so it survives
 * rebinds of the same data.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.GiveRewardGiftDetail;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GiveRewardGiftDataHolder extends DataHolder {
    public GiveRewardGiftDataHolder(Object data, int type) {
        super(data, type);
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        // The holder gives the pager first and the dot container second; the data must be an
        // ArrayList of GiveRewardGiftDetail.
        View[] view = holder.getParams();
        final ViewPager viewPager = (ViewPager) view[0];
        final LinearLayout llPoints = (LinearLayout) view[1];
        List<View> views = new ArrayList<>();
        List<GiveRewardGiftDetail> pageGifts = null;
        ArrayList<GiveRewardGiftDetail> giveRewardGiftDetails = (ArrayList<GiveRewardGiftDetail>) data;
        int size = giveRewardGiftDetails.size();
        // split the gifts into pages of eight
        for (int i = 0;i < size;i ++) {
            GiveRewardGiftDetail giveRewardGiftDetail = giveRewardGiftDetails.get(i);
            // A new page list starts at indices 0, 8, 16 and so on, so pageGifts is never null when a
            // gift is added.
            if (i % 8 == 0) {
                pageGifts = new ArrayList<>();
            }
            pageGifts.add(giveRewardGiftDetail);
            // A page is closed once it holds eight gifts or the last gift is reached: for example
            // 10 gifts give one page of indices 0 to 7 and one of 8 to 9, so two pages. An empty
            // list gives no pages and, below, no dots.
            if (pageGifts != null && (pageGifts.size() == 8 || i == size - 1)) {
                View item = createItem(context, pageGifts);
                views.add(item);
            }
        }

        // Dots are built for any page count other than one; a single page hides the dot row
        // instead. A rebind first drops the dots and page listener of the earlier bind.
        llPoints.removeAllViews();
        viewPager.clearOnPageChangeListeners();
        if (views.size() != 1) {
            Resources resources = context.getResources();
            int pointW = resources.getDimensionPixelSize(R.dimen.home_ad_point_width);
            int pointMargin = resources.getDimensionPixelSize(R.dimen.layout_main_classification_point_margin);
            // Each dot is a square of the point width with a left margin; only the first starts as
            // selected, matching the pager's first page.
            for (int i = 0;i < views.size();i ++) {
                ImageView iv = new ImageView(context);
                llPoints.addView(iv);
                // The params are read after addView because that call gives the new view the
                // container's default LinearLayout params; before it there are none to cast or
                // change.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
                lp.setMargins(pointMargin, 0, 0, 0);
                lp.height = pointW;
                lp.width = pointW;
                iv.setLayoutParams(lp);
                if (i == 0) {
                    iv.setImageResource(R.drawable.home_banner_point_select_shape);
                } else {
                    iv.setImageResource(R.drawable.layout_main_classification_point_nor_shape);
                }
            }

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Dot i is marked selected exactly when it equals the new page index, so dots
                    // and pages must stay in the same order.
                    int pointViewCount = llPoints.getChildCount();
                    for (int i = 0;i < pointViewCount;i ++) {
                        ImageView iv = (ImageView) llPoints.getChildAt(i);
                        if (position == i) {
                            iv.setImageResource(R.drawable.home_banner_point_select_shape);
                        } else {
                            iv.setImageResource(R.drawable.layout_main_classification_point_nor_shape);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            llPoints.setVisibility(View.GONE);
        }

        PersonalPageAdapter personalPageAdapter = new PersonalPageAdapter(views);
        viewPager.setAdapter(personalPageAdapter);
        int h;
        // The grid has four columns, so four gifts or fewer fill one row and take the shorter
        // height; five or more take the taller one. For example 3 gifts use the first height and
        // 10 gifts the second.
        if (size <= 4) {
            h = context.getResources().getDimensionPixelSize(R.dimen.layout_main_classification_height_first);
        } else {
            h = context.getResources().getDimensionPixelSize(R.dimen.layout_main_classification_height_second);
        }
        holder.itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h));
    }

    /**
     * Builds one page: a RecyclerView inflated from the page layout with a four-column grid,
     * filled with one DataHolder of type 1 per gift in pageGifts. Every click listener on the page
     * captures this same pageGifts list, so highlight changes reach only this page's gifts.
     */
    private View createItem(final Context context, final List<GiveRewardGiftDetail> pageGifts) {
        RecyclerView gv = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.layout_give_reward_gift_gv, null);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 4);
        gv.setLayoutManager(layoutManager);
        // With no item animator, the notifyDataSetChanged after a tap redraws the highlight
        // without change animations.
        gv.setItemAnimator(null);
        final GenericAdapter adapter = new GenericAdapter(context) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                GenericViewHolder viewHolder = null;
                // Only view type 1 is built, matching the type given to each gift holder below;
                // any other type returns a null holder.
                if (viewType == 1) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_give_reward_gift_gv, null);
                    ImageView ivImg = view.findViewById(R.id.ivImg);
                    TextView tvGiftName = view.findViewById(R.id.tvGiftName);
                    TextView tvGiftNum = view.findViewById(R.id.tvGiftNum);
                    TextView tvGiftBg = view.findViewById(R.id.tvGiftBg);
                    // The views are passed in the order image, name, price, highlight, which is
                    // the order the bind code reads them from getParams.
                    viewHolder = new GenericViewHolder(view, ivImg, tvGiftName, tvGiftNum, tvGiftBg);
                    int h = context.getResources().getDimensionPixelSize(R.dimen.layout_main_classification_height_first);
                    // Each grid cell gets the same first height that the pager row uses for a
                    // single row of gifts.
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h));
                }
                return viewHolder;
            }
        };
        List<DataHolder> dataHolders = new ArrayList<>();
        for (GiveRewardGiftDetail gift : pageGifts) {
            DataHolder dataHolder = new DataHolder(gift, 1) {
                @Override
                public void onBindView(Context context, GenericViewHolder holder, final int position, Object data) {
                    View[] view = holder.getParams();
                    final ImageView ivImg = (ImageView) view[0];
                    TextView tvGiftName = (TextView) view[1];
                    TextView tvGiftNum = (TextView) view[2];
                    final TextView tvGiftBg = (TextView) view[3];
                    final GiveRewardGiftDetail giveRewardGiftDetail = (GiveRewardGiftDetail) data;
                    // An empty image URL, name or value leaves that view unchanged; the value is
                    // shown with a fixed currency suffix.
                    if (!TextUtils.isEmpty(giveRewardGiftDetail.imageurl)) {
                        GlideHelper.showImageView(ivImg, giveRewardGiftDetail.imageurl);
                    }
                    if (!TextUtils.isEmpty(giveRewardGiftDetail.name)) {
                        tvGiftName.setText(giveRewardGiftDetail.name);
                    }
                    if (!TextUtils.isEmpty(giveRewardGiftDetail.val)) {
                        tvGiftNum.setText(giveRewardGiftDetail.val + "阅币");
                    }

                    // isShowBg on the gift decides the overlay, so the adapter refresh after a tap
                    // redraws every cell from the data.
                    if (giveRewardGiftDetail.isShowBg) {
                        tvGiftBg.setVisibility(View.VISIBLE);
                    } else {
                        tvGiftBg.setVisibility(View.GONE);
                    }
                    ivImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on an unhighlighted gift marks the gift with the matching id
                            // and clears every other gift on this page, so at most one per page is
                            // highlighted. A tap on the highlighted gift clears it by adapter
                            // position, which equals its index in pageGifts because holders were
                            // added in list order.
                            if (!giveRewardGiftDetail.isShowBg) {
                                for (int i = 0; i < pageGifts.size(); i++) {
                                    if (giveRewardGiftDetail.id.equals(pageGifts.get(i).id)) {
                                        pageGifts.get(i).isShowBg = true;
                                    } else {
                                        pageGifts.get(i).isShowBg = false;
                                    }
                                }
                            } else {
                                pageGifts.get(position).isShowBg = false;
                            }
                            adapter.notifyDataSetChanged();
                            // The whole page list is posted, so subscribers see the new isShowBg
                            // flags of every gift on this page, not only the tapped one.
                            EventBus.getDefault().post(pageGifts);
                        }
                    });
                }
            };
            dataHolders.add(dataHolder);
        }
        adapter.addDataHolders(dataHolders);
        gv.setAdapter(adapter);
        return gv;
    }

    /**
     * Serves the prebuilt page views by index; each view is also its own page key.
     */
    private class PersonalPageAdapter extends PagerAdapter {

        private List<View> views;

        public PersonalPageAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        /**
         * The view is detached but stays in the list, so a later instantiateItem for the same
         * position attaches that same view again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }
    }
}
