/*
 * Binds one book's header row in a list. onBindView takes eight views by fixed index from the view
 * holder. It fetches the cover twice: once as a Bitmap that an AsyncTask blurs for the background,
 * and once through GlideHelper for the cover image. Each text is set only when its field is
 * non-empty, so an empty field leaves the recycled view's old text. It then splits book_sign into
 * the tags field and calls showTags, which reads flTag and tags; both are set in onBindView, so
 * showTags needs a bind to have run first.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.BookInfo;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;
import com.torvelin.mofread.util.FastBlur;
import com.torvelin.mofread.util.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Binds the book detail header: blurred cover background, cover, name, author, type, word count,
 * status and up to four tags. The tag container and parsed tags are kept in fields so
 * showTags can use them after parsing.
 */
public class BookDetailHeadDataHolder extends DataHolder {

    private FlowLayout flTag;
    private List<String> tags;

    public BookDetailHeadDataHolder(Object data, int viewType) {
        super(data, viewType);
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder viewHolder, int position, Object data) {
        // Index order is fixed by the view holder: 0 background, 1 cover, 2 name, 3 tag layout, 4
        // author, 5 type, 6 status, 7 word count, and a layout change must keep these slots.
        View[] views = viewHolder.getParams();
        final ImageView ivBg = (ImageView) views[0];
        ImageView ivBookImage = (ImageView) views[1];
        TextView tvBookName = (TextView) views[2];
        // Stored in a field because showTags adds the tag views to it.
        flTag = (FlowLayout) views[3];
        TextView tvAuthor = (TextView) views[4];
        TextView tvType = (TextView) views[5];
        TextView tvStatus = (TextView) views[6];
        TextView tvBookNum = (TextView) views[7];

        BookInfo bookInfo = (BookInfo) data;
        if (!TextUtils.isEmpty(bookInfo.book_img)) {
            // Glide hands the decoded Bitmap to onResourceReady; the blur runs in an AsyncTask off
            // the main thread, and onPostExecute, back on the main thread, sets the result on
            // ivBg. With an empty book_img the background is not touched at all.
            Glide.with(context).load(bookInfo.book_img)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap loadedImage, GlideAnimation<? super Bitmap> glideAnimation) {
                            new AsyncTask() {
                                @Override
                                protected Object doInBackground(Object[] params) {
                                    return FastBlur.doBlur(loadedImage, 20, false);
                                }

                                @Override
                                protected void onPostExecute(Object o) {
                                    // A null blur result leaves the background as it was.
                                    if (o != null) {
                                        Bitmap bitmap = (Bitmap) o;
                                        ivBg.setImageBitmap(bitmap);
                                    }
                                }
                            }.execute("");
                        }
                    });
        }
        // The cover itself is loaded again through GlideHelper, separately from the blurred copy.
        GlideHelper.showImageView(ivBookImage, bookInfo.book_img);
        if (!TextUtils.isEmpty(bookInfo.book_name)) {
            tvBookName.setText(bookInfo.book_name);
        }
        if (!TextUtils.isEmpty(bookInfo.book_author)) {
            tvAuthor.setText("作者： " + bookInfo.book_author);
        }
        if (!TextUtils.isEmpty(bookInfo.cate_type)) {
            tvType.setText("类型： " + bookInfo.cate_type);
        }
        if (!TextUtils.isEmpty(bookInfo.book_len)) {
            tvBookNum.setText("字数： " + bookInfo.book_len);
        }
        // The prefix is four characters: a two-character word, a colon and a space, followed by
        // the status word.
        StringBuffer sb = new StringBuffer();
        sb.append("状态: ");
        // With an empty is_over, tvStatus is not set at all; "1" selects "连载中", and any other
        // non-empty value selects "已完结".
        if (!TextUtils.isEmpty(bookInfo.is_over)) {
            if ("1".equals(bookInfo.is_over)) {
                sb.append("连载中");
            } else {
                sb.append("已完结");
            }

            SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
            // For is_over "1" the text is "状态: 连载中", length 7: characters 0–1 get white,
            // characters 3–6 (the space and the status word) get #ff4679, and the colon at index 2
            // keeps the view's own colour.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4679")), 3, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvStatus.setText(style);
        }


        //标签
        if (!TextUtils.isEmpty(bookInfo.book_sign)) {
            // Splits book_sign on spaces. The space starts the next token and is
            // trimmed away, so "a b" yields [a, b]. A leading or repeated space yields an empty
            // tag.
            tags = new ArrayList<>();
            StringBuffer tag = new StringBuffer();
            for (int i = 0; i < bookInfo.book_sign.length(); i++) {
                char c = bookInfo.book_sign.charAt(i);
                if (c == ' ') {
                    tags.add(tag.toString().trim());
                    tag.replace(0, tag.length(), "");
                }
                tag.append(c);
                // The last character always flushes the buffer, so "a b " yields [a, b, ""], and a
                // trailing space also gives an empty tag.
                if (i == bookInfo.book_sign.length() - 1) {
                    tags.add(tag.toString().trim());
                }
            }
        }
        // Called even when book_sign is empty, so the tag layout is cleared and rebuilt from
        // whatever tags currently holds.
        showTags(context);
    }

    /**
     * 显示最多4个标签
     */
    private void showTags(Context context) {
        // Colour resources by tag position: the first tag gets text_color_1, the second
        // text_color_2, and so on.
        final List<Integer> colorList = Arrays.asList(R.color.text_color_1, R.color.text_color_2, R.color.text_color_3, R.color.text_color_4);
        // The holder's views are reused across binds, so old tag views are removed before new ones
        // are added.
        if (flTag.getChildCount() > 0) {
            flTag.removeAllViews();
        }
        if (tags != null && tags.size() != 0) {
            // The i < 4 bound stops at four tags, which also keeps colorList.get(i) within its
            // four entries.
            for (int i = 0; i < tags.size() && i < 4; i++) {
                String text = tags.get(i);
                // Inflated with attachToRoot false so the item gets the FlowLayout's layout params
                // without being attached yet; addView below attaches it.
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_book_detail_filter, flTag, false);
                tv.setText(text);
                tv.setBackground(context.getResources().getDrawable(R.drawable.bg_book_detail_tag));
                tv.setTextColor(context.getResources().getColor(colorList.get(i)));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                flTag.addView(tv);
            }
        }

    }
}
