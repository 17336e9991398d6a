package com.ixletor.vstb.exposed.proxy;

import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.Map;

/**
 * Convenience interface to provide the outcome of an authorization request by a
 * <code>ProxyClient</code> via {@link ProxyClientAuthorizationRequest}
 *
 */
public interface ProxyClientAuthorizationToken {

    /**
     * Keys for the map from getAuthorizationAttributes. Custom keys may appear alongside them, and
     * neither key is guaranteed to be present.
     */
    public static final String UAT_AUTHORIZATION_ATTRIBUTE = "UAT";
    public static final String DEVICE_TOKEN_AUTHORIZATION_ATTRIBUTE = "DEVICE_TOKEN";

    /**
     * Gets the attributes of the proxy client authorization.
     * <p>
     * Attributes include
     * <ul>
     * <li>Authorization Token (e.g.
     * {@link ProxyClientAuthorizationToken#UAT_AUTHORIZATION_ATTRIBUTE})</li>
     * <li>Any other custom defined authorization parameters</li>
     * </ul>
     *
     * @return the authorization attributes.
     */
    Map<String, Object> getAuthorizationAttributes();

    /**
     * Gets the proxy client that this authorization request was made on behalf of.
     *
     * @return The proxy client.
     */
    ProxyClient getProxyClient();
}
