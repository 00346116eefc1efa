/*
 * Fixed table from binding variable ids to their names, filled once when the class loads and read
 * by DataBinderMapperImpl.convertBrIdToString.
 */
package com.melretec.ossdk.agent;

import android.util.SparseArray;

public abstract class DataBinderStrings {
    public final static SparseArray<String> strings = new SparseArray<String>(7);
    static {
        strings.put(0, "_all");
        strings.put(1, "itemInfo");
        strings.put(2, "itemPresenter");
        strings.put(3, "mModel");
        strings.put(4, "mPresenter");
        strings.put(5, "storeName");
        strings.put(6, "totalAmount");
    }
}
