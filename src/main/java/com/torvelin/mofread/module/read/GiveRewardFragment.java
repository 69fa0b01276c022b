/*
 * Shows the reward screen for one book and sends gifts to its author. doBackgroundLoad reads
 * book_id and fetches the reward detail. onCreateViewCompletely then builds a RecyclerView with up
 * to three rows: a head row with the reward list (view type 1), an author row only when info is
 * present (type 2), and a gift pager only when the gift list is non-empty (type 3). Tapping the
 * send button takes the gift marked isShowBg and checks it against the coin balance before sending
 * a pay request. On success it reloads the head row's rewards, lowers the shown and stored
 * balance, and clears the selection. Gift selection can be replaced through onRefreshEvent, which
 * only arrives between the EventBus register in onCreateViewCompletely and the unregister in
 * onDestroyView.
 */
package com.torvelin.mofread.module.read;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelin.mofread.BaseLoadFragment;
import com.torvelin.mofread.R;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.holder.GiveRewardAuthorDataHolder;
import com.torvelin.mofread.holder.GiveRewardGiftDataHolder;
import com.torvelin.mofread.holder.GiveRewardHeadDataHolder;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.BookAuthorDetail;
import com.torvelin.mofread.manager.entity.GiveReward;
import com.torvelin.mofread.manager.entity.GiveRewardDetail;
import com.torvelin.mofread.manager.entity.GiveRewardGiftDetail;
import com.torvelin.mofread.manager.entity.Response;
import com.torvelin.mofread.manager.entity.Sign;
import com.torvelin.mofread.net.HttpCallback;
import com.torvelin.mofread.net.HttpManager;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;
import com.torvelin.mofread.util.PrefUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiveRewardFragment extends BaseLoadFragment {
    TextView tvGiveReward;
    /**
     * The loaded detail; it must be assigned before getItems runs, because getItems reads its
     * list, info and giftList.
     */
    GiveReward giveReward;
    /**
     * Kept so getGiveReward can push a fresh reward list into the head row after a gift is sent.
     */
    GiveRewardHeadDataHolder giveRewardHeadDataHolder;
    TextView tvBalanceNum;
    /**
     * The list whose isShowBg flags mark the chosen gift; doGiveReward reads it and clears the
     * flag after a successful send.
     */
    private List<GiveRewardGiftDetail> gifts;

    @Override
    protected View onCreateViewCompletely(Serializable result, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_give_reward, null);
        // Paired with the unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
         tvGiveReward = view.findViewById(R.id.tvGiveReward);
        tvBalanceNum = view.findViewById(R.id.tvBalanceNum);
        ImageButton btnBack = view.findViewById(R.id.btnBack);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, notifyItemChanged(2) after a send redraws the gift row without a
        // change animation.
        recyclerView.setItemAnimator(null);
        // The viewType values 1, 2 and 3 match the type numbers that getItems passes to the head,
        // author and gift data holders.
        adapter = new GenericAdapter(getActivity()) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                GenericViewHolder holder = null;
                if (viewType == 1) {
                    //打赏弹幕
                    View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_give_reward_head, null);
                    ImageView ivImg1 = itemView.findViewById(R.id.ivImg1);
                    ImageView ivImg2 = itemView.findViewById(R.id.ivImg2);
                    ImageView ivImg3 = itemView.findViewById(R.id.ivImg3);
                    ImageView ivImg4 = itemView.findViewById(R.id.ivImg4);
                    ImageView ivImg5 = itemView.findViewById(R.id.ivImg5);
                    DanmakuView sv_danmaku = itemView.findViewById(R.id.sv_danmaku);
                    TextView tvGiveRewardNum = itemView.findViewById(R.id.tvGiveRewardNum);
                    View llGiveReward = itemView.findViewById(R.id.llGiveReward);
                    int height = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_share_height);
                    // The row is inflated without a parent, so it has no layout params from XML; a
                    // full-width row with a fixed height from the dimension resource is set here
                    // instead.
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
                    itemView.setLayoutParams(layoutParams);
                    holder = new GenericViewHolder(itemView, ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, sv_danmaku, tvGiveRewardNum, llGiveReward);
                } else if (viewType == 2) {
                    View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_give_reward_author, null);
                    ImageView ivImg = itemView.findViewById(R.id.ivImg);
                    TextView tvName = itemView.findViewById(R.id.tvName);
                    int height = getContext().getResources().getDimensionPixelSize(R.dimen.item_give_reward_author_height);
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
                    itemView.setLayoutParams(layoutParams);
                    holder = new GenericViewHolder(itemView, ivImg, tvName);
                } else if (viewType == 3) {
                    View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_give_reward_gift, null);
                    ViewPager viewPager = itemView.findViewById(R.id.viewPager);
                    LinearLayout llPoints = itemView.findViewById(R.id.llPoints);
                    int height = getContext().getResources().getDimensionPixelSize(R.dimen.layout_main_classification_height_second);
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
                    itemView.setLayoutParams(layoutParams);
                    holder = new GenericViewHolder(itemView, viewPager, llPoints);
                }
                return holder;
            }
        };
        // This assignment comes before getItems, which reads giveReward; getItems also writes
        // tvBalanceNum, so that view has to be found first.
        giveReward = (GiveReward) result;
        adapter.addDataHolders(getItems());
        recyclerView.setAdapter(adapter);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        tvGiveReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled while the request is in flight; each branch of
                // doGiveReward and both HTTP callbacks enable it again.
                tvGiveReward.setEnabled(false);
                doGiveReward();
            }
        });
        return view;
    }

    /**
     * These are fields so the async success callback can still read the chosen gift's id and price
     * after doGiveReward returns.
     */
    String gid = null;
    String gold = null;
    private void doGiveReward() {
        // gifts starts as the gift list with its preselected first gift and then comes from
        // onRefreshEvent; the first item with isShowBg set is taken as the selection, and none
        // (as after a send, which clears it) leaves gid empty.
        gid = null;
        if (gifts != null && !gifts.isEmpty()) {
            for (int i = 0; i < gifts.size(); i++) {
                GiveRewardGiftDetail giveRewardGiftDetail = gifts.get(i);
                if (giveRewardGiftDetail.isShowBg) {
                    gid = giveRewardGiftDetail.id;
                    gold = giveRewardGiftDetail.val;
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(gid)) {
            // The balance must cover the gift's val, e.g. 100 coins allow a 100-coin gift. A reply
            // without the author info or its balance counts as too few coins.
            if (bookAuthorDetail != null && !TextUtils.isEmpty(bookAuthorDetail.can_use_coins)
                    && Integer.valueOf(bookAuthorDetail.can_use_coins)>=Integer.valueOf(gold)) {
                // Each request sends exactly one unit of the chosen gift, for the book loaded in
                // doBackgroundLoad.
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("num", "1");
                params.put("book_id", book_id);
                params.put("gid", gid);
                params.put("u_code", Utils.getUCode());
                HttpManager.getInstance().doAsynGet("https://app1.reader-backend.example/wxopen/api_gift/pay_gift.html", params, new HttpCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        tvGiveReward.setEnabled(true);
                        Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String result) throws Exception {
                        tvGiveReward.setEnabled(true);
                        Gson gson = new Gson();
                        // Only status and msg are read from the reply; the data list is parsed
                        // loosely as a list of any element type.
                        Response<List<?>> response = gson.fromJson(result, new TypeToken<Response<List<?>>>() {
                        }.getType());
                        if (response.status == 1) {
                            Toast.makeText(getActivity(), "打赏成功", Toast.LENGTH_SHORT).show();
                            // Reloads the reward records so the head row shows the gift just sent.
                            getGiveReward();
                            // New balance is the balance minus the gift price, e.g. 500 - 100 =
                            // 400; it is kept, so a second gift is checked against it.
                            bookAuthorDetail.can_use_coins = ""+ (Integer.valueOf(bookAuthorDetail.can_use_coins)-Integer.valueOf(gold));
                            tvBalanceNum.setText(bookAuthorDetail.can_use_coins);
                            // The reduced balance is also saved as an int preference under
                            // "can_use_coins", and a Sign event is posted for any other
                            // subscribers.
                            PrefUtil.setInt("can_use_coins", Integer.valueOf(bookAuthorDetail.can_use_coins));
                            EventBus.getDefault().post(new Sign());
                            // Clears the flag on the gift just sent and redraws adapter position
                            // 2, which holds the gift row after the head and author rows. The next
                            // tap then finds no selection until the user picks a gift again.
                            for (int i = 0; i < gifts.size(); i++) {
                                GiveRewardGiftDetail giveRewardGiftDetail = gifts.get(i);
                                if (gid.equals(giveRewardGiftDetail.id)) {
                                    gifts.get(i).isShowBg = false;
                                    adapter.notifyItemChanged(2);
                                    break;
                                }
                            }
                        } else if (response.status == 0) {
                            if (!TextUtils.isEmpty(response.msg)) {
                                Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            } else {
                tvGiveReward.setEnabled(true);
                Toast.makeText(getActivity(), "书币不足，请充值！", Toast.LENGTH_SHORT).show();
            }
        } else {
            tvGiveReward.setEnabled(true);
            Toast.makeText(getActivity(), "暂未选择任何礼物", Toast.LENGTH_SHORT).show();
        }
    }

    private String book_id;
    private GenericAdapter adapter;
    private ArrayList<GiveRewardDetail> giveRewardDetails = new ArrayList<>();
    private BookAuthorDetail bookAuthorDetail;

    /**
     * Besides building the rows, this stores the reward list and author info in fields and makes
     * the gift list the selection source. When the gift list is null or empty, gifts is left as it
     * was and no gift row is added.
     */
    private List<DataHolder> getItems() {
        List<DataHolder> list = new ArrayList<>();
        giveRewardDetails = giveReward.list;
        bookAuthorDetail = giveReward.info;
        // The balance label is only filled when the reply carries a non-empty balance, for example
        // "500" shown as "500 书币".
        if (bookAuthorDetail != null && !TextUtils.isEmpty(bookAuthorDetail.can_use_coins)) {
            tvBalanceNum.setText(bookAuthorDetail.can_use_coins + " 书币");
        }
        ArrayList<GiveRewardGiftDetail> giveRewardGiftDetails = giveReward.giftList;
        giveRewardHeadDataHolder = new GiveRewardHeadDataHolder(giveRewardDetails, 1);
        list.add(giveRewardHeadDataHolder);
        if (bookAuthorDetail != null) {
            list.add(new GiveRewardAuthorDataHolder(bookAuthorDetail, 2));
        }
        if (giveRewardGiftDetails != null && !giveRewardGiftDetails.isEmpty()) {
            // The first gift is preselected, so tapping send without choosing sends that gift.
            giveRewardGiftDetails.get(0).isShowBg = true;
            gifts = giveRewardGiftDetails;
            list.add(new GiveRewardGiftDataHolder(giveRewardGiftDetails, 3));
        }
        return list;
    }

    @Override
    protected Serializable doBackgroundLoad(Serializable serializable) throws Exception {
        book_id = ((Action) serializable).getString("book_id");
        return NetManager.getGiveRewardDetail(book_id);
    }

    @Override
    protected void onResultIsNull(LinearLayout parent) {
    }

    /**
     * Runs on the main thread, the same thread that reads gifts on click. EventBus matches on the
     * posted object's class, so a List posted while this is registered lands here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(List<GiveRewardGiftDetail> gifts) {
        this.gifts = gifts;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view stops onRefreshEvent once the view is gone; creating the
        // view again registers anew.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests the first page of up to 100 reward records for the book. Only a reply with status 1
     * and a non-null list updates the head row; a failure changes nothing on screen.
     */
    public void getGiveReward() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("book_id", book_id);
        params.put("page", "1");
        params.put("size", "100");
        params.put("u_code", Utils.getUCode());
        HttpManager.getInstance().doAsynGet("https://app1.reader-backend.example/wxopen/api_gift/pay_gift_details.html", params, new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onResponse(String result) throws Exception {
                Gson gson = new Gson();
                Response<GiveReward> response = gson.fromJson(result, new TypeToken<Response<GiveReward>>() {
                }.getType());
                if (response.status == 1 && response.data!=null && response.data.list!=null) {
                    giveRewardHeadDataHolder.setGiveRewardDetails(response.data.list);
                }
            }
        });
    }
}
