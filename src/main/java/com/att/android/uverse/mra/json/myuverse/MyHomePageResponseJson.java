/*
 * Top-level GetMyHomePage response as Gson builds it: the status code and description read by
 * MyHomePageDataJsonMRAResult, the page's sections, and the watched VOD shows. It serves the UI
 * through IMyUverseData, handing out fresh lists typed by interface.
 */
package com.att.android.uverse.mra.json.myuverse;

import com.att.android.uverse.mra.json.JsonResponse;
import com.att.android.uverse.mra.vod.GetVodWatchedListItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMyUverseData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMyUverseSection;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IWatchlistItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyHomePageResponseJson implements IMyUverseData, JsonResponse {

    @SerializedName("Sections")
    private List<JsonSection> mSections = Collections.emptyList();
    @SerializedName("SCode")
    private int mSCode = 0;
    @SerializedName("SDesc")
    private String mSDesc = "";
    @SerializedName("VODWatchedShows")
    private ArrayList<GetVodWatchedListItem> getVodWatchedListItems;

    @SerializedName("WatchedListLastUpdated")
    private long watchedListLastUpdated;

    public int getsCode() {
        return mSCode;
    }

    public String getsDesc() {
        return mSDesc;
    }

    @Override
    public List<IWatchlistItem> getVODWatchedShows() {
        List<IWatchlistItem> list = new ArrayList<>();
        if (getVodWatchedListItems == null) {
            return list;
        }
        for (GetVodWatchedListItem item : getVodWatchedListItems) {
            list.add(item);
        }
        return list;
    }

    @Override
    public List<IMyUverseSection> getSortedSections() {
        List<IMyUverseSection> list = new ArrayList<>();
        if (mSections != null) {
            Collections.sort(mSections);
            for (JsonSection jsonSection : mSections) {
                list.add(jsonSection);
            }
        }

        return list;
    }
}
