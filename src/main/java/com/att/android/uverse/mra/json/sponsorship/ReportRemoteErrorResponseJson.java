/*
 * Holds the two status fields of a ReportRemoteError reply. Neither field has a default, so a
 * missing SCode reads as 0 and a missing SDesc reads as null.
 */
package com.att.android.uverse.mra.json.sponsorship;

import com.att.android.uverse.mra.json.JsonResponse;
import com.google.gson.annotations.SerializedName;

public class ReportRemoteErrorResponseJson implements JsonResponse {

    @SerializedName("SCode")
    private int sCode;

    @SerializedName("SDesc")
    private String sDesc;

    public int getsCode() {
        return sCode;
    }

    public String getsDesc() {
        return sDesc;
    }

}
