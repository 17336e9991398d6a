/*
 * Builds the POST request that sends master and sub account parental control settings, with the
 * last-update timestamp, to SetParentalControls under the base URL.
 */
package com.att.android.uverse.mra.json;

import com.att.android.uverse.ParentalControl;
import com.att.android.uverse.mra.JsonMRAPostRequest;

import java.io.IOException;
import java.util.List;

/**
 * Request for updating parental control settings.
 *
 */
public class SetParentalControlsJsonMRARequest extends JsonMRAPostRequest {

    public SetParentalControlsJsonMRARequest(String urlBase, String token,
                                             ParentalControl masterAccount, List<ParentalControl> subAccounts, long lastUpdated)
            throws IOException {
        // The body model is built here and iterates over subAccounts, so that list must be
        // non-null.
        super(urlBase + "/SetParentalControls", token, new SetParentalControlsJsonRequestModel(masterAccount, subAccounts, lastUpdated));

    }

    @Override
    public String getApiRequestName() {
        return "SetParentalControls";
    }

}
