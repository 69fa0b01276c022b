/*
 * Row click callback from HelperAdapter, giving the row position and whether its subtitle was
 * visible at the click.
 */
package com.torvelin.mofread.module.helper;

public interface HelperEvent {
    void onItemRight(int position, boolean isOpen);
}
