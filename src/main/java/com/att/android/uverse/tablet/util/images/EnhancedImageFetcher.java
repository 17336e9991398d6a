package com.att.android.uverse.tablet.util.images;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.mra.EnhancedShowDetailsFetcher;
import com.att.android.uverse.tablet.mra.ImageFetcher;
import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * Resolves a show ID to its card image, fetching show details first when no URL is known. It
 * reports through the ImageRunnable stored per ID. It registers itself once as a listener on both
 * fetchers.
 */
@Singleton
public class EnhancedImageFetcher
	implements
	ImageFetcher.ImageFetcherListener,
	EnhancedShowDetailsFetcher.EnhancedShowDetailsFetcherListener,
	EnhancedShowDetailsFetcher.EnhancedShowDetailsFetcherErrorListener {

	// callback interface for fetch completion
	public interface ImageRunnable {
		public void run(BitmapDrawable drawable, String url, int id);
	}

	// keep a sparse array of pending requests.  null values are just associations, everywhere else the value is the runnable
	private SparseArray<ImageRunnable> pendingRequests;
	// need the detailsFetcher to get image URLs when they aren't specified (only an ID is)
	private EnhancedShowDetailsFetcher detailsFetcher;
	private ImageFetcher imageFetcher;

	@Inject
	public EnhancedImageFetcher(ImageFetcher imageFetcher, EnhancedShowDetailsFetcher detailsFetcher) {
		this.imageFetcher = imageFetcher;
		this.detailsFetcher = detailsFetcher;
		this.pendingRequests = new SparseArray<ImageRunnable>();
		this.imageFetcher.addListener(this);
		this.detailsFetcher.addListener(this);
	}

	public void requestImage(int id, ImageRunnable runnable) {
		requestImage(id, null, runnable);
	}

	public void requestImage(int id, String cardUrl, ImageRunnable runnable) {
		//record the current request so we can look at it later
		this.pendingRequests.put(id, runnable);
		// 1. If cardURL is set or the details are already cached, we load it using the image fetcher.
		// 2. Otherwise, we request the enhanced details and load the image once they arrive.
		//
		// The EPGShowBroadcast only carries the ShowID, which is what the details lookup needs.
		EPGShowBroadcast broadcast = new EPGShowBroadcast();
		broadcast.setShowID(id);

		// Null and empty URLs both count as missing.
		if (TextUtils.isEmpty(cardUrl)) {
			// see if the detailsFetcher already has the data
			MRAShow show = detailsFetcher.getEnhancedShowDetails(broadcast);
			if (show != null) {
				cardUrl = show.getCardUrl();
			}
		}
		if (TextUtils.isEmpty(cardUrl)) {
			// no URL yet.  Need the enhanced details
			EnhancedShowDetailsFetcher.EnhancedShowDetailsFetcherRequest request = detailsFetcher.new EnhancedShowDetailsFetcherRequest(
				EnhancedImageFetcher.class, Integer.valueOf(id), Integer.valueOf(id));
			// The response carries the ID back as its identifier, which is read in
			// enhancedDetailsFetchCompleted.
			detailsFetcher.requestEnhancedShowDetails(request);
		} else {
			// have a URL, so load it
			loadImage(cardUrl, id, runnable);
		}
	}

	// either completes the load right away or hands a request to imageFetcher, whose
	// response arrives in imageFetchCompleted.
	// The SeriesDescriptor is the request identifier, so the seriesId and url are
	// available again when the response comes back.
	private void loadImage(String url, int id, ImageRunnable runnable) {
		// check to see whether the image is already loaded, if so just use it
		BitmapDrawable drawable = imageFetcher.getImage(url);
		// An empty URL completes at once with a null drawable, so callers still get a callback for
		// shows without a card URL.
		if (drawable != null || TextUtils.isEmpty(url)) {
			//do we even have a URL?
			completeLoad(id, url, drawable, runnable);
		} else {
			SeriesDescriptor d = new SeriesDescriptor(id, url);
			ImageFetcher.ImageFetcherRequest fetchRequest = imageFetcher.new ImageFetcherRequest(EnhancedImageFetcher.class, d, url);
			imageFetcher.requestImage(fetchRequest);
		}
	}

	// complete the request
	private void completeLoad(int id, String url, BitmapDrawable d, ImageRunnable runnable) {
		// clear the pending request
		this.pendingRequests.put(id, null);
		if (runnable != null) {
			runnable.run(d, url, id);
		}
	}

	@Override
	public void imageFetchCompleted(ImageFetcher.ImageFetcherResponse response) {
		// The shared fetchers deliver every response to every listener, so responses from other
		// callers are ignored here.
		if (!response.getCallingClass().equals(EnhancedImageFetcher.class)) {
			// the response is not for the EnhancedImageFetcher
			return;
		}
		SeriesDescriptor d = (SeriesDescriptor) response.getIdentifier();
		// may be null if the request was already cleared
		ImageRunnable runnable = this.pendingRequests.get(d.seriesId);
		// Runs even when the runnable was cleared; it then only clears the entry again.
		completeLoad(d.seriesId, d.cardUrl, response.getDrawable(), runnable);
	}

	@Override
	public void enhancedDetailsFetchCompleted(EnhancedShowDetailsFetcher.EnhancedShowDetailsFetcherResponse response) {
		if (!response.getCallingClass().equals(EnhancedImageFetcher.class)) {
			// the response is not for the EnhancedImageFetcher
			return;
		}
		int id = (Integer) response.getIdentifier();
		ImageRunnable runnable = this.pendingRequests.get(id);
		MRAShow show = response.getEnhancedShow();
		String url = (show != null) ? show.getCardUrl() : null;
		// A missing show gives a null URL, which loadImage completes immediately with a null
		// drawable.
		loadImage(url, id, runnable);
	}

	@Override
	public void onErrorFetchingDetails(EnhancedShowDetailsFetcher.EnhancedShowDetailsFetcherResponse response) {
		if (!response.getCallingClass().equals(EnhancedImageFetcher.class)) {
			// the response is not for the EnhancedImageFetcher
			return;
		}
		int id = (Integer) response.getIdentifier();
	    // The runnable is dropped without being called, so a failed details lookup gives the
	    // caller no callback.
	    this.pendingRequests.put(id, null);
	}

	// hack data class so that the image fetch response identifier can also carry along
	// the showId and cardUrl.  The showId is needed to lookup the imageRunnable and the
	// cardUrl is needed as the key for later lookups using imageFetcher.getImage.  We need
	// those lookups since imageRunnable.run takes in both the BitmapDrawable and the cardUrl.
	private static class SeriesDescriptor {
		int seriesId;
	    String cardUrl;

		public SeriesDescriptor(int seriesId, String cardUrl) {
			this.seriesId = seriesId;
			this.cardUrl = cardUrl;
		}
	}


}
