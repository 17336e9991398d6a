/*
 * Request body carrying only the Debug flag, serialised by toJSON with the caller's Gson; unlike
 * the device request it has no LiveChannels field.
 */
package com.att.android.uverse.mra.json.myuverse;

import com.att.android.uverse.mra.json.JsonConvertable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class MyHomePageOnTvRequestJson implements JsonConvertable {


    @Expose @SerializedName("Debug") int debugFlag;

    public MyHomePageOnTvRequestJson(int debugFlag) {
        this.debugFlag = debugFlag;
    }

    @Override
    public String toJSON(Gson gson) {
        return GsonInstrumentation.toJson(gson, this);
    }
}
