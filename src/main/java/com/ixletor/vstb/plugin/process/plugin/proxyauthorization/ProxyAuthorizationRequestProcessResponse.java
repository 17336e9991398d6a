package com.ixletor.vstb.plugin.process.plugin.proxyauthorization;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.proxy.ProxyClientAuthorizationToken;

/**
 * Response of a {@link ProxyAuthorizationRequestProcess}.
 */
public interface ProxyAuthorizationRequestProcessResponse {

    ProxyClientAuthorizationToken getProxyClientAuthorizationToken();

    /**
     * @return the error of a failed authorization, null on success
     */
    ErrorInfo getError();
}
