/*
 * Top row of the feed: a banner, a heading, a search entry, a radio group choosing the woman or
 * man side, and a vertical list of that side's books. bind fills the banner only while it is empty
 * and starts it only once per holder. It wires up search, applies the currently checked side, and
 * only then listens to the radio group. A user's radio change goes through onCheckedChanged to
 * setRadio, which swaps the list and heading, and is then reported to recommendTopEvent.
 */
package com.torvelin.mofread.module.recommend.holder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.BaseViewHolder;
import com.torvelin.mofread.module.recommend.RecommendTopEvent;
import com.torvelin.mofread.module.recommend.adapter.RecommendChildAdapter;
import com.torvelin.mofread.module.recommend.bean.RecommendTopBean;
import com.torvelin.mofread.views.banner.BannerView;

public class RecommendTopViewHolder extends BaseViewHolder<BaseBean> implements RadioGroup.OnCheckedChangeListener{

    private View icon;
    private TextView tvTitle;
    private RadioButton cbWoman;
    private RadioButton cbMan;
    private RadioGroup radioGroup;
    private View vSearch;
    private BannerView bannerView;

    private RecyclerView recyclerView;

    private BannerView.OnBannerListener onBannerListener;
    /**
     * Set only after start succeeds, so the banner is started once per holder even though bind
     * runs again for each rebind.
     */
    private boolean bannerStarted = false;

    private ImageView ivSearch;

    /**
     * Last bound bean. setRadio reads its book lists and writes the selected heading back into it.
     */
    private RecommendTopBean topBean;
    private RecommendChildAdapter recommendChildAdapter;


    private RecommendTopEvent recommendTopEvent;

    public void setRecommendTopEvent(RecommendTopEvent recommendTopEvent) {
        this.recommendTopEvent = recommendTopEvent;
    }

    public RecommendTopViewHolder(View view, BannerView.OnBannerListener onBannerListener) {
        super(view);
        this.onBannerListener = onBannerListener;
        bannerView = view.findViewById(R.id.bannerView);
        ivSearch = view.findViewById(R.id.ivSearch);
        // The same listener is set again in bind whenever the banner gets its data.
        bannerView.setOnBannerListener(onBannerListener);


        icon = view.findViewById(R.id.icon);
        tvTitle = view.findViewById(R.id.tvTitle);
        cbWoman = view.findViewById(R.id.cbWoman);
        cbMan = view.findViewById(R.id.cbMan);
        radioGroup = view.findViewById(R.id.radioGroup);
        vSearch = view.findViewById(R.id.v_search);

        recyclerView = itemView.findViewById(R.id.recyclerView);
        recommendChildAdapter = new RecommendChildAdapter();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recommendChildAdapter);

    }

    @Override
    public void bind(BaseBean data) {
        // The listener is detached for the whole bind and reattached at its end. This way
        // onCheckedChanged, which also fires onSide, runs only for selection changes made after
        // bind returns.
        radioGroup.setOnCheckedChangeListener(null);
        topBean = (RecommendTopBean) data;
        tvTitle.setText(topBean.getTitle());
        // Data is added only while the banner is empty. A rebind, even with another bean, keeps
        // the first banner list instead of appending a second copy.
        if (bannerView.getBannerList().size() == 0){
            bannerView.addDatas(topBean.getBannerList());
            bannerView.setOnBannerListener(onBannerListener);
            bannerView.notifyDataSetChanged();
        }

        try {
            if (!bannerStarted){
                // start needs an Activity context. If the cast or the start throws, bannerStarted stays
                // false and the next bind tries again.
                bannerView.start((Activity) itemView.getContext(),2000);
                bannerStarted = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Attached again on each bind. The null check covers a holder created before any event was
        // set.
        vSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommendTopEvent != null) {
                    recommendTopEvent.onSearch();
                }
            }
        });

        // Applies the side already checked. If no button is checked, getCheckedRadioButtonId
        // returns -1, setRadio matches no case, and the title from the bean stays with the
        // adapter's previous list.
        setRadio(radioGroup.getCheckedRadioButtonId());
        radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * For the woman or man button, writes that side's heading into both the bean and the view,
     * gives the adapter that side's list, and redraws it. Any other id changes nothing.
     */
    private void setRadio(int checkedId) {
        switch (checkedId) {
            case R.id.cbWoman:
                // Storing the heading in the bean makes a later bind show the same heading at its
                // tvTitle step.
                topBean.setTitle("女生热门");
                tvTitle.setText("女生热门");
                recommendChildAdapter.setDataList(topBean.getWomanBookBean());
                recommendChildAdapter.notifyDataSetChanged();
                break;
            case R.id.cbMan:
                topBean.setTitle("男生热门");
                tvTitle.setText("男生热门");
                recommendChildAdapter.setDataList(topBean.getManBookBean());
                recommendChildAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        setRadio(checkedId);
        if (recommendTopEvent != null) {
            recommendTopEvent.onSide(checkedId);
        }
    }
}
