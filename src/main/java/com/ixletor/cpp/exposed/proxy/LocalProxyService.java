/*
 * Serves a fully cached media item over a local content server and reports the outcome to an
 * optional listener. The constructor rejects any item whose cache status is not COMPLETE. start
 * and stop each check the core and then post their work to the core handler. The mContentServer
 * field is read and written only inside those posted runnables, so it is only touched on that
 * handler's thread. Listener callbacks are also made from that thread. The service can be
 * restarted once stop has cleared the server.
 */
package com.ixletor.cpp.exposed.proxy;

import android.os.Handler;

import com.ixletor.cpp.exposed.core.CppCore;
import com.ixletor.cpp.exposed.download.CachedMediaItem;
import com.ixletor.cpp.exposed.error.CoreError;
import com.ixletor.cpp.exposed.error.CoreException;
import com.ixletor.cpp.internal.proxy.LocalContentServer;

import java.lang.ref.WeakReference;

public class LocalProxyService {

	private final CachedMediaItem mCachedMediaItem;

	private LocalProxyServiceListener mListener;
	
	private LocalContentServer mContentServer;


	public LocalProxyService(final CachedMediaItem cachedMediaItem) {
		// Only COMPLETE items are accepted, so a partially cached item never reaches start; any
		// other status throws CoreException from the constructor.
		if(cachedMediaItem.getCacheStatus() != CachedMediaItem.CacheStatus.COMPLETE) {
			throw new CoreException("Progressive Download is not currently supported");
		}

		mCachedMediaItem = cachedMediaItem;
	}

	public void setListener(LocalProxyServiceListener listener) {
		mListener = listener;
	}

	public LocalProxyServiceListener getListener() {
		return mListener;
	}

	public CachedMediaItem getCachedMediaItem() {
		return mCachedMediaItem;
	}


	@SuppressWarnings("unchecked")
	public void start() {
		// Throws CoreException before anything is posted if the core or its handler is missing, so
		// the listener gets no callback in that case.
		CoreException.validateCore();
		Handler requestHandler = CppCore.getInstance().getCoreHandler();

		final WeakReference<LocalProxyService> tempWeakProxyService = new WeakReference<LocalProxyService>(this);
		
		requestHandler.post(new Runnable() {
			@SuppressWarnings({ "cast" })
			@Override
			public void run() {
				LocalProxyService proxyService = (LocalProxyService)tempWeakProxyService.get();
				if(proxyService == null) {
					return;
				}

				// A second start while a server exists reports UNAVAILABLE_RESOURCE and leaves the
				// running server untouched.
				if(proxyService.mContentServer != null) {
					notifyStartedError(new CoreError.Builder(CoreError.Code.UNAVAILABLE_RESOURCE).setErrorDescription("Local Server already started").build());
				}
				else {
					try {
						proxyService.mContentServer = new LocalContentServer(proxyService.mCachedMediaItem.getLocalUrl());
						proxyService.mContentServer.start();

						String localUrl = proxyService.mContentServer.getLocalUrl();
						LocalProxyService.this.notifyStarted(localUrl);

					}
					catch(Exception e) {
						// If the server was built but start or getLocalUrl threw, it is closed and
						// cleared here, so a later start can try again.
						if(proxyService.mContentServer != null) {
							proxyService.mContentServer.close();
							proxyService.mContentServer = null;
						}
						CoreError coreError = new CoreError.Builder(CoreError.Code.UNKNOWN).setErrorDescription("Failed to start due to exception").setException(e).build();
						notifyStartedError(coreError);
					}
				}
			}
		});
	}


	@SuppressWarnings({ "unchecked" })
	public void stop() {
		CoreException.validateCore();
		Handler requestHandler = CppCore.getInstance().getCoreHandler();

		final WeakReference<LocalProxyService> tempWeakProxyService = new WeakReference<LocalProxyService>(this);
		
		requestHandler.post(new Runnable() {
			@SuppressWarnings("cast")
			@Override
			public void run() {
				LocalProxyService proxyService = (LocalProxyService)tempWeakProxyService.get();
				if(proxyService == null) {
					return;
				}

				// stop with no server still calls onServiceStopped, but with an INVALID_RESOURCE
				// error; a null error in the other branch marks a normal stop.
				if(proxyService.mContentServer == null) {
					notifyStopped(new CoreError.Builder(CoreError.Code.INVALID_RESOURCE).setErrorDescription("No Server started").build());
				}
				else {
					proxyService.mContentServer.stop();
					proxyService.mContentServer.close();
					proxyService.mContentServer = null;
					LocalProxyService.this.notifyStopped(null);
				}
			}
		});
	}


	/**
	 * Each notify method does nothing when no listener is set, so events are silently dropped
	 * until setListener is called.
	 */
	private void notifyStarted(String localUrl) {
		if(mListener != null) {
			mListener.onServiceStartSuccess(localUrl);
		}
	}


	private void notifyStartedError(CoreError coreError) {
		if(mListener != null) {
			mListener.onServiceStartFailed(coreError);
		}
	}


	private void notifyStopped(CoreError coreError) {
		if(mListener != null) {
			mListener.onServiceStopped(coreError);
		}
	}

}
