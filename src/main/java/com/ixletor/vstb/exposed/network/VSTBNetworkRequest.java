/*
 * Extends NetworkRequest with helpers that write parameters into the map getParameters returns.
 * addParameters copies every entry, and a repeated name replaces the earlier value.
 */
package com.ixletor.vstb.exposed.network;

import com.ixletor.core.config.exposed.network.NetworkRequest;

import java.util.Map;

/**
 * A network request of the library's services.
 */
public class VSTBNetworkRequest extends NetworkRequest {

    public VSTBNetworkRequest(String url) {
        super(url);
    }

    public void addParameter(String name, String value) {
        getParameters().put(name, value);
    }

    public void addParameters(Map<String, String> parameters) {
        getParameters().putAll(parameters);
    }
}
