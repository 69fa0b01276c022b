/*
 * Keeps a growing list of reward entries and paints them as text on the background of a
 * DanmakuView. addDanmuList appends only entries the list does not already contain, then asks the
 * drawable to redraw; the drawable draws every entry in list order, one line below the last. The
 * paint is shared, so size, colour, alpha and filter apply to all lines. setDanmakuView must come
 * before show, which uses the stored view.
 */
package com.torvelin.mofread.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.torvelin.mofread.manager.entity.GiveRewardDetail;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Shows reward entries on a DanmakuView as plain lines of text, one per entry, drawn by a drawable
 * set as the view's background. An entry already shown is not added again.
 */
public class DanmuControl {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Insertion order is drawing order; duplicates are found by contains, so by the entries'
     * equals.
     */
    private final List<GiveRewardDetail> details = new ArrayList<>();
    private DanmakuView danmakuView;

    private final Drawable drawable = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            // The first baseline is one font spacing below the top, so with a spacing of 20 px the
            // lines sit at top + 20, top + 40, and so on.
            float y = getBounds().top;
            for (GiveRewardDetail detail : details) {
                y += paint.getFontSpacing();
                canvas.drawText(detail.username + " 赠送了 " + detail.num + " 个 " + detail.gift_name, getBounds().left, y, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha goes to the shared paint, so it fades every line at once.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the text covers only part of the bounds.
            return PixelFormat.TRANSLUCENT;
        }
    };

    public DanmuControl(Context context) {
        // Converts 14 sp to pixels; with a scaledDensity of 3 the text is 42 px.
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(Color.WHITE);
    }

    public void setDanmakuView(DanmakuView danmakuView) {
        this.danmakuView = danmakuView;
        // The view sets the drawable's bounds to its own size and becomes its callback, which
        // invalidateSelf needs.
        danmakuView.setBackground(drawable);
    }

    /**
     * Adds one line per new entry, e.g. "张三 赠送了 2 个 鲜花".
     */
    public void addDanmuList(ArrayList<GiveRewardDetail> list) {
        if (list == null) {
            return;
        }
        for (GiveRewardDetail detail : list) {
            if (!details.contains(detail)) {
                details.add(detail);
            }
        }
        // One redraw after the whole batch, not one per entry.
        drawable.invalidateSelf();
    }

    public void show() {
        // Needs setDanmakuView to have run, since danmakuView starts out null.
        danmakuView.setVisibility(View.VISIBLE);
    }
}
