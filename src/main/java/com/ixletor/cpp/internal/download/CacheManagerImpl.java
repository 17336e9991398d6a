/*
 * Manages media cache files kept under the folder named by CACHE_MEDIA_STORAGE_PATH, where each
 * file's name is generated from its remote URL by CacheNameGenerator. The lookups and
 * purgeAllCachedItems run their work through SynchronizedThreadJoin on the core handler and read
 * the results once that call returns. requestCacheMediaItem instead posts to the handler and
 * answers later through a CacheMediaItemListener. Each file is opened as a MediaDownloader, which
 * is either handed to a CachedMediaItemImpl that then owns it or closed. Every public method
 * except requestCacheMediaItem throws CoreException when the core or its handler is missing.
 */
package com.ixletor.cpp.internal.download;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.ixletor.cpp.exposed.concurrent.SynchronizedThreadJoin;
import com.ixletor.cpp.exposed.core.Configuration;
import com.ixletor.cpp.exposed.core.CppCore;
import com.ixletor.cpp.exposed.download.CacheManager;
import com.ixletor.cpp.exposed.download.CachedMediaItem;
import com.ixletor.cpp.exposed.error.CoreError;
import com.ixletor.cpp.exposed.error.CoreException;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CacheManagerImpl implements CacheManager {
	private static final String LOG_TAG = "CacheManager";

	private final Context mContext;
	/**
	 * Storage path is read from this on every call rather than stored, so each call uses the path
	 * the configuration holds at that time.
	 */
	private final Configuration mConfiguration;


	public CacheManagerImpl(Context context, Configuration configuration) {
		mContext = context;
		mConfiguration = configuration;
	}


	@SuppressWarnings("unchecked")
	@Override
	public void purgeAllCachedItems() {
		// Throws CoreException if the core is not ready, before any deletion is attempted.
		Handler coreHandler = getCoreHandler();
		final WeakReference<CacheManagerImpl> tempWeakRef = new WeakReference<CacheManagerImpl>(this);

		SynchronizedThreadJoin.synchronouslyBlockExecute(coreHandler, new Runnable() {
			@Override
			public void run() {
				@SuppressWarnings("cast")
                CacheManagerImpl proxyService = (CacheManagerImpl)tempWeakRef.get();
				if(proxyService == null) {
					return;
				}

				// Deletes only files that getCachedMediaItems accepts, so empty files and files
				// without the .qpmedia suffix stay on disk.
				List<CachedMediaItem> cachedMediaItems = proxyService.getCachedMediaItems();
				for(CachedMediaItem nextCachedMediaItem : cachedMediaItems) {
					new File(nextCachedMediaItem.getLocalUrl()).delete();
				}
			}
		});
	}


	@Override
	public void purgeCachedItem(String remoteUrl) {
		// Resolving the handler throws CoreException when the core is not ready; the deletion
		// itself runs on the calling thread.
		Handler coreHandler = getCoreHandler();

		String mediaRootStorageFolder = mConfiguration.getStringConfiguration(Configuration.Key.CACHE_MEDIA_STORAGE_PATH);
		String localCacheName = CacheNameGenerator.generateLocalCacheName(remoteUrl);
		// For example, folder /sdcard/media and generated name N give /sdcard/media/N; the same
		// construction is used by every method that maps a URL to a file.
		final String localPath = (mediaRootStorageFolder + '/' + localCacheName);

		File savedFile = new File(localPath);
		if(savedFile.exists()) {
			savedFile.delete();
		}
	}


	@Override
	public List<CachedMediaItem> getCachedMediaItems() {
		Handler coreHandler = getCoreHandler();
		final List<CachedMediaItem> cachedMediaItems = new ArrayList<CachedMediaItem>();

		String mediaRootStorageFolder = mConfiguration.getStringConfiguration(Configuration.Key.CACHE_MEDIA_STORAGE_PATH);
		File foundFolder = new File(mediaRootStorageFolder);
		// A missing folder, or a path that is not a directory, yields an empty list instead of an
		// error.
		if (foundFolder.exists() && foundFolder.isDirectory()) {
			final File[] files = foundFolder.listFiles();

			Log.d(LOG_TAG, "Requesting Cached Media Items ( "+files.length+" possibilities)");

			SynchronizedThreadJoin.synchronouslyBlockExecute(coreHandler, new Runnable() {
				@Override
				public void run() {
					for (File nextFile : files) {
						// Only regular files ending in .qpmedia are considered; subfolders and
						// other files are skipped.
						if (nextFile.isFile() && nextFile.getName().endsWith(".qpmedia")) {
							String localPath = nextFile.getAbsolutePath();
							MediaDownloader mediaDownloader = new MediaDownloader(localPath);
							CachedMediaItemImpl cachedMediaItem = new CachedMediaItemImpl(mediaDownloader);
							// An item is kept only if its cached size is above zero and the
							// downloader reports cached data; otherwise its downloader is closed,
							// while kept items keep theirs open.
							boolean hasRealData = (cachedMediaItem.getCachedSize() > 0) && mediaDownloader.hasCachedData();

							if (hasRealData) {
								cachedMediaItems.add(cachedMediaItem);
							}
							else {
								mediaDownloader.close();
							}
						}
					}
				}
			});

			Log.d(LOG_TAG, "Found " + cachedMediaItems.size() + " Cached Media Items");
		}

		// Callers get a read-only view, so they cannot add or remove items.
		return Collections.unmodifiableList(cachedMediaItems);
	}


	@Override
	public CachedMediaItem getCachedMediaItem(String remoteUrl) {
		Handler coreHandler = getCoreHandler();

		String mediaRootStorageFolder = mConfiguration.getStringConfiguration(Configuration.Key.CACHE_MEDIA_STORAGE_PATH);
		String localCacheName = CacheNameGenerator.generateLocalCacheName(remoteUrl);
		final String localPath = (mediaRootStorageFolder + '/' + localCacheName);

		final List<CachedMediaItem> tempCachedMediaItems = new ArrayList<CachedMediaItem>();
		Log.d(LOG_TAG, "Requesting Already Cached Media Item associated with url: "+remoteUrl);
		SynchronizedThreadJoin.synchronouslyBlockExecute(coreHandler, new Runnable() {
			@Override
			public void run() {
				// Declared outside the try so the catch block can close a downloader that opened
				// but then failed.
				MediaDownloader mediaDownloader = null;
				try {
					mediaDownloader = new MediaDownloader(localPath);
					boolean hasRealData = mediaDownloader.hasCachedData();
					if(hasRealData) {
						Log.d(LOG_TAG, "hasCachedData() == true, cache item is valid");

						// The open downloader now belongs to the returned item and is deliberately
						// not closed here.
						CachedMediaItem cachedMediaItem = new CachedMediaItemImpl(mediaDownloader);
						tempCachedMediaItems.add(cachedMediaItem);
					}
					else {
						mediaDownloader.close();
						Log.d(LOG_TAG, "hasCachedData() == false, cache item is invalid / empty");
					}
				}
				catch(Exception e) {
					//nothing to do, we failed for some reason, we can't use this file
					if(mediaDownloader != null) {
						mediaDownloader.close();
					}
					// Any failure, such as an unreadable file, is logged and makes the method
					// return null rather than throw.
					Log.e(LOG_TAG, "Exception "+e.getMessage());
				}
			}
		});

		// The runnable adds at most one item, so index 0 is the only possible result, and an empty
		// list means null.
		if(tempCachedMediaItems.size() > 0) {
			Log.d(LOG_TAG, "Fetched Cached Media Item associated with url: "+remoteUrl);
			return tempCachedMediaItems.get(0);
		}
		return null;
	}


	@Override
	public void requestCacheMediaItem(String remoteUrl, CacheMediaItemListener cacheMediaItemListener) {
		CppCore core = CppCore.getInstance();

		String mediaRootStorageFolder = mConfiguration.getStringConfiguration(Configuration.Key.CACHE_MEDIA_STORAGE_PATH);
		String localCacheName = CacheNameGenerator.generateLocalCacheName(remoteUrl);
		final String localPath = (mediaRootStorageFolder + '/' + localCacheName);

		Log.d(LOG_TAG, "Requesting Cached Media Item associated with url: "+remoteUrl);

		CoreError coreError = null;
		File rootPath = new File(mediaRootStorageFolder);

		// Setup errors are reported to the listener on the calling thread and never reach the core
		// handler.
		if(core == null) {
			coreError = new CoreError.Builder(CoreError.Code.INVALID_CORE).setErrorDescription("Core is not initialized").build();
		}
		else if(rootPath.exists() && !rootPath.isDirectory()) {
			// A path that exists as a regular file cannot hold cache files, so it is rejected as
			// FILE_IO.
			coreError = new CoreError.Builder(CoreError.Code.FILE_IO).setErrorDescription("Root Path" + mediaRootStorageFolder + " cannot be used to store the files").build();
		}
		else if(!rootPath.exists()) {
			// mkdirs also creates missing parent folders; if it returns false the request fails
			// with FILE_IO.
			if(!rootPath.mkdirs()) {
				coreError = new CoreError.Builder(CoreError.Code.FILE_IO).setErrorDescription("Could not create folder at " + mediaRootStorageFolder).build();
			}
		}

		if(coreError != null) {
			Log.d(LOG_TAG, "Cached Media Item associated with url: "+remoteUrl+" is unavailable due to "+coreError);
			cacheMediaItemListener.onCacheItemUnavailable(coreError);
			return;
		}

		// From here the listener is answered later, from the core handler's thread.
		initializeMediaDownloader(localPath, remoteUrl, cacheMediaItemListener);
	}


	private Handler getCoreHandler() {
		Handler handler = null;

		CppCore core = CppCore.getInstance();
		if(core != null) {
			handler = core.getCoreHandler();
		}

		if(handler == null) {
			throw CoreException.newCoreValidationException();
		}

		return handler;
	}


	private void initializeMediaDownloader(String localPath, String remoteUrl, CacheMediaItemListener itemListener) {
    	CppCore core = CppCore.getInstance();
    	Handler coreHandler = core.getCoreHandler();
		coreHandler.post(new Runnable() {
    		@Override
    		public void run() {
    			MediaDownloader mediaDownloader = null;
    			try {
					Log.d(LOG_TAG, "Requesting Media Downloader associated with url: "+remoteUrl+" at "+localPath);
    				mediaDownloader = new MediaDownloader(localPath);

    				// A downloader with no remote URL is treated as new, so the playlist is
    				// fetched and PlaylistDownloadListener answers later; otherwise the cached
    				// file is ready at once.
    				if(mediaDownloader.getRemoteUrl() == null) {
    					Log.d(LOG_TAG, "Initializing Media Downloader associated with url: "+remoteUrl);
    					PlaylistDownloadListener downloadListener = new PlaylistDownloadListener(mediaDownloader, itemListener);
    					mediaDownloader.setListener(downloadListener);
    					mediaDownloader.downloadPlaylist(remoteUrl);
    				}
    				else {
						Log.d(LOG_TAG, "Media Downloader associated with url: "+remoteUrl+" ready");
    					CachedMediaItem cachedMediaItem = new CachedMediaItemImpl(mediaDownloader);
    					itemListener.onCacheItemReady(cachedMediaItem);
    				}
    			}
    			catch(Exception e) {
					// A downloader that opened before the failure is closed, and the error is
					// reported as FILE_IO with the exception attached.
					if(mediaDownloader != null) {
						mediaDownloader.close();
					}
					Log.d(LOG_TAG, "Media Downloader associated with url: "+remoteUrl+" unavailable due to "+e);
    				CoreError coreError = new CoreError.Builder(CoreError.Code.FILE_IO).setErrorDescription("Could not instantiate downloader @ " + localPath).setException(e).build();
    				itemListener.onCacheItemUnavailable(coreError);
    			}
    		}
    	});
	}


    /**
     * Turns the outcome of one playlist download into a single CacheMediaItemListener call, and
     * detaches itself from the downloader in both cases so no later events reach it.
     */
    private static class PlaylistDownloadListener extends MediaDownloaderListenerModel {
    	private final MediaDownloader mMediaDownloader;
    	private final CacheMediaItemListener mListener;

		public PlaylistDownloadListener(MediaDownloader mediaDownloader, CacheMediaItemListener itemListener) {
			mMediaDownloader = mediaDownloader;
			mListener = itemListener;
		}

		@Override
		public void onPlaylistDownloaded() {
			Log.d(LOG_TAG, "MediaDownloader playlist downloaded from:"+mMediaDownloader.getRemoteUrl());
			// The listener is removed before the downloader is handed to the new item, which owns
			// it from then on.
			mMediaDownloader.setListener(null);
			CachedMediaItem cachedMediaItem = new CachedMediaItemImpl(mMediaDownloader);
			mListener.onCacheItemReady(cachedMediaItem);
		}

		@Override
		public void onPlaylistDownloadFailed(CoreError coreError) {
			Log.d(LOG_TAG, "MediaDownloader failed to download playlist from:" + mMediaDownloader.getRemoteUrl() + " due to "+coreError);

			mMediaDownloader.setListener(null);
			// Closed on failure because no item will take ownership of this downloader.
			mMediaDownloader.close();
			mListener.onCacheItemUnavailable(coreError);
		}
    }

}
