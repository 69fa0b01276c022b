/*
 * Two callbacks, one when a wheel starts scrolling and one when it stops.
 */
package com.torvelin.mofread.ui.wheelview;

public interface OnWheelScrollListener {

    /**
     * 开始滚动监听器
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 结束滚动监听器
     */
    void onScrollingFinished(WheelView wheel);
}
