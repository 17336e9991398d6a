/*
 * Fans proxy agent events out to every listener registered through the inherited ListenerModel,
 * while itself serving as a wrapper's single proxy agent listener. Each callback captures its
 * final arguments in a Runnable handed to the inherited post. When that Runnable runs, it forwards
 * the arguments unchanged to each listener fetched at that time.
 */
package com.ixletor.vstb.service.drm.obmelia.core.model;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;

import java.net.URI;

public class DRMContentProxyAgentListenerModel extends ListenerModel<DRMContentWrapper.ProxyAgentListener> implements DRMContentWrapper.ProxyAgentListener
{
	@Override
	public void onAgentOpened(final URI uri, final Object associatedData)
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				for(DRMContentWrapper.ProxyAgentListener listener:getListeners())
				{
					listener.onAgentOpened(uri, associatedData);
				}
			}
		});
	}

	@Override
	public void onAgentFailed(final ObmeLiaErrorInfo error)
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				for(DRMContentWrapper.ProxyAgentListener listener:getListeners())
				{
					listener.onAgentFailed(error);
				}
			}
		});
	}

	@Override
	public void onAgentWillClose(final ObmeLiaErrorInfo error, final FutureWaitHandler<Void> waitHandler)
	{
		// Every listener is passed the same error and the same wait handler instance.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				for(DRMContentWrapper.ProxyAgentListener listener:getListeners())
				{
					listener.onAgentWillClose(error, waitHandler);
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
				for(DRMContentWrapper.ProxyAgentListener listener:getListeners())
				{
					listener.onAgentClosed();
				}
			}
		});
	}
}
