/*
 * Request body for the home-page call when asking for on-device content. It holds LiveChannels,
 * taken from the AvailableOnDeviceType value, and Debug, and toJSON serialises both through the
 * Gson instance the caller passes in.
 */
package com.att.android.uverse.mra.json.myuverse;

import com.att.android.uverse.mra.json.JsonConvertable;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.AvailableOnDeviceType;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class MyHomePageOnDeviceRequestJson implements JsonConvertable {

    /**
     * Expose only limits output if the caller's Gson was built to require it; otherwise both
     * fields are written anyway.
     */
    @Expose @SerializedName("LiveChannels") int liveChannels;

    @Expose @SerializedName("Debug") int debugFlag;

    public MyHomePageOnDeviceRequestJson(AvailableOnDeviceType availableOnDeviceType, int debugFlag) {
        this.liveChannels = availableOnDeviceType.getValue();
        this.debugFlag = debugFlag;
    }

    @Override
    public String toJSON(Gson gson) {
        return GsonInstrumentation.toJson(gson, this);
    }
}
