/*
 * Callback carrying the wheel with its old and new values.
 */
package com.torvelin.mofread.ui.wheelview;

public interface OnWheelChangedListener {

    /**
     * 滚动变化监听器
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
