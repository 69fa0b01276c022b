/*
 * A ViewPager that shares drags with a scrolling parent. On ACTION_DOWN it stops the parent from
 * intercepting, and the first MOVE beyond touch slop decides who keeps the gesture. A mostly
 * horizontal drag between pages stays here. A steeper drag, or one pushing past the first or last
 * page, is handed back to the parent. Both the intercept path and the touch path feed
 * judgeTouchEvent, and the -1 sentinel limits the decision to one per gesture.
 */
package com.torvelin.mofread.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public class MyViewPager extends ViewPager {

    /**
     * -1 means no decision is pending; it is set on DOWN and reset after the first decision, so
     * later MOVEs are ignored.
     */
    private float mLastMotionX = -1;
    private float mLastMotionY = -1;
    /**
     * Minimum movement in pixels before a drag direction is judged.
     */
    private int mTouchSlop;

    public MyViewPager(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // super runs first so ViewPager's own drag tracking is updated whatever this class
        // decides.
        boolean result = super.onInterceptTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLastMotionX = event.getX();
            mLastMotionY = event.getY();
            requestParentDisallowInterceptTouchEvent(true);// 表示不允许父层view拦截父层事件
        }
        // Once ViewPager intercepts, later events go to onTouchEvent instead, so both paths must
        // judge.
        judgeTouchEvent(event);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        judgeTouchEvent(event);
        return result;
    }

    /**
     * 主要是对事件进行调度，是自己滑动 还是父层view处理
     */
    private void judgeTouchEvent(MotionEvent event) {
        if (mLastMotionX == -1)
            return;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();
            float xMove = x - mLastMotionX;
            float yMove = y - mLastMotionY;

            float xDistence = Math.abs(xMove);
            float yDistence = Math.abs(yMove);

            // Example: slop 16, move (10, 5) is still undecided, while (30, 20) triggers a
            // decision.
            if (xDistence > mTouchSlop || yDistence > mTouchSlop) {
                mLastMotionX = -1;
                if (xDistence != 0) {
                    // An angle of at most 45 degrees means |y| ≤ |x|. Example: (30, 20) gives
                    // atan(0.667) ≈ 33.7°, so the drag is horizontal.
                    if (Math.toDegrees(Math.atan(yDistence / xDistence)) <= 45) {
                        // 表示移动的角度在0~45之间
                        int currentItem = getCurrentItem();
                        int count;
                        if (getAdapter() == null) {
                            count = 0;
                        } else {
                            // count holds the last page index. With 5 pages it is 4, and a left
                            // drag (xMove < 0) on page 4 goes to the parent. A null adapter gives
                            // 0, so on page 0 a drag either way goes to the parent.
                            count = getAdapter().getCount() - 1;
                        }
                        if ((currentItem == 0 && xMove > 0) || (currentItem == count && xMove < 0)) {
                            // 表示已经滑倒了第一个或者最后一个，设置允许父层的view可以拦截父层事件
                            requestParentDisallowInterceptTouchEvent(false);
                        }
                    } else {
                        // 表示移动的角度大于45度，设置允许父层的view可以拦截父层事件
                        requestParentDisallowInterceptTouchEvent(false);
                    }
                } else {
                    // A move with no horizontal component is purely vertical and goes straight to
                    // the parent.
                    requestParentDisallowInterceptTouchEvent(false);
                }
            }
        }
    }

    /**
     * 设置父层的view不允许拦截事件
     */
    private void requestParentDisallowInterceptTouchEvent(boolean disallowIntercept) {
        ViewParent parent = getParent();
        // The parent is null while the view is detached, and then there is nothing to notify.
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }
}
