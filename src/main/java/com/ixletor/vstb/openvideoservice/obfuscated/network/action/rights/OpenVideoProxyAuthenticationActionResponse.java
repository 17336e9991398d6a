/*
 * Success and failure use separate constructors. The token constructor passes a null error to the
 * base class, the error constructor stores a null token, and both pass null as the rights object.
 * A caller can therefore treat a null token as failure, as long as the success path is never given
 * a null token.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.proxy.ProxyClientAuthorizationToken;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

/**
 * Response to a proxy authorization request: the authorization token on success, the error on
 * failure. It carries no rights object.
 */
public class OpenVideoProxyAuthenticationActionResponse extends AbstractOpenVideoRightsRequestResponse {

    private final ProxyClientAuthorizationToken proxyClientAuthorizationToken;

    public OpenVideoProxyAuthenticationActionResponse(AbstractOpenVideoRightsRequestAction requestAction, OpenVideoObjectParser parser,
            ProxyClientAuthorizationToken proxyClientAuthorizationToken) {
        // The rights object argument is null because this response carries a token instead.
        super(requestAction, parser, null, null);
        this.proxyClientAuthorizationToken = proxyClientAuthorizationToken;
    }

    public OpenVideoProxyAuthenticationActionResponse(AbstractOpenVideoRightsRequestAction requestAction, OpenVideoObjectParser parser,
            ErrorInfo error) {
        // The token is null here, so getProxyClientAuthorizationToken returns null on every
        // failure.
        super(requestAction, parser, error, null);
        this.proxyClientAuthorizationToken = null;
    }

    public ProxyClientAuthorizationToken getProxyClientAuthorizationToken() {
        return proxyClientAuthorizationToken;
    }
}
