/*
 * Hosts a four-tab book mall: a ViewPager whose adapter holds four child fragments in a fixed
 * order, with header cells rl1 to rl4 acting as tabs. Tab clicks and page swipes both end in
 * showPage, which moves the pager to the chosen index and highlights that tab's label and
 * indicator while dimming the other three. The header also shows the logged-in user's avatar,
 * which opens a profile screen through GenericActivity, and a search bar that opens
 * BookSearchActivity. showPage uses the views looked up in onCreateView, so it can only run after
 * those lookups.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvelin.mofread.BaseFragment;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.login.LoginResponse;
import com.torvelin.mofread.module.personal.ProfileCentreFragment;
import com.torvelin.mofread.module.search.BookSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class BookMallFragment extends BaseFragment implements View.OnClickListener {
    private BookStoreAdapter bookStoreAdapter;//主viewpager绑定的adapter
    /**
     * List order defines the page index: index 0 to 3 must match tabs rl1 to rl4 and the positions
     * handled by showPage.
     */
    List<Fragment> fragmentList ;
    private RelativeLayout rlSearch;
    private RelativeLayout rl1;
    private RelativeLayout rl2;
    private RelativeLayout rl3;
    private RelativeLayout rl4;
    /**
     * tvNameN and viewN are the label and indicator of tab N; showPage colors one label and shows
     * one indicator at a time.
     */
    private TextView tvName1;
    private TextView tvName2;
    private TextView tvName3;
    private TextView tvName4;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private ViewPager viewPager;
    private BookMallSiftFragment bookMallSiftFragment;
    private BookMallManFragment bookMallManFragment;
    private BookMallWomanFragment bookMallWomanFragment;
    private BookMallFindFragment bookMallFindFragment;
    private ImageView ivImg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_mall,null);
        ivImg = view.findViewById(R.id.ivImg);
        // The avatar is loaded only when a login exists and its avatar string is non-empty;
        // otherwise ivImg keeps whatever the layout gives it.
        LoginResponse.LoginBean loginBean = LoginResponse.getLogin();
        if (loginBean != null) {
            if (!TextUtils.isEmpty(loginBean.getAvatar())) {
                GlideHelper.setRoundImage(getActivity(), ivImg, loginBean.getAvatar());
            }
        }
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentProfile = new Intent(getActivity(), GenericActivity.class);
                // The Action carries ProfileCentreFragment's simple class name as its type, and it
                // is passed to GenericActivity together with a fixed title string as extras.
                Action actionProfile = new Action();
                actionProfile.type = ProfileCentreFragment.class.getSimpleName();
                intentProfile.putExtra(GenericActivity.EXTRA_ACTION, actionProfile);
                intentProfile.putExtra(GenericActivity.EXTRA_TITLE_NAME, "个人资料");
                startActivity(intentProfile);
            }
        });
        rlSearch = view.findViewById(R.id.rlSearch);
        rl1 = view.findViewById(R.id.rl1);
        rl2 = view.findViewById(R.id.rl2);
        rl3 = view.findViewById(R.id.rl3);
        rl4 = view.findViewById(R.id.rl4);
        tvName1 = view.findViewById(R.id.tvName1);
        tvName2 = view.findViewById(R.id.tvName2);
        tvName3 = view.findViewById(R.id.tvName3);
        tvName4 = view.findViewById(R.id.tvName4);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view3 = view.findViewById(R.id.view3);
        view4 = view.findViewById(R.id.view4);
        viewPager = view.findViewById(R.id.viewPage);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        // Adding the pages in the order sift, man, woman, find fixes them at indices 0, 1, 2, 3.
        fragmentList = new ArrayList<>();
        bookMallSiftFragment = new BookMallSiftFragment();
        bookMallManFragment = new BookMallManFragment();
        bookMallWomanFragment = new BookMallWomanFragment();
        bookMallFindFragment = new BookMallFindFragment();
        fragmentList.add(bookMallSiftFragment);
        fragmentList.add(bookMallManFragment);
        fragmentList.add(bookMallWomanFragment);
        fragmentList.add(bookMallFindFragment);
        // The child fragment manager is used because these pages are nested inside this fragment.
        bookStoreAdapter = new BookStoreAdapter(getChildFragmentManager(),fragmentList);
        viewPager.setAdapter(bookStoreAdapter);
        // Sets the first tab as highlighted before the page listener is attached, so the header
        // matches page 0 on first display.
        showPage(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each position maps to the same showPage index; positions outside 0 to 3 are
                // ignored.
                switch (position){
                    case 0:
                        showPage(0);
                        break;
                    case 1:
                        showPage(1);
                        break;
                    case 2:
                        showPage(2);
                        break;
                    case 3:
                        showPage(3);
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
                Intent intent = new Intent(getActivity(), BookSearchActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }


    @Override
    public void onClick(View v) {
        // A tab click calls showPage, whose setCurrentItem can fire onPageSelected and run
        // showPage again for the same index; the repeat only re-applies the same state.
        switch (v.getId()){
            case R.id.rl1:
                    showPage(0);
                break;
            case R.id.rl2:
                    showPage(1);
                break;
            case R.id.rl3:
                    showPage(2);
                break;
            case R.id.rl4:
                    showPage(3);
                break;
        }
    }



    /**
     * Each branch sets the pager item, gives the chosen label colorPrimary and makes its indicator
     * VISIBLE, and turns the other three labels gray with INVISIBLE indicators. INVISIBLE keeps
     * their space, so the header does not shift. For example, pos 2 selects item 2 and highlights
     * tvName3 and view3. Any pos outside 0 to 3 changes nothing.
     */
    private  void  showPage(int pos){
        if(pos ==0){
            viewPager.setCurrentItem(0);
            tvName1.setTextColor(getResources().getColor(R.color.colorPrimary));
            view1.setVisibility(View.VISIBLE);
            tvName2.setTextColor(Color.parseColor("#808080"));
            view2.setVisibility(View.INVISIBLE);
            tvName3.setTextColor(Color.parseColor("#808080"));
            view3.setVisibility(View.INVISIBLE);
            tvName4.setTextColor(Color.parseColor("#808080"));
            view4.setVisibility(View.INVISIBLE);
        }else if(pos ==1){
            viewPager.setCurrentItem(1);
            tvName1.setTextColor(Color.parseColor("#808080"));
            view1.setVisibility(View.INVISIBLE);
            tvName2.setTextColor(getResources().getColor(R.color.colorPrimary));
            view2.setVisibility(View.VISIBLE);
            tvName3.setTextColor(Color.parseColor("#808080"));
            view3.setVisibility(View.INVISIBLE);
            tvName4.setTextColor(Color.parseColor("#808080"));
            view4.setVisibility(View.INVISIBLE);
        }else if(pos==2){
            viewPager.setCurrentItem(2);
            tvName1.setTextColor(Color.parseColor("#808080"));
            view1.setVisibility(View.INVISIBLE);
            tvName2.setTextColor(Color.parseColor("#808080"));
            view2.setVisibility(View.INVISIBLE);
            tvName3.setTextColor(getResources().getColor(R.color.colorPrimary));
            view3.setVisibility(View.VISIBLE);
            tvName4.setTextColor(Color.parseColor("#808080"));
            view4.setVisibility(View.INVISIBLE);
        }else if(pos==3){
            viewPager.setCurrentItem(3);
            tvName1.setTextColor(Color.parseColor("#808080"));
            view1.setVisibility(View.INVISIBLE);
            tvName2.setTextColor(Color.parseColor("#808080"));
            view2.setVisibility(View.INVISIBLE);
            tvName3.setTextColor(Color.parseColor("#808080"));
            view3.setVisibility(View.INVISIBLE);
            tvName4.setTextColor(getResources().getColor(R.color.colorPrimary));
            view4.setVisibility(View.VISIBLE);
        }
    }
}
