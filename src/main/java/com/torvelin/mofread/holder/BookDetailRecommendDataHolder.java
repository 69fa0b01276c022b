/*
 * Binds the recommendation row of a book's detail page: up to four books in fixed slots, each
 * opening BookDetailActivity, plus a refresh button. A refresh click spins the icon. The
 * animation's start callback disables the button and calls refreshRecommend, which fetches a new
 * list over HTTP. On a usable reply the list is stored in the bookDetails field and the adapter is
 * asked to rebind this row, so onBindView runs again. The bookDetails field, set on each bind, is
 * the state that links the bind to the network callback.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.manager.entity.BookDetails;
import com.torvelin.mofread.manager.entity.BookInfo;
import com.torvelin.mofread.manager.entity.Response;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.net.HttpCallback;
import com.torvelin.mofread.net.HttpManager;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BookDetailRecommendDataHolder extends DataHolder {

    /**
     * The BookDetails last bound; refreshRecommend writes the fetched list into its recommend
     * field.
     */
    private BookDetails bookDetails;
    /**
     * Supplied by the owner so a finished refresh can ask it to rebind this row.
     */
    private GenericAdapter adapter;

    public BookDetailRecommendDataHolder(Object data, int viewType, GenericAdapter adapter) {
        super(data, viewType);
        this .adapter = adapter;
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder viewHolder, final int position, Object data) {
        // Views by fixed index: 0 refresh button, 1 refresh icon, 2–5 slot containers, 6–9 slot
        // images, 10–13 slot names.
        View[] views = viewHolder.getParams();
        final LinearLayout llRecommendRefresh = (LinearLayout) views[0];
        final ImageView ivRefresh = (ImageView) views[1];
        LinearLayout ll1 = (LinearLayout) views[2];
        LinearLayout ll2 = (LinearLayout) views[3];
        LinearLayout ll3 = (LinearLayout) views[4];
        LinearLayout ll4 = (LinearLayout) views[5];
        ImageView ivImg1 = (ImageView) views[6];
        ImageView ivImg2 = (ImageView) views[7];
        ImageView ivImg3 = (ImageView) views[8];
        ImageView ivImg4 = (ImageView) views[9];
        TextView tvBookName1 = (TextView) views[10];
        TextView tvBookName2 = (TextView) views[11];
        TextView tvBookName3 = (TextView) views[12];
        TextView tvBookName4 = (TextView) views[13];

        bookDetails = (BookDetails) data;
        // Final so the click listeners below can read it; each listener indexes this list as
        // captured at bind time.
        final ArrayList<BookInfo> recommends = bookDetails.recommend;
        // Only the first four entries of a longer list are shown. Unused slots are INVISIBLE, not
        // GONE, so the four-slot layout keeps its spacing. The names are cleared first, so an
        // entry without a name shows none. With an empty list no branch runs, and all slots keep
        // their earlier visibility and images.
        tvBookName1.setText("");
        tvBookName2.setText("");
        tvBookName3.setText("");
        tvBookName4.setText("");
        // Worked case: a list of 6 takes this branch and shows entries 0–3, while a list of 2
        // takes the size == 2 branch, showing slots 1 and 2 and hiding 3 and 4.
        if (recommends.size() >= 4) {
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
            ll4.setVisibility(View.VISIBLE);

            GlideHelper.showImageView(ivImg1, recommends.get(0).book_img);
            GlideHelper.showImageView(ivImg2, recommends.get(1).book_img);
            GlideHelper.showImageView(ivImg3, recommends.get(2).book_img);
            GlideHelper.showImageView(ivImg4, recommends.get(3).book_img);
            if (!TextUtils.isEmpty(recommends.get(0).book_name)) {
                tvBookName1.setText(recommends.get(0).book_name);
            }

            if (!TextUtils.isEmpty(recommends.get(1).book_name)) {
                tvBookName2.setText(recommends.get(1).book_name);
            }

            if (!TextUtils.isEmpty(recommends.get(2).book_name)) {
                tvBookName3.setText(recommends.get(2).book_name);
            }

            if (!TextUtils.isEmpty(recommends.get(3).book_name)) {
                tvBookName4.setText(recommends.get(3).book_name);
            }
        } else if (recommends.size() == 3) {

            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
            ll4.setVisibility(View.INVISIBLE);

            GlideHelper.showImageView(ivImg1, recommends.get(0).book_img);
            GlideHelper.showImageView(ivImg2, recommends.get(1).book_img);
            GlideHelper.showImageView(ivImg3, recommends.get(2).book_img);
            if (!TextUtils.isEmpty(recommends.get(0).book_name)) {
                tvBookName1.setText(recommends.get(0).book_name);
            }

            if (!TextUtils.isEmpty(recommends.get(1).book_name)) {
                tvBookName2.setText(recommends.get(1).book_name);
            }

            if (!TextUtils.isEmpty(recommends.get(2).book_name)) {
                tvBookName3.setText(recommends.get(2).book_name);
            }
        } else if (recommends.size() == 2) {

            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.INVISIBLE);
            ll4.setVisibility(View.INVISIBLE);

            GlideHelper.showImageView(ivImg1, recommends.get(0).book_img);
            GlideHelper.showImageView(ivImg2, recommends.get(1).book_img);
            if (!TextUtils.isEmpty(recommends.get(0).book_name)) {
                tvBookName1.setText(recommends.get(0).book_name);
            }

            if (!TextUtils.isEmpty(recommends.get(1).book_name)) {
                tvBookName2.setText(recommends.get(1).book_name);
            }
        } else if (recommends.size() == 1) {

            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.INVISIBLE);
            ll3.setVisibility(View.INVISIBLE);
            ll4.setVisibility(View.INVISIBLE);

            GlideHelper.showImageView(ivImg1, recommends.get(0).book_img);
            if (!TextUtils.isEmpty(recommends.get(0).book_name)) {
                tvBookName1.setText(recommends.get(0).book_name);
            }
        }

        // Listeners are set on all four slots whatever the list size; ll1 to ll4 open entries 0 to
        // 3, passing the title and book_id extras.
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("title", recommends.get(0).book_name);
                intent.putExtra("book_id", recommends.get(0).id);
                context.startActivity(intent);
            }
        });
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("title", recommends.get(1).book_name);
                intent.putExtra("book_id", recommends.get(1).id);
                context.startActivity(intent);
            }
        });
        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("title", recommends.get(2).book_name);
                intent.putExtra("book_id", recommends.get(2).id);
                context.startActivity(intent);
            }
        });
        ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("title", recommends.get(3).book_name);
                intent.putExtra("book_id", recommends.get(3).id);
                context.startActivity(intent);
            }
        });

        llRecommendRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An animation still attached to the icon marks a spin begun by an earlier click;
                // in that case the click cancels and clears it and starts no request.
                Animation operatingAnim = ivRefresh.getAnimation();

                if (operatingAnim == null) {
                    // A linear interpolator keeps the spin at an even speed.
                    operatingAnim = AnimationUtils.loadAnimation(context, R.anim.main_refresh_anim);
                    LinearInterpolator lin = new LinearInterpolator();
                    operatingAnim.setInterpolator(lin);
                    ivRefresh.startAnimation(operatingAnim);
                    // The listener is attached after startAnimation and still catches the start,
                    // because Animation reports its start when it first runs in a draw pass, after
                    // this click handler has returned.
                    operatingAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Disabling the button stops further clicks until a network callback
                            // enables it again; the request is issued here, so it begins together
                            // with the spin.
                            llRecommendRefresh.setEnabled(false);

                            refreshRecommend(llRecommendRefresh, ivRefresh, position);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    operatingAnim.cancel();
                    ivRefresh.clearAnimation();
                }
            }
        });
    }

    /**
     * Requests a fresh recommendation list, sending the user code from Utils.getUCode() as the
     * u_code parameter. Success and failure both re-enable the button and stop the spin first.
     */
    private void refreshRecommend(final View llRefresh, final ImageView ivRefresh, final int position) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("u_code", Utils.getUCode());
        HttpManager.getInstance().doAsynGet("https://api.novel-app.example/wxopen/api_book/recommend.html", params, new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                llRefresh.setEnabled(true);
                ivRefresh.clearAnimation();
            }

            @Override
            public void onResponse(String result) throws Exception {
                llRefresh.setEnabled(true);
                ivRefresh.clearAnimation();
                Gson gson = new Gson();
                // The TypeToken keeps the generic type, so Gson builds a Response holding an
                // ArrayList of BookInfo rather than raw maps.
                Response<ArrayList<BookInfo>> response = gson.fromJson(result, new TypeToken<Response<ArrayList<BookInfo>>>() {
                }.getType());
                // Only status 1 with a non-empty list replaces the recommendations; any other
                // reply keeps the list already shown. A malformed body makes fromJson throw, which
                // onResponse declares.
                if (response != null && response.status == 1) {
                    if (response.data != null && !response.data.isEmpty()) {
                        bookDetails.recommend = response.data;
                        // Asks the adapter to rebind row position, the position captured when this
                        // row was bound.
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        });
    }
}
