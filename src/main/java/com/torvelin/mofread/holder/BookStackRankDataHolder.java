/*
 * Binds one row holding four leaderboards, read from the click_data, sell_data, gift_data and
 * pot_data lists of a BookStackRank, and shows at most the first three book names of each as
 * numbered lines. onBindView first blanks all twelve name TextViews. For each list it then picks a
 * branch by size (three or more, exactly two, exactly one) and writes a styled "N.name" string
 * into the matching slots. Slots without an entry stay blank. The rank digit gets a color that
 * differs per list, and the name gets a color shared by all four lists. Finally each of the four
 * RelativeLayouts gets a click listener that opens BookStackRankListActivity with a string "type"
 * extra, "2" to "5", when its list at click time has entries.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvelin.mofread.manager.entity.BookStackRank;
import com.torvelin.mofread.module.bookstack.BookStackRankListActivity;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

/**
 * The data and type go straight to the DataHolder constructor, and all of this holder's work
 * happens in onBindView.
 */
public class BookStackRankDataHolder extends DataHolder {

    public BookStackRankDataHolder(Object data, int type) {
        super(data, type);
    }

    /**
     * The GenericViewHolder's params must hold nineteen views in a fixed order: four rank
     * containers, then twelve name TextViews (three each for the click, sell, gift and pot lists),
     * then three divider views. The data argument must be a BookStackRank. Any other type throws
     * ClassCastException at the cast below, and null throws NullPointerException at the first
     * field read.
     */
    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        // The indices below must match the order in which the views were given to the
        // GenericViewHolder. Inserting or moving a view there shifts every later index, so the
        // casts either throw ClassCastException or put names into the wrong slots.
        View[] views = holder.getParams();
        RelativeLayout rlClickRank = (RelativeLayout) views[0];
        RelativeLayout rlBoomRank = (RelativeLayout) views[1];
        RelativeLayout rlGiveRewardRank = (RelativeLayout) views[2];
        RelativeLayout rlPotentialRank = (RelativeLayout) views[3];
        TextView tvClickRankBookName1 = (TextView) views[4];
        TextView tvClickRankBookName2 = (TextView) views[5];
        TextView tvClickRankBookName3 = (TextView) views[6];
        TextView tvBoomRankBookName1 = (TextView) views[7];
        TextView tvBoomRankBookName2 = (TextView) views[8];
        TextView tvBoomRankBookName3 = (TextView) views[9];
        TextView tvGiveRewardRankBookName1 = (TextView) views[10];
        TextView tvGiveRewardRankBookName2 = (TextView) views[11];
        TextView tvGiveRewardRankBookName3 = (TextView) views[12];
        TextView tvPotentialRank1 = (TextView) views[13];
        TextView tvPotentialRank2 = (TextView) views[14];
        TextView tvPotentialRank3 = (TextView) views[15];
        // The three dividers are used as plain Views and are only touched in the null-or-empty
        // branches of the click, sell and gift lists. The pot list has no divider.
        View line1 = views[16];
        View line2 = views[17];
        View line3 = views[18];
        // The variable is final so that the four click listeners created at the end can capture
        // it. Each listener reads its list from this object when the click happens, not when the
        // row is bound.
        final BookStackRank bookStackRanks = (BookStackRank) data;
        // Every name is cleared first, so an entry that is missing or has no name shows nothing
        // instead of the text of an earlier bind.
        for (int i = 4; i <= 15; i++) {
            ((TextView) views[i]).setText("");
        }
        // A null or empty click list falls into this branch. Its three names stay blank from the
        // clearing loop above, and line1 is made visible.
        if (bookStackRanks.click_data == null || bookStackRanks.click_data.isEmpty()) {
            rlClickRank.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        } else {
            rlClickRank.setVisibility(View.VISIBLE);
            // The list size decides how many slots get filled. Three or more fills slots 1 to 3
            // from indices 0 to 2 and ignores the rest, so a list of ten entries still shows only
            // three names.
            if (bookStackRanks.click_data.size() >= 3) {
                // A null or empty book_name skips the setText call, so that TextView stays empty.
                if (!TextUtils.isEmpty(bookStackRanks.click_data.get(0).book_name)) {
                    // The text is the rank prefix followed by the name. For a book named "Dune"
                    // this gives "1.Dune", which has length 6.
                    StringBuffer sb = new StringBuffer();
                    sb.append("1.");
                    sb.append(bookStackRanks.click_data.get(0).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    // The first span covers index 0 only, which is the single rank digit, in the
                    // click list's digit color. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from
                    // growing over text inserted at its edges.
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#00AE3D")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The second span runs from index 2 to the end, which is the name itself.
                    // Index 1, the dot, gets no span and keeps the TextView's own color. For
                    // "1.Dune" the spans are [0,1) and [2,6).
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Passing the SpannableStringBuilder keeps both color spans on the text. On a
                    // later bind of a reused view, the clearing loop blanks this text or a new
                    // value replaces it.
                    tvClickRankBookName1.setText(style);
                }
                // Slot 2 repeats the same build with prefix "2." and index 1. Each slot tests only
                // its own name, so an empty second name leaves slot 2 blank while slots 1 and 3
                // still fill.
                if (!TextUtils.isEmpty(bookStackRanks.click_data.get(1).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("2.");
                    sb.append(bookStackRanks.click_data.get(1).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#00AE3D")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvClickRankBookName2.setText(style);
                }
                // Reading index 2 cannot go out of bounds here, because this branch only runs when
                // the list has at least three entries.
                if (!TextUtils.isEmpty(bookStackRanks.click_data.get(2).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("3.");
                    sb.append(bookStackRanks.click_data.get(2).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#00AE3D")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvClickRankBookName3.setText(style);
                }
            } else if (bookStackRanks.click_data.size() == 2) {
                if (!TextUtils.isEmpty(bookStackRanks.click_data.get(0).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("1.");
                    sb.append(bookStackRanks.click_data.get(0).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#00AE3D")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvClickRankBookName1.setText(style);
                }
                if (!TextUtils.isEmpty(bookStackRanks.click_data.get(1).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("2.");
                    sb.append(bookStackRanks.click_data.get(1).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#00AE3D")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvClickRankBookName2.setText(style);
                }
            } else if (bookStackRanks.click_data.size() == 1) {
                if (!TextUtils.isEmpty(bookStackRanks.click_data.get(0).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("1.");
                    sb.append(bookStackRanks.click_data.get(0).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#00AE3D")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvClickRankBookName1.setText(style);
                }
            }
        }
        // The sell list follows the same steps as the click list, writing into the tvBoomRank
        // TextViews. line2 becomes visible when the list is null or empty.
        if (bookStackRanks.sell_data == null || bookStackRanks.sell_data.isEmpty()) {
            rlBoomRank.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        } else {
            rlBoomRank.setVisibility(View.VISIBLE);
            // For a sell list of size 5, 2 or 1, the slots filled are 1 to 3, 1 to 2, and 1
            // respectively.
            if (bookStackRanks.sell_data.size() >= 3) {
                if (!TextUtils.isEmpty(bookStackRanks.sell_data.get(0).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("1.");
                    sb.append(bookStackRanks.sell_data.get(0).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    // The sell list's digit color string differs from the click list's, while the
                    // span starting at index 2 uses the same name color string in all four lists.
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#EB6C34")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvBoomRankBookName1.setText(style);
                }
                if (!TextUtils.isEmpty(bookStackRanks.sell_data.get(1).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("2.");
                    sb.append(bookStackRanks.sell_data.get(1).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#EB6C34")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvBoomRankBookName2.setText(style);
                }
                if (!TextUtils.isEmpty(bookStackRanks.sell_data.get(2).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("3.");
                    sb.append(bookStackRanks.sell_data.get(2).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#EB6C34")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvBoomRankBookName3.setText(style);
                }
            } else if (bookStackRanks.sell_data.size() == 2) {
                if (!TextUtils.isEmpty(bookStackRanks.sell_data.get(0).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("1.");
                    sb.append(bookStackRanks.sell_data.get(0).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#EB6C34")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvBoomRankBookName1.setText(style);
                }
                if (!TextUtils.isEmpty(bookStackRanks.sell_data.get(1).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("2.");
                    sb.append(bookStackRanks.sell_data.get(1).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#EB6C34")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvBoomRankBookName2.setText(style);
                }
            } else if (bookStackRanks.sell_data.size() == 1) {
                if (!TextUtils.isEmpty(bookStackRanks.sell_data.get(0).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("1.");
                    sb.append(bookStackRanks.sell_data.get(0).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#EB6C34")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvBoomRankBookName1.setText(style);
                }
            }
        }

        // The gift list uses the same size branches and writes into the tvGiveRewardRank
        // TextViews. line3 is its divider for the null or empty case.
        if (bookStackRanks.gift_data == null || bookStackRanks.gift_data.isEmpty()) {
            line3.setVisibility(View.VISIBLE);
            rlGiveRewardRank.setVisibility(View.VISIBLE);
        } else {
            rlGiveRewardRank.setVisibility(View.VISIBLE);
            // Three or more gift entries fill all three gift slots from indices 0 to 2; later
            // entries are not shown.
            if (bookStackRanks.gift_data.size() >= 3) {
                if (!TextUtils.isEmpty(bookStackRanks.gift_data.get(0).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("1.");
                    sb.append(bookStackRanks.gift_data.get(0).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    // The gift digit gets a third color string. The digit span still covers only
                    // index 0, which holds as long as ranks stay single digits.
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#813DFF")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvGiveRewardRankBookName1.setText(style);
                }
                if (!TextUtils.isEmpty(bookStackRanks.gift_data.get(1).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("2.");
                    sb.append(bookStackRanks.gift_data.get(1).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#813DFF")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvGiveRewardRankBookName2.setText(style);
                }
                if (!TextUtils.isEmpty(bookStackRanks.gift_data.get(2).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("3.");
                    sb.append(bookStackRanks.gift_data.get(2).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#813DFF")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvGiveRewardRankBookName3.setText(style);
                }
            } else if (bookStackRanks.gift_data.size() == 2) {
                if (!TextUtils.isEmpty(bookStackRanks.gift_data.get(0).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("1.");
                    sb.append(bookStackRanks.gift_data.get(0).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#813DFF")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvGiveRewardRankBookName1.setText(style);
                }
                if (!TextUtils.isEmpty(bookStackRanks.gift_data.get(1).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("2.");
                    sb.append(bookStackRanks.gift_data.get(1).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#813DFF")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvGiveRewardRankBookName2.setText(style);
                }
            } else if (bookStackRanks.gift_data.size() == 1) {
                if (!TextUtils.isEmpty(bookStackRanks.gift_data.get(0).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("1.");
                    sb.append(bookStackRanks.gift_data.get(0).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#813DFF")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvGiveRewardRankBookName1.setText(style);
                }
            }
        }

        // The pot list has no divider view, so the null or empty case only touches
        // rlPotentialRank. Its three names stay blank from the clearing loop.
        if (bookStackRanks.pot_data == null || bookStackRanks.pot_data.isEmpty()) {
            rlPotentialRank.setVisibility(View.VISIBLE);
        } else {
            rlPotentialRank.setVisibility(View.VISIBLE);
            // The pot list writes into tvPotentialRank1 to tvPotentialRank3 with the same slot
            // rules as the other three lists.
            if (bookStackRanks.pot_data.size() >= 3) {
                if (!TextUtils.isEmpty(bookStackRanks.pot_data.get(0).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("1.");
                    sb.append(bookStackRanks.pot_data.get(0).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    // The pot digit gets a fourth color string. The name span from index 2 is the
                    // same as in the other lists.
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#AB8500")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPotentialRank1.setText(style);
                }
                if (!TextUtils.isEmpty(bookStackRanks.pot_data.get(1).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("2.");
                    sb.append(bookStackRanks.pot_data.get(1).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#AB8500")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPotentialRank2.setText(style);
                }
                if (!TextUtils.isEmpty(bookStackRanks.pot_data.get(2).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("3.");
                    sb.append(bookStackRanks.pot_data.get(2).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#AB8500")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPotentialRank3.setText(style);
                }
            } else if (bookStackRanks.pot_data.size() == 2) {
                if (!TextUtils.isEmpty(bookStackRanks.pot_data.get(0).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("1.");
                    sb.append(bookStackRanks.pot_data.get(0).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#AB8500")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPotentialRank1.setText(style);
                }
                if (!TextUtils.isEmpty(bookStackRanks.pot_data.get(1).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("2.");
                    sb.append(bookStackRanks.pot_data.get(1).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#AB8500")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPotentialRank2.setText(style);
                }
            } else if (bookStackRanks.pot_data.size() == 1) {
                if (!TextUtils.isEmpty(bookStackRanks.pot_data.get(0).book_name)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("1.");
                    sb.append(bookStackRanks.pot_data.get(0).book_name);
                    SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#AB8500")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPotentialRank1.setText(style);
                }
            }
        }
        // A new listener is set on every bind, replacing the one from an earlier bind of the same
        // view. A click does nothing while click_data is null or empty, so an empty leaderboard
        // never opens the list screen.
        rlClickRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bookStackRanks.click_data != null && !bookStackRanks.click_data.isEmpty()) {
                    Intent intent = new Intent(context, BookStackRankListActivity.class);
                    // The extra is a String, not an int: "2" here for the click list, and "3", "4"
                    // and "5" below for the sell, gift and pot lists.
                    intent.putExtra("type", "2");
                    context.startActivity(intent);
                }
            }
        });
        rlBoomRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard for the sell list: a null or empty list makes the click do nothing,
                // otherwise the screen opens with type "3".
                if (bookStackRanks.sell_data != null && !bookStackRanks.sell_data.isEmpty()) {
                    Intent intent = new Intent(context, BookStackRankListActivity.class);
                    intent.putExtra("type", "3");
                    context.startActivity(intent);
                }
            }
        });
        rlGiveRewardRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift container opens the list screen with type "4" only when gift_data has
                // entries at click time.
                if (bookStackRanks.gift_data != null && !bookStackRanks.gift_data.isEmpty()) {
                    Intent intent = new Intent(context, BookStackRankListActivity.class);
                    intent.putExtra("type", "4");
                    context.startActivity(intent);
                }
            }
        });
        rlPotentialRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pot container opens the list screen with type "5" under the same non-empty
                // rule.
                if (bookStackRanks.pot_data != null && !bookStackRanks.pot_data.isEmpty()) {
                    Intent intent = new Intent(context, BookStackRankListActivity.class);
                    intent.putExtra("type", "5");
                    context.startActivity(intent);
                }
            }
        });
    }
}
