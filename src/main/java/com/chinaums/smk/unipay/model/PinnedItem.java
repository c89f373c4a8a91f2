/*
 * Wraps one entry of a list that mixes section rows (type SECTION, 1) and ordinary rows (type
 * ITEM, 0). The type is fixed when the entry is built, while the positions and payload can change.
 */
package com.chinaums.smk.unipay.model;

public class PinnedItem<T> {
    public static final int SECTION = 1;
    public static final int ITEM = 0;

    public int listPosition;
    public int sectionPosition;
    public final int type;

    private T itemData;

    public PinnedItem(int type, T itemData) {
        this.type = type;
        this.itemData = itemData;
    }

    public T getItemData() {
        return itemData;
    }

    public void setItemData(T itemData) {
        this.itemData = itemData;
    }
}
