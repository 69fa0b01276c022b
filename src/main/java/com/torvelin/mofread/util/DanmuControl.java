package com.torvelin.mofread.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

import com.torvelin.mofread.manager.entity.GiveRewardDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Shows reward entries as comments that scroll from right to left across a DanmakuView, in a few
 * lanes. The comments are drawn by a drawable set as the view's background, so the view itself
 * only provides the surface. An entry that is still on its way across is not added again.
 */
public class DanmuControl {
    private static final int LANES = 3;
    private static final int GAP_DP = 24;
    /** Scrolling speed in dp per millisecond. */
    private static final float SPEED_DP = 0.08f;

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Danmu> danmus = new ArrayList<>();
    private final long[] laneFreeAt = new long[LANES];
    private int nextLane;
    private DanmakuView danmakuView;
    private boolean shown;

    private final Drawable drawable = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            if (!shown) {
                return;
            }
            Rect bounds = getBounds();
            long now = SystemClock.uptimeMillis();
            float lineHeight = paint.getFontSpacing();
            int lanes = Math.max(1, Math.min(LANES, (int) (bounds.height() / lineHeight)));
            for (Iterator<Danmu> it = danmus.iterator(); it.hasNext(); ) {
                Danmu danmu = it.next();
                float x = bounds.right - (now - danmu.start) * SPEED_DP * density;
                if (x + danmu.width < bounds.left) {
                    it.remove();
                } else if (x < bounds.right) {
                    canvas.drawText(danmu.text, x, bounds.top + lineHeight * (danmu.lane % lanes + 1), paint);
                }
            }
            if (!danmus.isEmpty()) {
                invalidateSelf();
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public DanmuControl(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2 * density, 0, 0, Color.BLACK);
    }

    public void setDanmakuView(DanmakuView danmakuView) {
        this.danmakuView = danmakuView;
        danmakuView.setBackground(drawable);
    }

    /**
     * Queues one comment per entry, e.g. "张三 赠送了 2 个 鲜花". Each lane starts its next comment
     * once the one before has moved a gap clear of the right edge.
     */
    public void addDanmuList(ArrayList<GiveRewardDetail> details) {
        if (details == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        for (GiveRewardDetail detail : details) {
            if (isQueued(detail)) {
                continue;
            }
            Danmu danmu = new Danmu();
            danmu.detail = detail;
            danmu.text = detail.username + " 赠送了 " + detail.num + " 个 " + detail.gift_name;
            danmu.width = paint.measureText(danmu.text);
            danmu.lane = nextLane;
            danmu.start = Math.max(now, laneFreeAt[nextLane]);
            laneFreeAt[nextLane] = danmu.start + (long) ((danmu.width + GAP_DP * density) / (SPEED_DP * density));
            nextLane = (nextLane + 1) % LANES;
            danmus.add(danmu);
        }
        drawable.invalidateSelf();
    }

    public void show() {
        shown = true;
        if (danmakuView != null) {
            danmakuView.setVisibility(View.VISIBLE);
        }
        drawable.invalidateSelf();
    }

    private boolean isQueued(GiveRewardDetail detail) {
        for (Danmu danmu : danmus) {
            if (danmu.detail == detail) {
                return true;
            }
        }
        return false;
    }

    private static class Danmu {
        GiveRewardDetail detail;
        String text;
        float width;
        int lane;
        long start;
    }
}
