/*
 * Holds one home-page section parsed by Gson and exposes its lists through IMyUverseSection.
 * MyHomePageResponseJson sorts sections with compareTo, which orders by SortOrder with null first,
 * as JsonItem and JsonAsset do.
 */
package com.att.android.uverse.mra.json.myuverse;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMyUverseItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMyUverseSection;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JsonSection implements IMyUverseSection, Comparable<JsonSection> {

    @SerializedName("DisplayType")
    private JsonSectionDisplayType mDisplayType;
    @SerializedName("Title")
    private String mTitle = "";
    @SerializedName("SortOrder")
    private Integer mSortOrder = 0;
    @SerializedName("Lists")
    private List<JsonItem> mHomePageItems = Collections.emptyList();

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public List<IMyUverseItem> getSortedItems() {
        // Sorts mHomePageItems in place on every call and copies them into a fresh list typed as
        // IMyUverseItem; a null field, as from a JSON null, gives an empty list.
        List<IMyUverseItem> list = new ArrayList<>();
        if (mHomePageItems != null) {
            Collections.sort(mHomePageItems);
            for (JsonItem item : mHomePageItems) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public int compareTo(JsonSection another) {
        if (this.mSortOrder == null) {
            return another.mSortOrder == null ? 0 : -1;
        }
        return another.mSortOrder == null ? 1 : this.mSortOrder.compareTo(another.mSortOrder);
    }
}
