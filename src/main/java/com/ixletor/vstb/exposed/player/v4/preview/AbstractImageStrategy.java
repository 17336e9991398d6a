package com.ixletor.vstb.exposed.player.v4.preview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.impl.NetworkResponseListenerModel;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

/**
 * Base for image-backed previews. Subclasses map a position to a frame index and decode cached
 * bytes. This class handles fetching, the prefetch chain and the single in-flight request with its
 * one-slot queue.
 */
abstract class AbstractImageStrategy implements PreviewStrategy {
	/**
	 * The call back listener for this strategy
	 */
	private PreviewControllerListener listener;

	/**
	 * The configuration used to set this strategy up
	 */
	PreviewConfiguration configuration;

	/**
	 * The image cache
	 */
	ImageCache cache = new ImageCache();

	/**
	 * The view used to display images
	 */
	ImageView imageView;

	/**
	 * Initialization guard
	 */
	private boolean ready = false;

	/**
	 * The index of the frame currently being fetched, -1 if nothing is fetching
	 */
	private int pendingIndex = -1;

	/**
	 * A queued frame index to be fetched
	 */
	private int queuedIndex = -1;

	/**
	 * The requested position of the queued frame
	 */
	private long pendingTime;

	/**
	 * Switch to indicate if the strategy is in use
	 */
	private boolean active = true;

	/**
	 * Reference time used to throttle image updates
	 */
	private long lastUpdateTime = 0;

	/**
	 * Set the controller listener for this strategy
	 *
	 * @param listener The controller listener to set for this strategy
	 */
	@Override
	public void setListener(PreviewControllerListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the view being rendered into
	 */
	@Override
	public View getView() {
		return imageView;
	}

	/**
	 * Configure this PreviewStrategy
	 *
	 * @param configuration The configuration to apply to this PreviewStrategy
	 * @param startPosition The position up to which frames are prefetched
	 *                      when prefetching is enabled
	 */
	@Override
	public void configure(PreviewConfiguration configuration, long startPosition) {
		this.configuration = configuration;

		// With prefetch on, readiness waits until frames 0 through indexForTime(startPosition)
		// have each been requested in turn. Without it, the strategy is ready at once and onReady
		// fires synchronously from configure.
		if (this.configuration.isPrefetchEnabled()) {
			prefetchFrames(0, indexForTime(startPosition));
		} else {
			ready = true;
			listener.onReady();
		}
	}

	/**
	 * Perform whatever actions are required to render the preview at or near
	 * the given playback position.
	 *
	 * @param position the playback position in milliseconds
	 */
	@Override
	public void seekToTime(long position) {
		// ready is set only through configure, so seeking before onReady has fired always throws.
		if (!ready) {
			throw new IllegalStateException();
		}

		int index = indexForTime(position);
		// A cached frame is decoded without network access. A frame evicted from the LRU cache is
		// fetched again.
		boolean frameAvailable = cache.getFrame(index) != null;

		if (frameAvailable) {
			CoreManager.aLog().d("using cached image for index " + index);
			decodeFrame(index, position);
		} else {
			CoreManager.aLog().d("requesting image for index " + index);
			requestFrame(index, position);
		}
	}

	/**
	 * Mark the strategy as no longer in use, stopping further prefetching and
	 * queued requests.
	 */
	@Override
	public void close() {
		active = false;
	}

	/**
	 * Request bitmap data from the server and cache it in the prefetch cache
	 *
	 * @param index     The index of the bitmap to request and cache
	 * @param lastIndex The index of the final bitmap to cache, this will also
	 *                  mark the configurator ready once finished
	 */
	private void prefetchFrames(final int index, final int lastIndex) {
		// request the bitmap data from the server
		String imageURL = buildUrl(index);
		NetworkRequest request = new NetworkRequest(imageURL);

		NetworkResponseListenerModel listener = new NetworkResponseListenerModel() {
			@Override
			public void onFinished(NetworkRequest request, NetworkResponse response) {
				// A prefetched frame is only stored here; nothing is displayed during prefetch.
				cache.storeFrame(index, response.getResponseBytes());
				continuePrefetch();
			}

			@Override
			public void onError(NetworkRequest request, NetworkErrorInfo errorInfo) {
				VSTBErrorCode code;
				if (configuration.getMode() == PreviewConfigurationMode.IMAGE_ATLAS) {
					code = VSTBErrorCode.PREVIEW_ATLAS_DOWNLOAD_FAILED;
				} else {
					code = VSTBErrorCode.PREVIEW_FRAME_DOWNLOAD_FAILED;
				}
				VSTBErrorInfo error = new VSTBErrorInfo.Builder(code)
						.setErrorDescription("error requesting a preview image")
						.setInternalError(errorInfo).build();
				CoreManager.aLog().d("error requesting image(" + index + "): " + error);

				// This is a non-fatal error, send it to listener then continue
				// with the prefetch.
				AbstractImageStrategy.this.listener.onError(error);

				// A failed prefetch does not stop the chain. Each failing index reports its own
				// onError, and readiness still follows once lastIndex is passed.
				continuePrefetch();
			}

			private void continuePrefetch() {
				// Frames are fetched one after another, never in parallel. After close() the chain
				// stops and onReady is never sent.
				if (index + 1 > lastIndex) {
					// Notify readiness asynchronously on the UI thread.
					CoreManager.aCore().getUiHandler().post(new Runnable() {
						@Override
						public void run() {
							ready = true;
							AbstractImageStrategy.this.listener.onReady();
						}
					});
				} else if (AbstractImageStrategy.this.active) {
					prefetchFrames(index + 1, lastIndex);
				}
			}
		};
		request.setResponseListener(listener);
		CoreManager.aCore().getNetworkManager().get(request);

	}

	/**
	 * Turn the url pattern from the configuration into a concrete URL based on
	 * the current state.
	 *
	 * @param index The index of the desired bitmap
	 * @return Returns the URL with all pattern properties resolved
	 */
	private String buildUrl(int index) {
		// Each placeholder is replaced by plain text substitution, and placeholders not in the
		// pattern are ignored. The interval is written in whole seconds: 10000 ms gives "10", 1500
		// ms gives "1". Resolution and matrix size are read on every call, so both must be set in
		// either mode.
		String pattern = configuration.getURLPattern();
		pattern = pattern
				.replace("<index>", Integer.toString(index))
				.replace("<interval>", Integer.toString(configuration.getFrameInterval() / 1000))
				.replace("<res-width>", Integer.toString(configuration.getResolution().x))
				.replace("<res-height>", Integer.toString(configuration.getResolution().y))
				.replace("<matrix-width>", Integer.toString(configuration.getAtlasMatrixSize().x))
				.replace("<matrix-height>", Integer.toString(configuration.getAtlasMatrixSize().y));
		return pattern;
	}

	/**
	 * Turn the playback position into a bitmap index, not range checked!
	 *
	 * @param position The playback position
	 * @return Returns the bitmap index for the position
	 */
	abstract int indexForTime(long position);

	/**
	 * Decode a bitmap from the byte[] and pos given from the cache at the given
	 * index.
	 *
	 * @param index    The index of the byte[] data for which to decode a bitmap
	 * @param position The position of the byte data in relation to the
	 *                 duration, must only be used when situation requires such
	 *                 as the ATLAS type.
	 */
	abstract void decodeFrame(int index, long position);

	/**
	 * Update the imageView with the specified bitmap, really only check for
	 * null data.
	 *
	 * @param bitmap The bitmap to update the image view with
     */
	final void displayBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			CoreManager.aLog().e("attempting to display null image data");
		} else if (System.currentTimeMillis() - lastUpdateTime > 33){
			CoreManager.aLog().d("update for image: " + bitmap);
			// set the image
			imageView.setImageBitmap(bitmap);
		} else {
			CoreManager.aLog().d("skipping update for image: " + bitmap);
		}
	}

	/**
	 * Request image data from the server for the specified index and store it
	 * in the cache.
	 *
	 * @param index    The index of the desired bitmap
	 * @param position The position of the byte data in relation to the
	 *                 duration, must only be used when situation requires such
	 *                 as the ATLAS type.
	 */
	private void requestFrame(final int index, final long position) {
		// request the bitmap data from the server
		String imageURL = buildUrl(index);
		NetworkRequest request = new NetworkRequest(imageURL);

		NetworkResponseListenerModel listener = new NetworkResponseListenerModel() {
			@Override
			public void onFinished(NetworkRequest request, NetworkResponse response) {
				cache.storeFrame(index, response.getResponseBytes());
				// decodeFrame only schedules work, so the next queued request can start before
				// this frame is on screen.
				decodeFrame(index, position);
				finishRequest();
			}

			@Override
			public void onError(NetworkRequest request, NetworkErrorInfo errorInfo) {
				VSTBErrorCode code;
				if (configuration.getMode() == PreviewConfigurationMode.IMAGE_ATLAS) {
					code = VSTBErrorCode.PREVIEW_ATLAS_DOWNLOAD_FAILED;
				} else {
					code = VSTBErrorCode.PREVIEW_FRAME_DOWNLOAD_FAILED;
				}
				VSTBErrorInfo error = new VSTBErrorInfo.Builder(code)
						.setErrorDescription("error requesting a preview image")
						.setInternalError(errorInfo).build();
				CoreManager.aLog().d("error requesting image(" + index + "): " + error);
				AbstractImageStrategy.this.listener.onError(error);
				finishRequest();
			}

			private void finishRequest() {
				// pendingIndex is cleared first so the queued request is sent immediately rather
				// than queued behind itself.
				pendingIndex = -1;
				// Only the most recent queued seek is fetched. After close() it is dropped.
				if (queuedIndex >= 0 && active) {
					int nextIndex = queuedIndex;
					queuedIndex = -1;
					requestFrame(nextIndex, pendingTime);
				}
			}
		};
		request.setResponseListener(listener);

		// At most one request is in flight. While one is pending, a new seek overwrites any
		// earlier queued index and position, so intermediate positions during scrubbing are
		// skipped. The listener built above for a queued call is discarded, and finishRequest
		// builds a fresh one.
		if (pendingIndex < 0) {
			pendingIndex = index;
			CoreManager.aCore().getNetworkManager().get(request);
		} else {
			queuedIndex = index;
			pendingTime = position;
		}
	}

}
