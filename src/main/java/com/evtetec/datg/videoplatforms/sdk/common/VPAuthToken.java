/*
 * Holds a token provider name and a map of string parameters. The setters other than
 * setTokenProvider and setTokenParameters write fixed keys into that map, and each put replaces
 * any value already stored under the same key.
 */
package com.evtetec.datg.videoplatforms.sdk.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Container for auth token data.
 *
 * Parameter keys set by this class:
 * - token_type (String).
 * - token (String).
 * - adobe_requestor_id (String).
 * - adobe_resource_id (String).
 */
public class VPAuthToken {
    private String tokenProvider;
    /**
     * This map is returned and replaced by reference, so callers edit the same map this object
     * writes to. If it is set to null, every put-based setter and clear throws
     * NullPointerException.
     */
    private Map<String, String> tokenParameters;

    public VPAuthToken() {
        tokenParameters = new HashMap<>();
    }

    public String getTokenProvider() {
        return tokenProvider;
    }

    public void setTokenProvider(String tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    public Map<String, String> getTokenParameters() {
        return tokenParameters;
    }

    public void setTokenParameters(Map<String, String> tokenParameters) {
        this.tokenParameters = tokenParameters;
    }

    public void addTokenParameter(String key, String value) {
        this.tokenParameters.put(key, value);
    }

    public void setTokenType(String type) {
        this.tokenParameters.put("token_type", type);
    }

    public void setToken(String token) {
        this.tokenParameters.put("token", token);
    }

    public void setAdobeToken(String requestorId, String resourceId, String token) {
        this.tokenParameters.put("adobe_requestor_id", requestorId);
        this.tokenParameters.put("adobe_resource_id", resourceId);
        // token_type is always forced to "ap" here, overwriting any type stored earlier by
        // setTokenType.
        this.tokenParameters.put("token_type", "ap");
        this.tokenParameters.put("token", token);
    }

    public void setOffsiteToken(String tokenType, String token) {
        this.tokenParameters.put("token_type", tokenType);
        this.tokenParameters.put("token", token);
    }

    /**
     * Empties only the parameter map; tokenProvider keeps its value.
     */
    public void clear() {
        this.tokenParameters.clear();
    }
}
