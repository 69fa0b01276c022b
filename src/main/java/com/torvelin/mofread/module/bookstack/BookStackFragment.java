/*
 * Hosts the book-stack screen: a ViewPager with three pages under three tab headers, plus a search
 * bar that opens BookSearchActivity. Each tab is a RelativeLayout with a name TextView and an
 * indicator view. The selected tab gets colorPrimary text and a visible indicator, while the other
 * two get #808080 text and a hidden indicator. Tapping a tab moves the pager through onClick, and
 * swiping fires onPageSelected; both paths apply the same styling, so the header follows the page
 * either way.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvelin.mofread.BaseFragment;
import com.torvelin.mofread.R;
import com.torvelin.mofread.module.bookstore.BookStoreAdapter;
import com.torvelin.mofread.module.search.BookSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class BookStackFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout rlSearch;
    /**
     * rl1, tvName1 and view1 form tab 0; the 2 and 3 sets form tabs 1 and 2. onClick and
     * onPageSelected both rely on this index.
     */
    private RelativeLayout rl1;
    private RelativeLayout rl2;
    private RelativeLayout rl3;
    private TextView tvName1;
    private TextView tvName2;
    private TextView tvName3;
    private View view1;
    private View view2;
    private View view3;
    private ViewPager viewPager;

    private BookStackManFragment bookStackManFragment;
    private BookStackWomanFragment bookStackWomanFragment;
    private BookStackRankingFragment bookStackRankingFragment;
    private BookStoreAdapter bookStoreAdapter;
    /**
     * The order of this list sets the pager positions: 0 is the man page, 1 the woman page, 2 the
     * ranking page.
     */
    List<Fragment> fragmentList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_book_stack,null);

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
        // Only the three tabs use this fragment as their click listener; the search bar gets its
        // own listener below.
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);

        // New page fragments are created on every onCreateView call.
        fragmentList = new ArrayList<>();
        bookStackManFragment = new BookStackManFragment();
        bookStackWomanFragment = new BookStackWomanFragment();
        bookStackRankingFragment = new BookStackRankingFragment();
        fragmentList.add(bookStackManFragment);
        fragmentList.add(bookStackWomanFragment);
        fragmentList.add(bookStackRankingFragment);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        bookStoreAdapter = new BookStoreAdapter(getChildFragmentManager(),fragmentList);
        viewPager.setAdapter(bookStoreAdapter);

        // Keeps the tab styling in step with the page when the user swipes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is the page's index in fragmentList.
                switch (position){
                    case 0:
                        tvName1.setTextColor(getResources().getColor(R.color.colorPrimary));
                        view1.setVisibility(View.VISIBLE);
                        tvName2.setTextColor(Color.parseColor("#808080"));
                        view2.setVisibility(View.INVISIBLE);
                        tvName3.setTextColor(Color.parseColor("#808080"));
                        view3.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        tvName1.setTextColor(Color.parseColor("#808080"));
                        view1.setVisibility(View.INVISIBLE);
                        tvName2.setTextColor(getResources().getColor(R.color.colorPrimary));
                        view2.setVisibility(View.VISIBLE);
                        tvName3.setTextColor(Color.parseColor("#808080"));
                        view3.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        tvName1.setTextColor(Color.parseColor("#808080"));
                        view1.setVisibility(View.INVISIBLE);
                        tvName2.setTextColor(Color.parseColor("#808080"));
                        view2.setVisibility(View.INVISIBLE);
                        tvName3.setTextColor(getResources().getColor(R.color.colorPrimary));
                        view3.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        tvName1.setTextColor(Color.parseColor("#808080"));
                        view1.setVisibility(View.INVISIBLE);
                        tvName2.setTextColor(Color.parseColor("#808080"));
                        view2.setVisibility(View.INVISIBLE);
                        tvName3.setTextColor(Color.parseColor("#808080"));
                        view3.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Search opens as a separate activity on top of this screen.
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BookSearchActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each case selects its page and restyles the tabs itself. Ids other than the three tabs
        // match no case and do nothing.
        switch (v.getId()){
            case R.id.rl1:
                // ViewPager calls onPageSelected when setCurrentItem changes the page, so the same
                // styling may be applied twice; the result is the same.
                viewPager.setCurrentItem(0);
                tvName1.setTextColor(getResources().getColor(R.color.colorPrimary));
                view1.setVisibility(View.VISIBLE);
                tvName2.setTextColor(Color.parseColor("#808080"));
                view2.setVisibility(View.INVISIBLE);
                tvName3.setTextColor(Color.parseColor("#808080"));
                view3.setVisibility(View.INVISIBLE);
                return;
            case R.id.rl2:
                viewPager.setCurrentItem(1);
                tvName1.setTextColor(Color.parseColor("#808080"));
                view1.setVisibility(View.INVISIBLE);
                tvName2.setTextColor(getResources().getColor(R.color.colorPrimary));
                view2.setVisibility(View.VISIBLE);
                tvName3.setTextColor(Color.parseColor("#808080"));
                view3.setVisibility(View.INVISIBLE);
                return;
            case R.id.rl3:
                viewPager.setCurrentItem(2);
                tvName1.setTextColor(Color.parseColor("#808080"));
                view1.setVisibility(View.INVISIBLE);
                tvName2.setTextColor(Color.parseColor("#808080"));
                view2.setVisibility(View.INVISIBLE);
                tvName3.setTextColor(getResources().getColor(R.color.colorPrimary));
                view3.setVisibility(View.VISIBLE);
                return;
        }
    }
}
