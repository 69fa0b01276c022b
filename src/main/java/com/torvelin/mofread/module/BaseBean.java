package com.torvelin.mofread.module;

/**
 * A list item: any object together with the view type that shows it.
 */
public class BaseBean {
    private Object object;
    private int itemType;

    public BaseBean() {
    }

    public BaseBean(Object object) {
        this.object = object;
    }

    public BaseBean(Object object, int itemType) {
        this.object = object;
        this.itemType = itemType;
    }

    public Object getObject() {
        return object;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
