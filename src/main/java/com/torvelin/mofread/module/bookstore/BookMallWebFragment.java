/*
 * Builds the bookstore home screen from a HomeDetail object. It shows the user's avatar and shows
 * a welfare dialog when activity data are present. It also maps the category list to three web
 * page URLs. initView hands those URLs to three child web fragments inside a ViewPager, and
 * showPage keeps the tab header (text colour and underline view) in step with the pager. Taps on
 * the tab rows and page swipes both go through showPage, so header and pager agree whichever one
 * drives the change. sift, man and woman must be filled before initView runs, because the child
 * fragments receive them there.
 */
package com.torvelin.mofread.module.bookstore;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvelin.mofread.BaseLoadFragment;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.HomeCateUrl;
import com.torvelin.mofread.manager.entity.HomeDetail;
import com.torvelin.mofread.module.login.LoginResponse;
import com.torvelin.mofread.module.personal.ProfileCentreFragment;
import com.torvelin.mofread.module.search.BookSearchActivity;
import com.torvelin.mofread.util.Tools;
import com.torvelin.mofread.views.dialog.HomeWelfareDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookMallWebFragment extends BaseLoadFragment implements View.OnClickListener {
    private TextView tvName1, tvName2, tvName3, tvName4;
    private View view1, view2, view3, view4;
    private ViewPager viewPager;
    private RelativeLayout rl1, rl2, rl3, rlSearch, rlNewWelfare;
    List<Fragment> fragmentList;
    private BookStoreAdapter bookStoreAdapter;
    private BookMallSiftWebFragment bookMallSiftWebFragment;
    private BookMallManWebFragment bookMallManWebFragment;
    private BookMallWomanWebFragment bookMallWomanWebFragment;
    private ImageView ivImg, ivClose, ivWelfare;
    private ImageButton btnSearch;
    /**
     * Web URLs for the three tabs, copied from HomeDetail.cates by exact category name; each stays
     * null when no category carries that name.
     */
    private String sift, man, woman;

    @Override
    protected View onCreateViewCompletely(Serializable serializable, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_mall, null);
        ivImg = view.findViewById(R.id.ivImg);//头像
        btnSearch = view.findViewById(R.id.btnSearch);
        ivClose = view.findViewById(R.id.ivClose);
        ivWelfare = view.findViewById(R.id.ivWelfare);
        rlNewWelfare = view.findViewById(R.id.rlNewWelfare);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BookSearchActivity.class);
                startActivity(intent);
            }
        });
        // The avatar is loaded only for a logged-in user with a non-empty avatar URL; otherwise
        // the layout's own image stays in place.
        LoginResponse.LoginBean loginBean = LoginResponse.getLogin();
        if (loginBean != null && !TextUtils.isEmpty(loginBean.getAvatar())) {
            GlideHelper.setRoundImage(getActivity(), ivImg, loginBean.getAvatar());
        }
        // The cast requires the incoming object to be a HomeDetail; any other type throws
        // ClassCastException before any tab is built.
        HomeDetail homeDetail = (HomeDetail) serializable;
        if (homeDetail.activity_show != null) {
            // The dialog is created and shown only when activity_show is non-null; the selection
            // listener is attached afterwards.
            final HomeWelfareDialog homeWelfareDialog = new HomeWelfareDialog(getActivity(), homeDetail.activity_show);
            homeWelfareDialog.show();
            homeWelfareDialog.setOnSelectListener(new HomeWelfareDialog.OnSelectListener() {
                @Override
                public void onSelect(String type) {
                    // Type "1" reveals the floating welfare banner rlNewWelfare, and ivClose later
                    // hides it again; any other type opens the first activity entry's push_url
                    // through Tools.doPush.
                    if ("1".equals(type)) {
                        rlNewWelfare.setVisibility(View.VISIBLE);
                    } else {
                        Tools.doPush(getActivity(), homeDetail.activity_show.get(0).push_url);
                    }
                }
            });
        }
        ArrayList<HomeCateUrl> homeCateUrls = homeDetail.cates;
        if (homeCateUrls != null && !homeCateUrls.isEmpty()) {
            // Each category is compared against all three names, so a repeated name overwrites the
            // earlier URL. For example, two "男生" entries leave man holding the second one's
            // web_url.
            for (HomeCateUrl homeCateUrl : homeCateUrls) {
                if ("精选".equals(homeCateUrl.cate_name)) {
                    sift = homeCateUrl.web_url;
                }
                if ("男生".equals(homeCateUrl.cate_name)) {
                    man = homeCateUrl.web_url;
                }
                if ("女生".equals(homeCateUrl.cate_name)) {
                    woman = homeCateUrl.web_url;
                }
            }
        }
        // The avatar tap opens GenericActivity with an Action whose type is
        // ProfileCentreFragment's simple class name, so the host activity knows which page to
        // show.
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentProfile = new Intent(getActivity(), GenericActivity.class);
                Action actionProfile = new Action();
                actionProfile.type = ProfileCentreFragment.class.getSimpleName();
                intentProfile.putExtra(GenericActivity.EXTRA_ACTION, actionProfile);
                intentProfile.putExtra(GenericActivity.EXTRA_TITLE_NAME, "个人资料");
                startActivity(intentProfile);
            }
        });
        // This call must come after the category loop, because initView passes sift, man and woman
        // to the child fragments.
        initView(view, homeDetail);
        return view;
    }

    @Override
    protected Serializable doBackgroundLoad(Serializable serializable) throws Exception {
        // The background load fetches the home data through NetManager.getHomeUrl, and that data
        // feeds the view built above.
        return NetManager.getHomeUrl();
    }

    /**
     * Nothing is added for an empty result, so the empty view keeps whatever the base class puts
     * in it.
     */
    @Override
    protected void onResultIsNull(LinearLayout emptyView) {

    }


    /**
     * 初始化控件
     */
    private void initView(View view, HomeDetail homeDetail) {
        rlSearch = view.findViewById(R.id.rlSearch);
        rl1 = view.findViewById(R.id.rl1);
        rl2 = view.findViewById(R.id.rl2);
        rl3 = view.findViewById(R.id.rl3);
        tvName1 = view.findViewById(R.id.tvName1);
        tvName2 = view.findViewById(R.id.tvName2);
        tvName3 = view.findViewById(R.id.tvName3);
        tvName4 = view.findViewById(R.id.tvName4);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view3 = view.findViewById(R.id.view3);
        view4 = view.findViewById(R.id.view4);
        viewPager = view.findViewById(R.id.viewPage);


        // The three tab rows share this fragment's onClick. rl1 to rl3 map to pages 0 to 2,
        // matching the order in which the fragments are added to fragmentList.
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);


        fragmentList = new ArrayList<>();
        bookMallSiftWebFragment = new BookMallSiftWebFragment();
        bookMallManWebFragment = new BookMallManWebFragment();
        bookMallWomanWebFragment = new BookMallWomanWebFragment();
        // Each URL is handed over before the adapter is created; a tab whose category was missing
        // receives null.
        bookMallSiftWebFragment.setSerializable(sift);
        bookMallManWebFragment.setSerializable(man);
        bookMallWomanWebFragment.setSerializable(woman);
        fragmentList.add(bookMallSiftWebFragment);
        fragmentList.add(bookMallManWebFragment);
        fragmentList.add(bookMallWomanWebFragment);
        // The child fragment manager nests the three pages in this fragment's lifecycle instead of
        // the activity's.
        bookStoreAdapter = new BookStoreAdapter(getChildFragmentManager(), fragmentList);
        // After the adapter is attached, showPage(0) highlights the first tab. An offscreen limit
        // of 2 keeps both other pages alive, so with three pages none is destroyed when switching
        // tabs.
        viewPager.setAdapter(bookStoreAdapter);
        //! 手动调用一次
        showPage(0);
        //!设置ViewPager最大缓存的页面个数
        viewPager.setOffscreenPageLimit(2);
        //! 监听viewPager的滑动事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes to positions 0 to 2 restyle the header through showPage; any other
                // position is ignored.
                switch (position) {
                    case 0:
                        showPage(0);
                        break;
                    case 1:
                        showPage(1);
                        break;
                    case 2:
                        showPage(2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The search row opens BookSearchActivity, the same target as btnSearch.
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BookSearchActivity.class);
                startActivity(intent);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlNewWelfare.setVisibility(View.GONE);
            }
        });
        ivWelfare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the banner image opens the first activity entry's push_url, read from
                // the homeDetail captured when the view was built.
                Tools.doPush(getActivity(), homeDetail.activity_show.get(0).push_url);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tab rows are told apart by view id, and each id maps to the same page index used in
        // fragmentList.
        switch (v.getId()) {
            case R.id.rl1://点击精选
                showPage(0);
                break;
            case R.id.rl2://点击男生
                showPage(1);
                break;
            case R.id.rl3://点击女生
                showPage(2);
                break;
            default:
                break;
        }
    }

    /**
     * 页面选择
     */
    private void showPage(int pos) {
        // Selects page pos and restyles the header: the chosen tab gets colorPrimary and a visible
        // underline, and the others get grey #A6A6A6 with INVISIBLE underlines, which keep their
        // space so the header does not shift. tvName4 and view4 are set inactive in every branch,
        // and a pos outside 0 to 2 changes nothing.
        if (pos == 0) {
            viewPager.setCurrentItem(0);
            //精选
            tvName1.setTextColor(getResources().getColor(R.color.colorPrimary));
            view1.setVisibility(View.VISIBLE);

            //男生
            tvName2.setTextColor(Color.parseColor("#A6A6A6"));
            view2.setVisibility(View.INVISIBLE);

            //女生
            tvName3.setTextColor(Color.parseColor("#A6A6A6"));
            view3.setVisibility(View.INVISIBLE);

            tvName4.setTextColor(Color.parseColor("#A6A6A6"));
            view4.setVisibility(View.INVISIBLE);

        } else if (pos == 1) {
            viewPager.setCurrentItem(1);
            //精选
            tvName1.setTextColor(Color.parseColor("#A6A6A6"));
            view1.setVisibility(View.INVISIBLE);

            //男生
            tvName2.setTextColor(getResources().getColor(R.color.colorPrimary));
            view2.setVisibility(View.VISIBLE);

            //女生
            tvName3.setTextColor(Color.parseColor("#A6A6A6"));
            view3.setVisibility(View.INVISIBLE);

            tvName4.setTextColor(Color.parseColor("#A6A6A6"));
            view4.setVisibility(View.INVISIBLE);

        } else if (pos == 2) {
            viewPager.setCurrentItem(2);
            //精选
            tvName1.setTextColor(Color.parseColor("#A6A6A6"));
            view1.setVisibility(View.INVISIBLE);

            //男生
            tvName2.setTextColor(Color.parseColor("#A6A6A6"));
            view2.setVisibility(View.INVISIBLE);

            //女生
            tvName3.setTextColor(getResources().getColor(R.color.colorPrimary));
            view3.setVisibility(View.VISIBLE);

            tvName4.setTextColor(Color.parseColor("#A6A6A6"));
            view4.setVisibility(View.INVISIBLE);

        }
    }
}
