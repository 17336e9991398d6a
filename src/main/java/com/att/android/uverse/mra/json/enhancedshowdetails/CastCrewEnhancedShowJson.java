/*
 * Gson model for one cast or crew entry in the enhanced show details response, adding the
 * ExtCastID field to those CastCrewJson already maps.
 */
package com.att.android.uverse.mra.json.enhancedshowdetails;

import com.att.android.uverse.mra.json.CastCrewJson;
import com.google.gson.annotations.SerializedName;

public class CastCrewEnhancedShowJson extends CastCrewJson {
    @SerializedName(value = "ExtCastID")
    private int extCastId;
}
