package com.ixletor.vstb.exposed.proxy;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.plugin.process.ProcessFactory;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcess;
import com.ixletor.vstb.plugin.process.plugin.proxyauthorization.ProxyAuthorizationRequestProcessResponse;

/**
 * Class providing authorization request mechanism for a given <code>ProxyClient</code> via its
 * supported plugins.
 *
 */
public class ProxyClientAuthorizationRequest {

    /**
     * The proxy client.
     */
    private final ProxyClient client;

    /**
     * Optional pluginPID specified by the client.
     */
    private final String pluginId;

    /**
     * Instantiates a new proxy authorization request.
     *
     * @param client the proxy client
     */
    public ProxyClientAuthorizationRequest(ProxyClient client) {
        // With no plugin id, every process factory is asked.
        this(client, null);
    }

    /**
     * Instantiates a new proxy authorization request.
     *
     * @param client   the proxy client
     * @param PluginId the optional plugin pid
     */
    public ProxyClientAuthorizationRequest(ProxyClient client, String PluginId) {
        this.client = client;
        this.pluginId = PluginId;
    }

    /**
     * Requests a new authorization token for the proxy client.
     *
     * @param listener the listener
     */
    public void requestProxyAuthorizationToken(FutureListener<ProxyClientAuthorizationToken> listener) {
        initiateRequest(ProxyAuthorizationRequestProcess.RequestType.AUTHORIZATION, listener);
    }

    /**
     * Requests a refresh of a previously issued proxy authorization token.
     *
     * @param listener The listener to notify on success/failure of the request.
     */
    public void refreshProxyAuthorizationToken(FutureListener<ProxyClientAuthorizationToken> listener) {
        initiateRequest(ProxyAuthorizationRequestProcess.RequestType.REFRESH, listener);
    }

    /**
     * Initiates an authorization request of the given type.
     *
     * @param type     The type of request to initiate.
     * @param listener The future listener to notify of the outcome of the request.
     */
    private void initiateRequest(ProxyAuthorizationRequestProcess.RequestType type, FutureListener<ProxyClientAuthorizationToken> listener) {
        ProxyAuthorizationRequestProcessListener proxyAuthorizationRequestProcessListener = new ProxyAuthorizationRequestProcessListener(this, listener);

        ProxyAuthorizationRequestProcess authorizationRequestProcess = null;

        // The first factory that returns a process wins, in the order getProcessFactories gives
        // them. With a pluginId, only factories whose id equals it exactly are asked.
        for (ProcessFactory processFactory : LibraryManager.getInstance().getPluginManager().getProcessFactories()) {
            if (pluginId != null && !processFactory.getPluginId().equals(pluginId)) {
                continue;
            }
            authorizationRequestProcess = processFactory.getProxyAuthenticationRequestProcess(type, client, proxyAuthorizationRequestProcessListener);

            if (authorizationRequestProcess != null) {
                break;
            }
        }

        // The process is started only after the search ends. If none was found, the listener gets
        // PLUGIN_NOT_FOUND immediately on the calling thread, and no process is started.
        if (authorizationRequestProcess != null) {
            authorizationRequestProcess.initiateProcess();
        } else {
            ErrorInfo error = new VSTBErrorInfo
                    .Builder(VSTBErrorCode.PLUGIN_NOT_FOUND)
                    .setErrorDescription("No plugin could be found that supported proxy authorization")
                    .build();

            listener.onError(this, error);
        }
    }

    /**
     * Static, so the only link to the request is the one passed in as the source for listener
     * notifications.
     */
    private static final class ProxyAuthorizationRequestProcessListener implements ProcessResponseListener<ProxyAuthorizationRequestProcessResponse> {

        private final FutureListenerModel<ProxyClientAuthorizationToken> listenerModel;

        public ProxyAuthorizationRequestProcessListener(ProxyClientAuthorizationRequest request,
                                                        FutureListener<ProxyClientAuthorizationToken> listener) {
            this.listenerModel = new FutureListenerModel<>(request, listener);
        }

        @Override
        public final void onComplete(ProxyAuthorizationRequestProcessResponse response) {
            ErrorInfo error = null;
            // Checked in order: null response, an error reported by the plugin, then no error but
            // no token. The last check keeps onSuccess from ever receiving a null token.
            if (response == null) {
                error = new VSTBErrorInfo
                        .Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR)
                        .setErrorDescription("Proxy Authorization Request completed with null response")
                        .build();
            } else if (response.getError() != null) {
                error = response.getError();
            } else if (response.getProxyClientAuthorizationToken() == null) {
                error = new VSTBErrorInfo
                        .Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR)
                        .setErrorDescription("Proxy Authorization Request completed without error, but no response")
                        .build();
            }

            if (error != null) {
                listenerModel.onError(error);
            } else {
                // Reached only when the response and its token are both non-null.
                listenerModel.onSuccess(response.getProxyClientAuthorizationToken());
            }
        }
    }
}
