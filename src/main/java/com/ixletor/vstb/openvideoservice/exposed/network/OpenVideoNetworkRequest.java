/*
 * Builds requests for the open video service, either from a given URL or from an action id that
 * picks the server from the registered plugin's configuration and is kept as the "action"
 * parameter for getActionId to read back.
 */
package com.ixletor.vstb.openvideoservice.exposed.network;

import com.ixletor.vstb.exposed.network.VSTBNetworkRequest;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServicePlugin;

import java.util.Map;

/**
 * OV-specific NetworkRequest.
 */
public class OpenVideoNetworkRequest extends VSTBNetworkRequest {

    public OpenVideoNetworkRequest(String theUrl) {
        super(theUrl);
    }

    public OpenVideoNetworkRequest(int actionId) {
        // actions 100, 101, 103 and 144 go to the rights server, all others to the main server
        this(actionId == 100 ||
             actionId == 101 ||
             actionId == 103 ||
             actionId == 144 ?
                OpenVideoServicePlugin.
                        getRegisteredPlugin().
                        getConfiguration().
                        getRightsServerUrl() : OpenVideoServicePlugin.
                        getRegisteredPlugin().
                        getConfiguration().
                        getServerUrl());
        // The id is stored as its decimal string, for example 144 becomes "144".
        addParameter("action", String.valueOf(actionId));
    }

    public Integer getActionId() {

        Map<String, ?> parameters = getParameters();

        if (parameters.get("action") != null) {

            // The cast relies on the value being stored as a String.
            return Integer.valueOf((String) parameters.get("action"));
        }

        // Requests built from a URL carry no action parameter, so they yield null.
        return null;
    }
}
