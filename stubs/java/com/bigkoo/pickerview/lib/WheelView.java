// Stand-in for Android-PickerView's wheel (a wheel picker): draws a list around a selected row and turns with drags, snapping to a row.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows VISIBLE_ROWS rows with the selected one in the middle, between two divider lines. A drag
 * moves the rows; on release the row nearest the middle is selected.
 */
public class WheelView extends View {

    /** FILL draws the dividers across the whole width, WRAP only under the selected text. */
    public enum DividerType {FILL, WRAP}

    private static final int VISIBLE_ROWS = 7;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private List<?> items = new ArrayList<>();
    private int currentItem;
    private float lineSpacingMultiplier = 1.6f;
    private int textXOffset;
    private DividerType dividerType = DividerType.FILL;
    /** Pixels the rows are dragged up from the selected row, less than one row. */
    private float offset;
    private float lastY;

    public WheelView(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.LTGRAY);
        setTextSize(16);
    }

    public void setItems(List<?> items) {
        this.items = items != null ? items : new ArrayList<>();
        setCurrentItem(currentItem);
    }

    public int getItemsCount() {
        return items.size();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        currentItem = Math.max(0, Math.min(item, items.size() - 1));
        offset = 0;
        invalidate();
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    private float itemHeight() {
        return textPaint.getFontSpacing() * lineSpacingMultiplier;
    }

    /** The item index at a row distance from the selected one, or -1 past an end. */
    private int indexAt(int distance) {
        int index = currentItem + distance;
        return index >= 0 && index < items.size() ? index : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f + textXOffset;
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2;
        for (int d = -VISIBLE_ROWS / 2 - 1; d <= VISIBLE_ROWS / 2 + 1; d++) {
            int index = indexAt(d);
            if (index < 0) {
                continue;
            }
            float y = centerY + d * itemHeight - offset;
            textPaint.setColor(d == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(items.get(index)), centerX, y + baseline, textPaint);
        }
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP && !items.isEmpty()) {
            float half = textPaint.measureText(String.valueOf(items.get(currentItem))) / 2 + itemHeight / 4;
            left = centerX - half;
            right = centerX + half;
        }
        canvas.drawLine(left, centerY - itemHeight / 2, right, centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(left, centerY + itemHeight / 2, right, centerY + itemHeight / 2, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += lastY - event.getY();
                lastY = event.getY();
                float itemHeight = itemHeight();
                while (offset > itemHeight / 2 && indexAt(1) >= 0) {
                    currentItem = indexAt(1);
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && indexAt(-1) >= 0) {
                    currentItem = indexAt(-1);
                    offset += itemHeight;
                }
                // At an end the rows stop at the last one.
                offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                break;
        }
        return true;
    }
}
