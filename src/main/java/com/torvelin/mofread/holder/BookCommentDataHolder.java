/*
 * Binds one reader comment with its author, avatar, star rating, time, support and reply counts.
 * It can also show a nested list of replies. The source string decides which divider is drawn and
 * whether replies are shown. book_id is used only when opening the reply screen. Tapping the
 * support count updates the view at once and calls doSupport, whose HTTP callback either commits
 * the change to the comment object or rolls the view back. getItems turns the replies into holders
 * for the nested adapter built during binding.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.BookCommentDetail;
import com.torvelin.mofread.manager.entity.BookSubCommenDetail;
import com.torvelin.mofread.manager.entity.Response;
import com.torvelin.mofread.module.read.WriteCommentFragment;
import com.torvelin.mofread.net.HttpCallback;
import com.torvelin.mofread.net.HttpManager;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BookCommentDataHolder extends DataHolder {
    /**
     * The book the comment belongs to; it is passed on only when opening the reply screen.
     */
    private String book_id;
    private String source;

    public BookCommentDataHolder(Object data, int type, String source, String book_id) {
        super(data, type);
        this.book_id = book_id;
        this.source = source;
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        View[] views = holder.getParams();
        TextView tvName = (TextView) views[0];
        TextView tvCommentContent = (TextView) views[1];
        TextView tvCommentTime = (TextView) views[2];
        TextView tvSupportNum = (TextView) views[3];
        TextView tvCommentNum = (TextView) views[4];
        RatingBar rc_rate = (RatingBar) views[5];
        ImageView ivHead = (ImageView) views[6];
        RecyclerView recyclerView = (RecyclerView) views[7];
        View llBookSubComment = views[8];
        View line1 = views[9];
        View line2 = views[10];
        // Exactly one of the two dividers is shown: line2 for the "book" source, line1 for every
        // other source.
        if ("book".equals(source)) {
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
        }
        final BookCommentDetail bookCommentDetail = (BookCommentDetail) data;
        ArrayList<BookSubCommenDetail> bookSubCommenDetails = bookCommentDetail.child_comment;
        // Replies appear only when source is exactly "read" and the comment has at least one
        // child. Otherwise the whole reply block is hidden.
        if (bookSubCommenDetails == null || bookSubCommenDetails.isEmpty() || !"read".equals(source)) {
            llBookSubComment.setVisibility(View.GONE);
        } else {
            llBookSubComment.setVisibility(View.VISIBLE);
            // A fresh layout manager and adapter are built on every bind, replacing whatever the
            // recycled nested list held. Item animation is turned off.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(null);
            GenericAdapter adapter = new GenericAdapter(context) {
                @Override
                public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    GenericViewHolder holder = null;
                    // Only view type 1 is inflated, which matches the 0x01 type getItems gives
                    // every reply; any other type gets a null holder.
                    if (viewType == 1) {
                        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_sub_comment, null);
                        TextView tvName = item.findViewById(R.id.tvName);
                        TextView tvContent = item.findViewById(R.id.tvContent);
                        holder = new GenericViewHolder(item, tvName, tvContent);
                    }
                    return holder;
                }
            };
            adapter.addDataHolders(getItems(bookSubCommenDetails));
            recyclerView.setAdapter(adapter);
        }

        // Each text field is set on both branches, so an empty value clears the recycled row's
        // text.
        if (!TextUtils.isEmpty(bookCommentDetail.nickname)) {
            tvName.setText(bookCommentDetail.nickname);
        } else {
            tvName.setText("");
        }
        if (!TextUtils.isEmpty(bookCommentDetail.time)) {
            tvCommentTime.setText(bookCommentDetail.time);
        } else {
            tvCommentTime.setText("");
        }
        if (!TextUtils.isEmpty(bookCommentDetail.zan_num)) {
            tvSupportNum.setText(bookCommentDetail.zan_num);
        } else {
            tvSupportNum.setText("");
        }
        if (!TextUtils.isEmpty(bookCommentDetail.reply_num)) {
            tvCommentNum.setText(bookCommentDetail.reply_num);
        } else {
            tvCommentNum.setText("");
        }
        if (!TextUtils.isEmpty(bookCommentDetail.content)) {
            tvCommentContent.setText(bookCommentDetail.content);
        } else {
            tvCommentContent.setText("");
        }

        // The support icon follows is_zan only when zan_num is non-empty: "0" shows the default
        // icon and "1" the filled one. Any other case leaves the recycled icon unchanged.
        if (!TextUtils.isEmpty(bookCommentDetail.zan_num) && "0".equals(bookCommentDetail.is_zan)) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_support_default);
            tvSupportNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else if (!TextUtils.isEmpty(bookCommentDetail.zan_num) && "1".equals(bookCommentDetail.is_zan)) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_support);
            tvSupportNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        // star must be a whole-number string, since Integer.valueOf parses it before the rating is
        // set.
        rc_rate.setRating(Integer.valueOf(bookCommentDetail.star));
        GlideHelper.setRoundImage(context, ivHead, bookCommentDetail.logo);
        tvSupportNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Supporting goes one way only: a tap acts only on a non-empty count whose is_zan
                // is "0". The view shows the new state at once; for example, zan_num "12" displays
                // 13 with the filled icon. The view stays disabled until doSupport's callback
                // re-enables it, which blocks repeat taps.
                if (!TextUtils.isEmpty(bookCommentDetail.zan_num) && "0".equals(bookCommentDetail.is_zan)) {
                    tvSupportNum.setEnabled(false);
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_support);
                    tvSupportNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvSupportNum.setText((Integer.valueOf(bookCommentDetail.zan_num) + 1) + "");
                    doSupport(context, bookCommentDetail, tvSupportNum);
                }
            }
        });

        tvCommentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replying opens GenericActivity with a WriteCommentFragment Action. Type "1", the
                // comment's id and nickname, and the book id describe the comment being answered.
                Intent intentWrite = new Intent(context, GenericActivity.class);
                Action actionWrite = new Action();
                actionWrite.type = WriteCommentFragment.class.getSimpleName();
                actionWrite.put("book_id", book_id);
                actionWrite.put("id", bookCommentDetail.id);
                actionWrite.put("name", bookCommentDetail.nickname);
                actionWrite.put("type", "1");
                intentWrite.putExtra("android.intent.extra.ACTION", actionWrite);
                intentWrite.putExtra("android.intent.extra.TITLE_NAME", "回复");
                context.startActivity(intentWrite);
            }
        });
    }

    /**
     * Sends the support request for one comment, keyed by its id (cid) and the user's code from
     * Utils.getUCode(). The TextView already shows the optimistic count. This callback either
     * commits that count to the model or rolls the view back, and re-enables the view in both
     * cases.
     */
    private void doSupport(final Context context, final BookCommentDetail bookCommentDetail, final TextView tvSupportNum) {

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cid", bookCommentDetail.id);
        params.put("u_code", Utils.getUCode());
        HttpManager.getInstance().doAsynGet("https://api.reader.example/wxopen/api_comment/addZan.html", params, new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                // A network failure restores the enabled state, the default icon and the stored
                // count, undoing the optimistic update.
                tvSupportNum.setEnabled(true);
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_support_default);
                tvSupportNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tvSupportNum.setText(bookCommentDetail.zan_num);
            }

            @Override
            public void onResponse(String result) throws Exception {
                tvSupportNum.setEnabled(true);
                Gson gson = new Gson();
                Response<List<?>> response = gson.fromJson(result, new TypeToken<Response<List<?>>>() {
                }.getType());
                // Status 1 commits the support to the model. is_zan becomes "1", so later taps are
                // ignored, and zan_num gains one ("12" becomes "13"), matching what the view
                // already shows. Any other status rolls the view back to the stored count and the
                // default icon.
                if (response.status == 1) {
                    bookCommentDetail.is_zan = "1";
                    bookCommentDetail.zan_num = (Integer.valueOf(bookCommentDetail.zan_num) + 1) + "";
                } else {
                    tvSupportNum.setText(bookCommentDetail.zan_num);
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_support_default);
                    tvSupportNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvSupportNum.setText(bookCommentDetail.zan_num);
                }
            }
        });
    }

    /**
     * Wraps each reply in a BookSubCommentDataHolder of type 0x01 for the nested adapter; null or
     * empty input gives an empty list.
     */
    public List<DataHolder> getItems(ArrayList<BookSubCommenDetail> bookSubCommenDetails) {
        List<DataHolder> items = new ArrayList<>();
        if (bookSubCommenDetails != null && !bookSubCommenDetails.isEmpty()) {
            for (BookSubCommenDetail bookSubCommenDetail : bookSubCommenDetails) {
                items.add(new BookSubCommentDataHolder(bookSubCommenDetail, 0x01));
            }
        }
        return items;
    }
}
