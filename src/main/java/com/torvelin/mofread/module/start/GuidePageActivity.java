/*
 * Shows a two-page swipeable guide, then records the app version and opens the tag-selection
 * screen. onCreate inflates one page per image into mLayouts, which the inner adapter serves to
 * the ViewPager. onPageSelected keeps the dot indicators and the start button in step with the
 * current page. Tapping the start button writes the running version into the FIRST_ENTER
 * preference file, which StartActivity reads to decide whether to show this guide. Back must be
 * pressed twice within two seconds to exit.
 */
package com.torvelin.mofread.module.start;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvelin.mofread.BaseActivity;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Pages in display order: the index equals the ViewPager position, and the list size is the
     * adapter's page count.
     */
    private List<RelativeLayout> mLayouts = new ArrayList<>();
    /**
     * Must equal the length of ids, because initPoints reads ids[0] up to ids[PAGE_TOTAL - 1].
     */
    private static final int PAGE_TOTAL = 2;
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    /**
     * The version written here is read back from this preference file at startup.
     */
    public static final String FIRST_ENTER = StartActivity.FIRST_ENTER;
    /**
     * Dot indicators filled by initPoints. onPageSelected loops over ids.length, so both arrays
     * need the same length.
     */
    private ImageView points[];
    private TextView tvStart;
    private int ids[] = new int[]{
            R.id.iv_guide_1,
            R.id.iv_guide_2};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mViewPager = findViewById(R.id.main_viewpager);
        mViewPager.setVisibility(View.VISIBLE);
        tvStart = findViewById(R.id.tvStart);

        // addWelcomePage ignores its position argument, so the order of these calls alone sets the
        // page order.
        addWelcomePage(R.mipmap.iv_guide_1, 0);
        addWelcomePage(R.mipmap.iv_guide_2, 1);

        mAdapter = new ViewPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);
        // Runs after setContentView because the dots are looked up in the activity layout, not in
        // the pages.
        initPoints();
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = getSharedPreferences(
                        FIRST_ENTER, MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // commit() writes synchronously before finish(), so the stored version is in place
                // before this activity ends.
                editor.putString(StartActivity.VERSION_NAME, Tools.getVersionName()).commit();
                Intent intentTag = new Intent(GuidePageActivity.this, GenericActivity.class);
                Action actionTag = new Action();
                // Sends the same Action type and title as StartActivity uses when no tags are
                // stored, so both paths reach the same tag screen.
                actionTag.type = SelectTagFragment.class.getSimpleName();
                intentTag.putExtra(GenericActivity.EXTRA_ACTION, actionTag);
                intentTag.putExtra(GenericActivity.EXTRA_TITLE_NAME, "书架");
                startActivity(intentTag);
                // Removing the guide from the back stack means pressing back on the tag screen
                // does not return here.
                finish();
            }
        });
    }

    private void initPoints() {
        points = new ImageView[PAGE_TOTAL];
        for (int i = 0; i < PAGE_TOTAL; i++) {
            points[i] = findViewById(ids[i]);
        }
    }

    private void addWelcomePage(int resId, int position) {
        RelativeLayout mLayout;
        // The layout is inflated with a null parent. It is attached to the ViewPager only later,
        // in instantiateItem.
        mLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.view_guide_page, null);
        ImageView iv = mLayout.findViewById(R.id.image);
        iv.setImageResource(resId);
        mLayouts.add(mLayout);
    }

    class ViewPagerAdapter extends PagerAdapter {
        public ViewPagerAdapter() {
        }

        public int getCount() {
            return mLayouts != null ? mLayouts.size() : 0;
        }

        /**
         * Adds the cached layout for this position and returns that same view as the page key,
         * which isViewFromObject compares by identity.
         */
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(mLayouts.get(position), 0);
            return mLayouts.get(position);
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Detaches the view but keeps it in mLayouts, so instantiateItem can add it again when the
         * user swipes back.
         */
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mLayouts.get(position));
        }

        /**
         * No state is saved. The pages are rebuilt from resources in onCreate.
         */
        public Parcelable saveState() {
            return null;
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // Example: position 1 turns dot 1 blue, turns dot 0 grey and shows the start button.
        // Position 0 hides the button with INVISIBLE, so it still keeps its space in the layout.
        for (int i = 0; i < ids.length; i++) {
            if (position == i) {
                points[i].setImageResource(R.drawable.bg_guide_bule);
            } else {
                points[i].setImageResource(R.drawable.bg_guide_gary);
            }
            if (position == 1) {
                tvStart.setVisibility(View.VISIBLE);
            } else {
                tvStart.setVisibility(View.INVISIBLE);
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Time in milliseconds of the back press that last showed the toast. 0 means there has been
     * none.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            long secondTime = System.currentTimeMillis();
            // Presses at 10000 and 11500 ms exit. Presses at 10000 and 12500 ms only show the
            // toast twice, and the second press restarts the window.
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序发福啦", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
            } else {
                finish();
                // System.exit ends the whole process, not just this activity.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
