/*
 * Declares the process that authorizes a proxy client, and the two request kinds it runs.
 */
package com.ixletor.vstb.plugin.process.plugin.proxyauthorization;

import com.ixletor.vstb.plugin.process.plugin.NetworkRequestProcess;

/**
 * A process that authorizes a {@link com.ixletor.vstb.plugin.process.plugin.model.ProxyClient}.
 */
public interface ProxyAuthorizationRequestProcess extends NetworkRequestProcess {

    /**
     * Passed to ProcessFactory.getProxyAuthenticationRequestProcess to choose which of the two
     * requests the process runs.
     */
    enum RequestType {
        AUTHORIZATION,
        REFRESH
    }
}
