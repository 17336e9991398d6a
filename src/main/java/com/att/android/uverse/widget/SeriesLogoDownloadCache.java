package com.att.android.uverse.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Pair;
import android.view.Gravity;
import android.widget.ImageView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.Category;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import mstblib.CatalogBrowser;
import mstblib.CatalogListener;
import mstblib.CatalogObject;
import mstblib.Content;
import mstblib.QPError;
import mstblib.QueueItem;

/***
 * SeriesLogoDownloadCache performs as an image-caching class similar to a
 * WebImageView. It caches the image path for the most recent successful image call
 * and makes subsequent queries very fast as images are not continually
 * reloaded for the same objects over and over.
 * 
 * This is not a true cache: entries are never evicted, so it keeps
 * consuming memory as more catalog objects are shown.
 * 
 */
public class SeriesLogoDownloadCache {
	public static final String TAG = "SeriesLogoDownloadCache";
	
	protected boolean autoLoadImages = true;
	/**
	 * Synchronized because entries are written on the handler's thread and read by whichever
	 * thread binds views. Keys are catalog object IDs and values are local image paths, which are
	 * decoded again on every hit.
	 */
	protected Map<Long, String> logoCache = Collections.synchronizedMap(new HashMap<Long, String>());
	
	/**
	 * Handler is an instance of the handler from the owner activity
	 */
	private Handler handler;
	/**
	 * The activity that owns this class
	 */
	private Activity owner;
	
	/**
	 * * The catalog listener hooked up by each owner.
	 */
	private CatalogListener qpCatalogListener = new CatalogListener() {
		@Override
		public void onImageAvailable(String imagePath, Object cookie) {
			// Images are applied through the owner's handler, so the ImageView is touched on that
			// handler's thread rather than the catalog callback's.
			handler.post(new Runnable() {
				private String imagePath;
				private Object cookie;

				public Runnable init(String imagePath, Object cookie) {
					this.imagePath = imagePath;
					this.cookie = cookie;
					
					return this;
				}
				
				@SuppressWarnings("unchecked")
				@Override
				public void run() {
					try {
						// Only cookies built as this Pair in setImageForCatalogObject are
						// expected. Any other type fails the cast and is only logged below.
						Pair<WeakReference<ImageView>, CatalogObject> pair = (Pair<WeakReference<ImageView>, CatalogObject>)cookie;
						WeakReference<ImageView> wRef = pair.first;
						ImageView view = wRef.get();
						CatalogObject catalogObject = pair.second;
						// Resources come from whichever owner is set when the image arrives, not
						// when it was requested.
						BitmapDrawable d = new BitmapDrawable(getOwner().getResources(), imagePath);
						d.setGravity(Gravity.FILL);
						Long catId = catalogObject.getId();
						// The path is cached before the view checks, so a later bind hits the
						// cache even when this view was collected or now shows something else.
						SeriesLogoDownloadCache.this.logoCache.put(catId, imagePath);
						
						if (view != null) {
							Object tagValue = ViewUtils.getTag(view);
							// The view may have been rebound to another catalog object since the
							// request, because setImageForCatalogObject retags it first. A late
							// image for the old object is dropped here.
							if(tagValue != null && catalogObject.getId() == ((CatalogObject)tagValue).getId()) {
								Log.d(TAG, "Setting image for catalogObject with ID " + catId);
								view.setImageDrawable(d);
							}
							else {
								Long tagCatId = ((CatalogObject)tagValue).getId();
								Log.d(TAG, "Not setting image value; catalogObject ID = " + catId + ", " +
										"view tag = " + tagValue + ", tag cat ID = " + tagCatId);
							}
						}
					}
					catch (ClassCastException e) {
						Log.e(TAG, "Unknown object type encountered when handling CatalogListener.onImageAvailable" + cookie.getClass().getName());
					}
					catch (Exception e) {
						Log.e(TAG, "Exception fetching/setting image for catalogObject or channel", e);
					}
				}
			}.init(imagePath, cookie));
		}

		@Override
		public void onImageRequestFailed(Object cookie, QPError error) {
			Log.e(TAG, "Series image request failed: " + error);
		}

		@Override
		public void onCategoryContentAvailable(CatalogObject mc, Object cookie, int newCount,
				int newTotal) {
			// do nothing
		}

		@Override
		public void onCategoryRetrievalFailed(Object cookie, QPError error) {
			// do nothing
		}
	};
	
	/*****************************************************************************
	 *
	 * Constructors
	 *
	 ****************************************************************************/
	
	public SeriesLogoDownloadCache(Activity owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
		ATTUverseApplication application = (ATTUverseApplication) owner
				.getApplication();
		application.addQPCatalogListener(qpCatalogListener);
	}
	
	/**
	 * Copy data from another SeriesLogoDownloadCache
	 * 
	 * @param other another SeriesLogoDownloadCache
	 */
	public void copyFrom(SeriesLogoDownloadCache other) {
		// Shares the other instance's map rather than copying its entries, so later puts from
		// either cache are seen by both.
		logoCache = other.logoCache;
	}

	/*****************************************************************************
	 *
	 * Setters/getters
	 *
	 ****************************************************************************/
	
	public boolean isAutoLoadImages() {
		return autoLoadImages;
	}

	/**
	 * Specify whether images should be loaded automatically when setting them
	 * for a category or series. If false, images are only
	 * loaded when a load is forced.
	 * @param autoLoadImages
	 */
	public void setAutoLoadImages(boolean autoLoadImages) {
		this.autoLoadImages = autoLoadImages;
	}

	/**
	 * @return the owner
	 */
	public Activity getOwner() {
		return owner;
	}

	/**
	 * @param owner the owner to set
	 */
	public void setOwner(Activity owner) {
		this.owner = owner;
	}

	/*****************************************************************************
	 *
	 * Public methods
	 *
	 ****************************************************************************/
	
	/**
	 * setImageForSeries will set the Category image on the passed ImageView.
	 * If a cached image is available, it will be used.
	 *  
	 * @param imageView Must be an ImageView not a WebImageView.
	 * @param imageCategory SERIES Category
	 */
	public void setImageForSeries(ImageView imageView, Category imageCategory) {
		// the load is not forced, so the image is only requested when auto-load is enabled
		setImageForCatalogObject(imageView, imageCategory.getQPCategory(), false);
	}
	
	/**
	 * setImageForQueueItem will set the image of the queue item's content on the passed ImageView.
	 * If a cached image is available, it will be used. If none is available
	 * and forceLoadImage is true, set the image even if auto-load has been turned
	 * off.
	 * 
	 * @param imageView Must be an ImageView not a WebImageView.
	 * @param queueItem QueueItem associated with the content
	 * @param forceLoadImage if true, will load the image even if auto-load has been disabled
	 */
	public void setImageForQueueItem(ImageView imageView, QueueItem queueItem, boolean forceLoadImage) {
		// A content ID of 0 leaves the view as it was, including its previous image and tag.
		if (queueItem.getContentId() != 0) {
			Content imageCatalogObject = new Content(queueItem.getContentId(), queueItem.getCategoryContextPath());
			setImageForCatalogObject(imageView, imageCatalogObject, forceLoadImage);
		}
	}
	
	/**
	 * setImageForSeries will set the Category image on the passed ImageView.
	 * If a cached image is available, it will be used. If none is available
	 * and forceLoadImage is true, set the image even if auto-load has been turned
	 * off. 
	 * 
	 * @param imageView Must be an ImageView not a WebImageView.
	 * @param imageCategory a SERIES Category
	 * @param forceLoadImage if true, will load the image even if auto-load has been disabled
	 */
	public void setImageForSeries(ImageView imageView, Category imageCategory, boolean forceLoadImage) {
		setImageForCatalogObject(imageView, imageCategory.getQPCategory(), forceLoadImage);
	}
	
	/**
	 * setImageForCatalogObject will set the image for the specified
	 * catalog object on the passed ImageView. If a cached image is
	 * available, it will be used. If none is available and forceLoadImage is true,
	 * set the image even if auto-load has been turned off.
	 *
	 * @param imageView Must be an ImageView not a WebImageView.
	 * @param catalogObject the catalog object to retrieve the image for.
	 */
	public void setImageForCatalogObject(ImageView imageView, CatalogObject catalogObject, boolean forceLoadImage) {
		// The tag is set first because onImageAvailable compares against it to discard results for
		// an object this view no longer shows.
		ViewUtils.setTag(imageView, catalogObject);
		String imagePath = logoCache.get(catalogObject.getId());
		if (imagePath != null) {
			BitmapDrawable d = new BitmapDrawable(getOwner().getResources(), imagePath);
			imageView.setImageDrawable(d);
		}
		else {
			// Cleared so a reused view does not keep showing the previous object's image while
			// this one loads, or when loading is disabled.
			imageView.setImageDrawable(null);
			
			// don't load the image if we already have it
			if (imagePath == null &&
				(forceLoadImage || autoLoadImages)
			) {
				// The view is held weakly so a pending request does not keep it alive after it is
				// discarded.
				Pair<WeakReference<ImageView>, CatalogObject> cookie = Pair.create(new WeakReference<ImageView>(imageView), catalogObject);
				
				try {
					CatalogBrowser.requestImageForCatalogObject(catalogObject, cookie);
				} catch (Exception e) {
					Log.e(TAG, "Exception requesting image for Category " + catalogObject.getId(), e);
				}
			}
		}
	}
}
