/*
 * Maps the GetShowSchedule reply: a status code, a description and a list of shows. When SDesc or
 * Shows is absent the initial values stay, so callers get an empty string and an immutable empty
 * list instead of null.
 */
package com.att.android.uverse.mra.show_schedule;

import com.att.android.uverse.mra.json.JsonResponse;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class GetShowScheduleResponseJson implements JsonResponse {

    @SerializedName("SCode")
    int mSCode;

    @SerializedName("SDesc")
    private String mSDesc = "";

    @SerializedName("Shows")
    private List<ShowJson> shows = Collections.emptyList();

    public int getCode() {
        return mSCode;
    }

    public String getDesc() {
        return mSDesc;
    }

    public List<ShowJson> getShows() {
        return shows;
    }
}
