/*
 * Fans each proxy agent lifecycle callback out to every registered listener, so one instance can
 * be the single listener an ObmeLiaProxyAgent accepts. Each method hands a Runnable to post and
 * loops over getListeners inside it, so listeners are called when that Runnable runs, not while
 * the calling method is on the stack.
 */
package com.ixletor.vstb.service.drm.obmelia.core.proxy;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;

import java.net.URI;

public class ObmeLiaProxyAgentHandlerListenerModel extends ListenerModel<ObmeLiaProxyAgentHandlerListener> implements ObmeLiaProxyAgentHandlerListener
{
    public ObmeLiaProxyAgentHandlerListenerModel()
    {
        super();
    }

    @Override
    public void onAgentOpened(final URI proxyURI, final Object nativeMediaPlayerContext)
    {
        // The arguments are captured as finals and read only when the posted Runnable runs.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                for (ObmeLiaProxyAgentHandlerListener listener : getListeners())
                {
                    listener.onAgentOpened(proxyURI, nativeMediaPlayerContext);
                }
            }
        });
    }

    @Override
    public void onAgentError(final ObmeLiaErrorInfo errorInfo)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                for (ObmeLiaProxyAgentHandlerListener listener : getListeners())
                {
                    listener.onAgentError(errorInfo);
                }
            }
        });
    }

    @Override
    public void onAgentWillClose(final ObmeLiaErrorInfo reason, final FutureWaitHandler<Void> handler)
    {
        // Every listener receives the same handler, so with the agent's closeAgent the first
        // listener to call complete starts the stop without waiting for the others.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                for (ObmeLiaProxyAgentHandlerListener listener : getListeners())
                {
                    listener.onAgentWillClose(reason, handler);
                }
            }
        });
    }

    @Override
    public void onAgentClosed()
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                for (ObmeLiaProxyAgentHandlerListener listener : getListeners())
                {
                    listener.onAgentClosed();
                }
            }
        });
    }
}
