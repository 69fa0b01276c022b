/*
 * Builds the discover screen. It loads the category list, picks the web URLs of the 活动, 热评 and 书单
 * categories, and shows each in its own web fragment inside a three-page ViewPager under three tab
 * headers. Page index, header and fragment line up as 0/rl1/activity, 1/rl2/comment and
 * 2/rl3/ranking. The pager listener and onClick keep the highlighted header in step with the page,
 * whether the user swipes or taps. The search bar opens BookSearchActivity.
 */
package com.torvelin.mofread.module.bookstack;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvelin.mofread.BaseLoadFragment;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.HomeCateUrl;
import com.torvelin.mofread.module.bookstore.BookStoreAdapter;
import com.torvelin.mofread.module.search.BookSearchActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * book发现
 */
public class BookFindFragment extends BaseLoadFragment implements View.OnClickListener {
    private RelativeLayout rlSearch;
    private RelativeLayout rl1, rl2, rl3;
    private TextView tvName1, tvName2, tvName3;
    private View view1, view2, view3;
    private ViewPager viewPager;
    private BookStoreAdapter bookStoreAdapter;
    /**
     * Its order fixes the page indexes used by onPageSelected and onClick, so adding or reordering
     * pages means changing both switches.
     */
    List<Fragment> fragmentList;
    /**
     * Each stays null when no category of that name is returned. If a name appears twice, the
     * later entry wins, because the loop overwrites it.
     */
    private String activity, comment, rank;
    private BookFindActivityFragment bookFindActivityFragment;
    private BookFindCommentFragment bookFindCommentFragment;
    private BookFindRankingFragment bookFindRankingFragment;

    @Override
    protected View onCreateViewCompletely(Serializable result, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_stack, null);
        rlSearch = view.findViewById(R.id.rlSearch);
        rl1 = view.findViewById(R.id.rl1);
        rl2 = view.findViewById(R.id.rl2);
        rl3 = view.findViewById(R.id.rl3);

        tvName1 = view.findViewById(R.id.tvName1);
        tvName2 = view.findViewById(R.id.tvName2);
        tvName3 = view.findViewById(R.id.tvName3);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view3 = view.findViewById(R.id.view3);
        viewPager = view.findViewById(R.id.viewPage);

        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);

        ArrayList<HomeCateUrl> homeCateUrls = (ArrayList<HomeCateUrl>) result;
        for (HomeCateUrl homeCateUrl : homeCateUrls) {
            if ("活动".equals(homeCateUrl.cate_name)) {
                activity = homeCateUrl.web_url;
            }
            if ("热评".equals(homeCateUrl.cate_name)) {
                comment = homeCateUrl.web_url;
            }
            if ("书单".equals(homeCateUrl.cate_name)) {
                rank = homeCateUrl.web_url;
            }
        }

        fragmentList = new ArrayList<>();
        bookFindActivityFragment = new BookFindActivityFragment();
        bookFindCommentFragment = new BookFindCommentFragment();
        bookFindRankingFragment = new BookFindRankingFragment();

        // Each page fragment receives its URL before the list reaches the pager adapter, so the
        // URL is set before the fragment's view is built.
        bookFindActivityFragment.setSerializable(activity);
        bookFindCommentFragment.setSerializable(comment);
        bookFindRankingFragment.setSerializable(rank);
        fragmentList.add(bookFindActivityFragment);
        fragmentList.add(bookFindCommentFragment);
        fragmentList.add(bookFindRankingFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        bookStoreAdapter = new BookStoreAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(bookStoreAdapter);
        // With three pages, a limit of 2 keeps every page within reach of the current one. All
        // three web fragments therefore stay alive, and their loaded pages are not rebuilt when
        // switching.
        viewPager.setOffscreenPageLimit(2);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected header gets the primary color and a visible underline. The others
                // go to #333333 with the underline INVISIBLE rather than GONE, so the headers keep
                // their space and do not shift.
                switch (position) {
                    case 0:
                        tvName1.setTextColor(getResources().getColor(R.color.colorPrimary));
                        view1.setVisibility(View.VISIBLE);
                        tvName2.setTextColor(Color.parseColor("#333333"));
                        view2.setVisibility(View.INVISIBLE);
                        tvName3.setTextColor(Color.parseColor("#333333"));
                        view3.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        tvName1.setTextColor(Color.parseColor("#333333"));
                        view1.setVisibility(View.INVISIBLE);
                        tvName2.setTextColor(getResources().getColor(R.color.colorPrimary));
                        view2.setVisibility(View.VISIBLE);
                        tvName3.setTextColor(Color.parseColor("#333333"));
                        view3.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        tvName1.setTextColor(Color.parseColor("#333333"));
                        view1.setVisibility(View.INVISIBLE);
                        tvName2.setTextColor(Color.parseColor("#333333"));
                        view2.setVisibility(View.INVISIBLE);
                        tvName3.setTextColor(getResources().getColor(R.color.colorPrimary));
                        view3.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), BookSearchActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    protected Serializable doBackgroundLoad(Serializable param) throws Exception {
        // Fetches the category list whose names and web URLs are read in onCreateViewCompletely.
        return NetManager.getFindUrl();
    }

    @Override
    protected void onResultIsNull(LinearLayout rootView) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl1:
                // setCurrentItem fires onPageSelected when the page changes, which sets the other
                // headers to #333333. The lines after it then set them to #A6A6A6, so after a tap
                // the unselected headers show the lighter grey, while after a swipe they keep
                // #333333. Tapping the header of the current page does not fire the listener, so
                // only this restyling runs.
                viewPager.setCurrentItem(0);
                tvName1.setTextColor(getResources().getColor(R.color.colorPrimary));
                view1.setVisibility(View.VISIBLE);
                tvName2.setTextColor(Color.parseColor("#A6A6A6"));
                view2.setVisibility(View.INVISIBLE);
                tvName3.setTextColor(Color.parseColor("#A6A6A6"));
                view3.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl2:
                viewPager.setCurrentItem(1);
                tvName1.setTextColor(Color.parseColor("#A6A6A6"));
                view1.setVisibility(View.INVISIBLE);
                tvName2.setTextColor(getResources().getColor(R.color.colorPrimary));
                view2.setVisibility(View.VISIBLE);
                tvName3.setTextColor(Color.parseColor("#A6A6A6"));
                view3.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl3:
                viewPager.setCurrentItem(2);
                tvName1.setTextColor(Color.parseColor("#A6A6A6"));
                view1.setVisibility(View.INVISIBLE);
                tvName2.setTextColor(Color.parseColor("#A6A6A6"));
                view2.setVisibility(View.INVISIBLE);
                tvName3.setTextColor(getResources().getColor(R.color.colorPrimary));
                view3.setVisibility(View.VISIBLE);
                break;
        }
    }
}
