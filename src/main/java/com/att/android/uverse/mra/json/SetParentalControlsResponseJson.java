/*
 * Gson target for the SetParentalControls reply, mapping the PcLastUpdated, SCode and SDesc keys
 * to fields exposed through plain getters and setters.
 */
package com.att.android.uverse.mra.json;

import com.google.gson.annotations.SerializedName;

/**
 * A simple POJO representing the json response from the server for setting parental controls
 *
 */
public class SetParentalControlsResponseJson implements JsonResponse {
    @SerializedName("PcLastUpdated")
    private String pcLastUpdated;
    /**
     * sCode is a primitive, so a reply without SCode leaves it at 0.
     */
    @SerializedName("SCode")
    private int sCode;
    @SerializedName("SDesc")
    private String sDesc;

    public String getPcLastUpdated() {
        return pcLastUpdated;
    }

    public void setPcLastUpdated(String pcLastUpdated) {
        this.pcLastUpdated = pcLastUpdated;
    }

    public int getsCode() {
        return sCode;
    }

    public void setsCode(int sCode) {
        this.sCode = sCode;
    }

    public String getsDesc() {
        return sDesc;
    }

    public void setsDesc(String sDesc) {
        this.sDesc = sDesc;
    }
}
