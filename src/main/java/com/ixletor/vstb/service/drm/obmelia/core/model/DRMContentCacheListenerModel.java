/*
 * Fans caching events out to every cache listener registered through the inherited ListenerModel.
 * The model is itself a cache listener, so it can be set as a wrapper's single cache listener
 * while many listeners register with it. Each callback wraps the same forwarding loop in a
 * Runnable handed to the inherited post. Listeners are therefore called when post runs that
 * Runnable, not directly by the callback.
 */
package com.ixletor.vstb.service.drm.obmelia.core.model;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;

public class DRMContentCacheListenerModel extends ListenerModel<DRMContentWrapper.CacheListener> implements DRMContentWrapper.CacheListener
{
	@Override
	public void onCachingStarted(final long totalSize, final float bitrate, final long duration)
	{
		// The parameters are final so the anonymous Runnable can capture them, and they are passed
		// on unchanged.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				// The listener set is fetched when the Runnable runs, not when the event arrives.
				for(DRMContentWrapper.CacheListener listener:getListeners())
				{
					listener.onCachingStarted(totalSize, bitrate, duration);
				}
			}
		});
	}

	@Override
	public void onCachingCompleted()
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				for(DRMContentWrapper.CacheListener listener:getListeners())
				{
					listener.onCachingCompleted();
				}
			}
		});
	}

	@Override
	public void onCachingStopped()
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				for(DRMContentWrapper.CacheListener listener:getListeners())
				{
					listener.onCachingStopped();
				}
			}
		});
	}

	@Override
	public void onCachingProgressUpdated(final long cachedSize, final float percentage, final long totalSize)
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				for(DRMContentWrapper.CacheListener listener:getListeners())
				{
					listener.onCachingProgressUpdated(cachedSize, percentage, totalSize);
				}
			}
		});
	}

	@Override
	public void onCachingFailed(final ObmeLiaErrorInfo error)
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				for(DRMContentWrapper.CacheListener listener:getListeners())
				{
					// Every listener is handed the same error object.
					listener.onCachingFailed(error);
				}
			}
		});
	}

	@Override
	public void onCachingSuspended()
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				for(DRMContentWrapper.CacheListener listener:getListeners())
				{
					listener.onCachingSuspended();
				}
			}
		});
	}

	@Override
	public void onCachingAllowed()
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				for(DRMContentWrapper.CacheListener listener:getListeners())
				{
					listener.onCachingAllowed();
				}
			}
		});
	}
}
