/*
 * Flows a fixed list of tag strings into rows inside the container view, starting a new horizontal
 * LinearLayout whenever the next tag's measured width no longer fits the width left in the current
 * row. onCreate only looks up the container; the layout runs on the first window-focus gain
 * because it needs the container's measured width. Widths come from a Paint set to a sample item's
 * text size plus that item's horizontal padding, and each finished row has its last tag's right
 * margin removed.
 */
package com.torvelin.mofread;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextViewItemActivity extends AppCompatActivity {
    final int itemMargins = 4;
    final int lineMargins = 8;
    /**
     * Guards the layout so later focus changes do not append the rows a second time.
     */
    private boolean isFirstTime = true;
    private ViewGroup container = null;
    private String[] tags = {"大约在冬季漂洋过海的来看你来看你", "漂洋",
            "天下有情人天下有情人",
            "大约在冬季漂洋过海的来看你",
            "夜夜夜夜夜夜夜",
            "想你的夜想你的夜安妮"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_view_item);
        container = findViewById(R.id.container);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isFirstTime) {
            isFirstTime = false;
            int containerWidth = container.getMeasuredWidth() - container.getPaddingRight() - container.getPaddingLeft();
            int remainWidth = containerWidth;
            LayoutInflater layoutInflater = getLayoutInflater();

            Paint paint = new Paint();
            // Inflated only to read the text size and compound padding; this sample view is never
            // added to the screen.
            View itemView = layoutInflater.inflate(R.layout.item_search_history, null);
            TextView tempTextView = itemView.findViewById(R.id.tvTitle);
            //左右两边留白
            int lrMargins = tempTextView.getCompoundPaddingLeft() + tempTextView.getCompoundPaddingRight();
            //每个标签的布局参数
            LinearLayout.LayoutParams tvItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            tvItemParams.setMargins(0, 0, itemMargins, 0);
            paint.setTextSize(tempTextView.getTextSize());
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(lineLayoutParams);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            container.addView(linearLayout);

            // The first row uses lineLayoutParams with no top margin; every later row gets these
            // params, which add lineMargins above it.
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lineParams.setMargins(0, lineMargins, 0, 0);
            for (int i = 0; i < tags.length; i++) {
                String text = tags[i];
                // Example: with containerWidth 300 and a tag measuring 96.4 plus 4 of padding,
                // itemWidth is 100.4 and remainWidth becomes (int)(300 - 100.4 + 0.5) - 4 = 196.
                float itemWidth = (paint.measureText(text) + lrMargins);
                // The test is strict, so a tag exactly as wide as the space left moves to a new
                // row; a tag wider than the whole container still gets a row to itself, and if the
                // first tag is that wide the initial row stays empty.
                if (remainWidth > itemWidth) {
                    addItemView(layoutInflater, linearLayout, tvItemParams, text);
                } else {
                    resetTextViewMarginsRight(linearLayout);
                    linearLayout = new LinearLayout(TextViewItemActivity.this);
                    linearLayout.setGravity(Gravity.CENTER);
                    linearLayout.setLayoutParams(lineParams);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    addItemView(layoutInflater, linearLayout, tvItemParams, text);
                    container.addView(linearLayout);

                    // Restarting at full width lets the subtraction below account for the tag just
                    // placed on the new row.
                    remainWidth = containerWidth;
                }
                //剩余宽度四舍五入后再减去标签的右边距
                remainWidth = ((int) (remainWidth - itemWidth + 0.5f) - itemMargins);
            }
            resetTextViewMarginsRight(linearLayout);
        }
    }

    /**
     * 重新设置最后一个TextView的margins
     */
    private void resetTextViewMarginsRight(ViewGroup mViewGroup) {
        View tempTextView = mViewGroup.getChildAt(mViewGroup.getChildCount() - 1);
        // getChildAt returns null on an empty row, such as the initial row when the first tag did
        // not fit.
        if (tempTextView == null) {
            return;
        }
        // Fresh params are needed because tvItemParams is one object shared by every tag; changing
        // its margins would strip the right margin from all of them.
        LinearLayout.LayoutParams tvItemLastParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tempTextView.setLayoutParams(tvItemLastParams);
    }

    /**
     * 把一个标签添加到所在行
     */
    private void addItemView(LayoutInflater inflater, ViewGroup mViewGroup, ViewGroup.LayoutParams params, final String text) {
        View itemView = inflater.inflate(R.layout.item_search_history, null);
        final TextView tempTextView = itemView.findViewById(R.id.tvTitle);
        tempTextView.setText(text);
        mViewGroup.addView(itemView, params);
    }
}
