/*
 * Callback carrying the wheel and the index of the tapped item.
 */
package com.torvelin.mofread.ui.wheelview;

public interface OnWheelClickedListener {

    /**
     * 单击条目监听器
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
