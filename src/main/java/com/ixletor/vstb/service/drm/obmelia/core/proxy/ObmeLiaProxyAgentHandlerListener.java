package com.ixletor.vstb.service.drm.obmelia.core.proxy;

import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;

import java.net.URI;

/**
 * Lifecycle callbacks from ObmeLiaProxyAgent. After onAgentWillClose, the content is stopped
 * only once the handler's complete is called. Until then, neither onAgentClosed nor onAgentError
 * follows.
 */
public interface ObmeLiaProxyAgentHandlerListener
{
    /**
     * Called when the proxy is successfully open and ready for playback
     *
     * @param proxyURI the uri to use for playback
     * @param nativeMediaPlayerContext the native media player context if a native media player instance was created, otherwise null
     */
    public void onAgentOpened(URI proxyURI, Object nativeMediaPlayerContext);

    /**
     * Called when an error occurred while opening, using or closing the proxy.
     *
     * @param errorInfo the ObmeLia error wrapper for the exception or error event
     */
    public void onAgentError(ObmeLiaErrorInfo errorInfo);

    /**
     * Called when the proxy will close. In this method you should perform all your operations and call the handler's complete method once completed.
     *
     * @param reason the reason
     * @param handler the handler to call once we are ready to close the agent
     */
    public void onAgentWillClose(ObmeLiaErrorInfo reason, FutureWaitHandler<Void> handler);

    /** Called when the proxy has closed successfully */
    public void onAgentClosed();
}
