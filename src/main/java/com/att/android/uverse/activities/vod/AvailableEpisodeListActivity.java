/*
 * Shows the episodes of one VOD series category and lets the user download, pause, resume, cancel,
 * stream or play each one, and subscribe to or unsubscribe from the series feed. onCreate reads
 * the series Category from the intent and compares its package flags with the user's to fix
 * viewSelector, which decides the row layout and which buttons each row offers. onResume loads the
 * episodes in FetchEpisodesTask and binds the resulting cursor to VODEpisodeAdapter. Library
 * callbacks registered with the application (catalog images and contents, feed results, content
 * updates, download progress) update the header, the subscribe button and the rows. Row buttons
 * carry their ContentItem as a view tag and share one click listener per action, whose effect
 * depends on the episode's VodState.
 */
package com.att.android.uverse.activities.vod;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.Category;
import com.att.android.uverse.ContentItem;
import com.att.android.uverse.QpContentUpdateListener;
import com.att.android.uverse.R;
import com.att.android.uverse.User;
import com.att.android.uverse.activities.UverseListActivity;
import com.att.android.uverse.database.BaseDataManagerListener;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.database.DataManagerListener;
import com.att.android.uverse.database.cursor.VodContentResultsCursor;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.quickplay.BaseDownloadListener;
import com.att.android.uverse.quickplay.BaseLibraryListener;
import com.att.android.uverse.quickplay.VodState;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.ErrorHandler;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;
import com.att.android.uverse.util.ViewUtils;
import com.att.android.uverse.util.VodUtils;
import com.att.android.uverse.widget.ObjectCursorAdapter;
import com.att.android.uverse.widget.TabBar;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import mstblib.CatalogBrowser;
import mstblib.CatalogListener;
import mstblib.CatalogObject;
import mstblib.CategoryFeedListener;
import mstblib.CategoryFeedManager;
import mstblib.Content;
import mstblib.DownloadListener;
import mstblib.DownloadManager;
import mstblib.DownloadRestrictions;
import mstblib.Episode;
import mstblib.LibraryListener;
import mstblib.Player;
import mstblib.QPError;
import mstblib.QueueItem;
import mstblib.StreamingPlayerActivityIntent;

public class AvailableEpisodeListActivity extends UverseListActivity {
	private static final String TAG = "AvailableEpisodeListActivity";
	
	/**
	 * Intent extra key used both to read the incoming series Category in onCreate and to pass it
	 * on to ShowDetailActivity.
	 */
	public static final String EXTRA_CATEGORY = "Category";
	
	/**
	 * Row-layout modes. viewSelector is only ever assigned one of these same boxed constants, so
	 * the == comparisons in this class compare those objects.
	 */
	private static final Integer DOWNLOAD_ONLY_VIEW = 0;
	private static final Integer STREAM_ONLY_VIEW = 1;
	private static final Integer DOWNLOAD_AND_STREAM_VIEW = 2;
	private static final Integer NO_OPTIONS_VIEW = 3;
	/**
	 * Replaced in onCreate before any row is built; it then stays fixed for the life of the
	 * activity, which the adapter relies on when it reuses row views.
	 */
	private Integer viewSelector = DOWNLOAD_ONLY_VIEW;
	
	/**
	 * The user's download and stream package bitmasks, ANDed with the series' own masks in
	 * checkAvailableToDownload and checkAvailableToStream; all four are 0 when there is no user.
	 */
	private Integer dlBasicPkgFlags;
	private Integer dlGenrePkgFlags;
	private Integer strBasicPkgFlags;
	private Integer strGenrePkgFlags;
	/**
	 * Shared builder; each warning calls create() and sets its title, message and buttons on the
	 * new dialog, so the builder itself stays blank between uses.
	 */
	private AlertDialog.Builder dialogBuilder;
	
	/**
	 * seriesCategory comes from the intent and channelCategory is its parent; both are also the
	 * request objects for the image requests, so the image callback tells them apart by identity.
	 */
	private Category seriesCategory;
	private Category channelCategory;
	private mstblib.Category qpSeriesCategory;
	private ImageView seriesLogoImageView;
	private ImageView channelLogoImageView;
	private TextView titleTextView;
	private Button subscribeButton;
	private ImageButton infoButton;
	private TextView infoTextView;
	/**
	 * Cursor behind the current adapter; it is replaced in FetchEpisodesTask.onSucceed and closed
	 * there or in onDestroy.
	 */
	private VodContentResultsCursor vodContentResultsCursor;
	private VODEpisodeAdapter currentAdapter;
	protected Handler handler;
	private ActivityUtils activityUtils;
	private FetchEpisodesTask currentFetchEpisodesTask;
	
	/**
	 * Tracks the library start and stop callbacks; set from qpLibraryListener.
	 */
	private AtomicBoolean qpLibraryStarted = new AtomicBoolean(false);
	/**
	 * When true, the next content-update callback is swallowed and the flag cleared, so that
	 * callback triggers no refresh.
	 */
	private boolean pleaseIgnoreOneQpContentUpdate = false;
	
	/**
	 * Timestamps from SystemClock.uptimeMillis used to throttle download-progress redraws;
	 * starting at -1 lets the first update through.
	 */
	private long lastTimeMills = -1;
	private long currentTimeMills = -1;
	
	private LibraryListener qpLibraryListener = new BaseLibraryListener() {
		
		@Override
		public void onLibraryStarted() {
			Log.d(TAG, "QP Library Started");
			qpLibraryStarted.set(true);
		}
		
		@Override
		public void onLibraryStopped() {
			Log.d(TAG, "QP Library stopped");
			qpLibraryStarted.set(false);
		}
	};
	
	/**
	 * A single pending action and a done flag for the series contents fetch, both guarded by the
	 * activity's monitor, which runOnSeriesDataFetched and the catalog callbacks share.
	 */
	private Runnable onSeriesDataFetched = null;
	private boolean isSeriesDataFetched = false;
	
	private CatalogListener qpCatalogListener = new CatalogListener() {

		public void onImageRequestFailed(Object requestObject, QPError error) {
			Log.e(TAG, "Series image request failed: " + error);
		}

		public void onImageAvailable(final String imagePath, final Object requestObject) {
			// Posted through the handler created in onCreate so the image views are touched on the
			// UI thread.
			handler.post(new Runnable() {
				public void run() {
					try {
						// requestObject is the Category passed to requestImageForCatalogObject in
						// setupSeriesUI; any other type lands in the ClassCastException branch.
						Category cat = (Category) requestObject;
						
						BitmapDrawable image = new BitmapDrawable(getResources(), imagePath);
						// Bounds are set to the image's intrinsic size before it is shown.
						image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
						// Identity comparison picks the target view: the series logo for
						// seriesCategory, the channel logo for channelCategory.
						if (cat == seriesCategory) {
							seriesLogoImageView.setImageDrawable(image);
						} else if (cat == channelCategory) {
							channelLogoImageView.setImageDrawable(image);
						} else {
							Log.e(TAG, "Got an unknown Category object back from QP");
						}
					} catch (ClassCastException e) {
						Log.e(TAG, "Unknown object type encountered when handling CatalogListener.onImageAvailable" + requestObject.getClass().getName());
					} catch (Exception e) {
						Log.e(TAG, "Exception fetching/setting image for category or channel", e);
					}
				}
			});
		}

		public void onCategoryRetrievalFailed(Object requestObject, QPError error) {
			Log.d(TAG, "series data fetch failed: " + error);
			// A failed fetch also counts as finished, so a subscribe action waiting in
			// runOnSeriesDataFetched still runs; the pending runnable is run once and cleared
			// under the same lock.
			synchronized (AvailableEpisodeListActivity.this) {
				isSeriesDataFetched = true;
				if (onSeriesDataFetched != null) {
					onSeriesDataFetched.run();
					onSeriesDataFetched = null;
				}
			}
		}

		public void onCategoryContentAvailable(CatalogObject co, Object requestObject, int index, int total) {
			// Only the last item finishes the fetch: with total 5, indexes 0 to 3 do nothing and
			// index 4 gives 5 >= 5.
			if (index + 1 >= total) {
				Log.d(TAG, "all series data fetched");
				synchronized (AvailableEpisodeListActivity.this) {
					isSeriesDataFetched = true;
					if (onSeriesDataFetched != null) {
						onSeriesDataFetched.run();
						onSeriesDataFetched = null;
					}
				}
			}
		}
	};
	
	private QpContentUpdateListener qpContentUpdateListener = new QpContentUpdateListener() {
		@Override
		public void onQpContentUpdate() {
			// One update is dropped per time the flag is set; otherwise the list redraws against
			// the latest VodState and the subscribe label is recomputed.
			if (pleaseIgnoreOneQpContentUpdate) {
				pleaseIgnoreOneQpContentUpdate = false;
			} else {
				Log.d(TAG, "updating qp content");
				BaseAdapter adapter = (BaseAdapter) getListAdapter();
				if (adapter != null) adapter.notifyDataSetChanged();
				updateSubscribeButton();
			}
		}
	};
	
	private CategoryFeedListener qpSeriesFeedListener = new CategoryFeedListener() {
		
		@Override
		public void onNewContentsAvailable(Vector<Content> contents,
				mstblib.Category category) {
			
		}
		
		@Override
		public void onAddCategorySuccessful(Object o) {
			Log.d(TAG, "adding series feed succeeded!");
			
			// Dialogs are shown only while the activity is running, so a result that arrives after
			// the activity has left the foreground only logs.
			if (isRunning()) {
		        new AlertDialog.Builder(AvailableEpisodeListActivity.this)
		            .setTitle(R.string.subscribed_to_season_title)
		            .setMessage(R.string.subscribed_to_season_message)
		            .setPositiveButton(R.string.subscribed_to_season_confirm, null)
		            .show();
			}
		}
		
		@Override
		public void onAddCategoryFailed(QPError error, Object o) {
			Log.d(TAG, "adding series feed failed: " + error);
			Log.d(TAG, "here's the content on the qpSeriesCategory: " + qpSeriesCategory.getContents());
			
			if (isRunning()) {
		        new AlertDialog.Builder(AvailableEpisodeListActivity.this)
		            .setTitle(R.string.subscribe_to_season_failed_title)
		            .setMessage(error.getErrorMessage())
		            .setPositiveButton(R.string.subscribe_to_season_failed_confirm, null)
		            .show();	
		        // Reinstalls the subscribe click listener that setSubscribeButtonIndeterminate
		        // removed before the feed was requested, and resets the label.
		        updateSubscribeButton();
			}
		}
	};

	private View.OnClickListener cancelButtonClick = new View.OnClickListener() {
		public void onClick(final View view) {
			VodUtils.runIfVodAvailable(AvailableEpisodeListActivity.this, new Runnable() {
				
				@Override
				public void run() {
					// The button's tag is the row's ContentItem, set in VODEpisodeAdapter.getView.
					ContentItem item = (ContentItem) ViewUtils.getTag(view);
					Episode episode = new Episode(item.getContentID(), seriesCategory.getPath());
					
					QueueItem queueItem = null;
					
					// Finds the queue entry for this episode; entries with content id 0 never
					// match.
					for(QueueItem qi : VodState.get().getDownloadQueue()) {
						if ((qi.getContentId() != 0) && (qi.getContentId() == episode.getId())) {
							queueItem = qi;
							break;
						}
					}
					// Only a downloading, paused or queued episode is cancelled, and only when its
					// queue entry was found.
					switch (VodState.get().getState(item.getContentID())) {
					case DOWNLOADING:
					case PAUSED:
					case QUEUED:
						Log.stackTrace(TAG, "calling DownloadManager.cancelDownload()");
						if (queueItem != null) {
							// Builds the Content from the queue entry's own id and context path
							// rather than from the series path.
							final Content content = new Content(queueItem.getContentId(), queueItem.getCategoryContextPath());											
							DownloadManager.cancelDownload(content);
						}
						
						break;
					default:
						Log.e(TAG, "Cancel button clicked when this item cant be canceled!");
						//we should never have a situation where we hit the cancel button when its not available.
						break;
					}
				}
			});
		}
	};
	
	private View.OnClickListener downloadButtonClick = new View.OnClickListener() {
		
		public void onClick(final View view) {
			VodUtils.runIfVodAvailable(AvailableEpisodeListActivity.this, new Runnable() {
				
				@Override
				public void run() {
					// Same tag and queue lookup as the cancel button; the queue entry is needed
					// only to pause or resume.
					ContentItem item = (ContentItem) ViewUtils.getTag(view);
					Episode episode = new Episode(item.getContentID(), seriesCategory.getPath());
					
					QueueItem queueItem = null;
					
					for(QueueItem qi : VodState.get().getDownloadQueue()) {
						if ((qi.getContentId() != 0) && (qi.getContentId() == episode.getId())) {
							queueItem = qi;
							break;
						}
					}
					// One button does different things by state: play when downloaded, resume when
					// paused, pause when downloading, start a download when inactive, and nothing
					// while pending.
					switch (VodState.get().getState(item.getContentID())) {
					case DOWNLOADED:
						PlaybackActivity.startPlayback(AvailableEpisodeListActivity.this, episode);
						break;
	
					case PAUSED:
						//Resume a Paused Download.
						if (queueItem != null) {
							DownloadManager.resumeDownload(queueItem);
						}
						break;
						
					case DOWNLOADING:
						//Pause a Downloading Item.
						if (queueItem != null) {
							DownloadManager.pauseDownload(queueItem);
						}
						Log.d(TAG, "queueing episode for pause: " + episode.getId());
						break;
					case INACTIVE:
						//Start a new Download.
						//Only download over wifi unless cellular downloads are allowed.
						
						if (activityUtils.isWifiAvailable() || activityUtils.getApplication().isCellularDownloadsAllowed()) {
							VodUtils.queueEpisodeForDownload(AvailableEpisodeListActivity.this, episode);
							Log.d(TAG, "queueing episode for download: " + episode.getId());
						} else {
							AlertDialog dialog = dialogBuilder.create();
							dialog.setTitle("Cellular Usage");
							dialog.setMessage("You have chosen to prevent Downloads over a cellular data connection.");
							dialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							dialog.show();
						}
						break;
					case PENDING:
						//Do nothing.
						break;
					default:
						Log.e(TAG, "download button clicked while downloading, why did this happen?");
						//we should never have a situation where we hit the download button when its downloading.
						break;	
					}
				}
			});
		}
	};
	
	private View.OnClickListener streamButtonClick = new View.OnClickListener() {
		
		public void onClick(final View view) {
			VodUtils.runIfVodAvailable(AvailableEpisodeListActivity.this, new Runnable() {
				
				@Override
				public void run() {
					// Reads the connection state and the user's cellular-streaming settings once
					// per click; the checks below use these snapshots.
					Boolean hasWifi = activityUtils.isWifiAvailable();
					
					ATTUverseApplication application = activityUtils.getApplication();
					Boolean cellularEachUsage = application.getWarnCellularEachUsage();
					Boolean cellularOnceADay = application.getWarnCellularOnceADay();
					Boolean cellularOnceADayExpired = application.getWarnCellularOnceADayExpired();
					Integer cellularOnceADayPromptResponse = application.getWarnCellularUsagePromptSelection();
					Boolean cellularStreaming = application.isCellularStreamingAllowed();
					// Cleared on every click and set true again only when the user proceeds past
					// the cellular warning.
					application.setCurrentStreamingWarnedCellular(false);
					
					Log.d(TAG, "AvailableEpisodeListActivity. isWifiAvailable: " + hasWifi);
					Log.d(TAG, "AvailableEpisodeListActivity. warnCellularEachUsage: " + cellularEachUsage);
					Log.d(TAG, "AvailableEpisodeListActivity. warnCellularOnceADay: " + cellularOnceADay);
					Log.d(TAG, "AvailableEpisodeListActivity. warnCellularOnceADayPrompt: " + cellularOnceADayPromptResponse);
					Log.d(TAG, "AvailableEpisodeListActivity. warnCellularOnceADayExpired: " + cellularOnceADayExpired);
				
					// bit 2 of the stream network flags allows cellular streaming
					Boolean cellularConent = false;
					// Value 2 of the series stream network flags marks cellular streaming; for
					// flags 3 or 2 the result is true, for 1 it is false.
					if ((seriesCategory.getStreamNetworkFlags() & 2) > 0) {
						cellularConent = true;
					}
									
					// Checks run in order and the first match wins: airplane mode without Wi-Fi,
					// content not streamable on cellular, user forbids cellular streaming, then
					// the data-charge warning. With Wi-Fi every check is skipped and streaming
					// starts at once.
					if (!hasWifi && application.isAirplaneMode()) {
						AlertDialog dialog = dialogBuilder.create();
						dialog.setTitle("Airplane Mode");
						dialog.setMessage("You can not stream without any network connection.");
						dialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						dialog.show();
					} else if (!hasWifi && !cellularConent) {
						AlertDialog dialog = dialogBuilder.create();
						dialog.setTitle("Cellular Usage");
						dialog.setMessage("This content may not be streamed over a cellular data connection.");
						dialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						dialog.show();
					} else if (!hasWifi && !cellularStreaming) {
						AlertDialog dialog = dialogBuilder.create();
						dialog.setTitle("Cellular Usage");
						dialog.setMessage("You have chosen to prevent streaming over a cellular data connection.");
						dialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						dialog.show();
					} else if (!hasWifi && (cellularEachUsage || (cellularOnceADay && cellularOnceADayExpired) || (cellularOnceADay && !cellularOnceADayExpired && cellularOnceADayPromptResponse == 0))) {
						AlertDialog dialog = dialogBuilder.create();
						dialog.setTitle("Cellular Data Usage Warning");
						dialog.setMessage("You are about to stream content over a cellular connection.  Standard data charges will apply if you proceed.");
						dialog.setCancelable(false);
						dialog.setButton("Proceed", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Tells the application the user accepted cellular streaming
								// before the player is started.
								activityUtils.getApplication().continue3GStreaming();
								dialog.dismiss();
								
								// The tag is read when Proceed is pressed, from the view captured
								// at the original click.
								ContentItem item = (ContentItem) ViewUtils.getTag(view);
								// The content path is the series path, a dot, and the content id:
								// series path "a.b" and id 42 give "a.b.42".
								Content content = new Content(item.getContentID(), (seriesCategory.getPath() + "." + item.getContentID()));
								Log.d(TAG, "Set Streaming Content.  Arg0: " + item.getContentID() + " Arg1: " + seriesCategory.getPath() + "." + item.getContentID());

								final Boolean mWifiAvailable;
								final Boolean mCellularAvailable;
								
								// Value 1 of the stream network flags means Wi-Fi is allowed and
								// value 2 cellular: flags 3 give true and true, flags 2 give false
								// and true.
								mWifiAvailable = ((seriesCategory.getStreamNetworkFlags() & 1) > 0) ? true : false;
								mCellularAvailable = ((seriesCategory.getStreamNetworkFlags() & 2) > 0) ? true : false;
		
								activityUtils.getApplication().setCurrentContentStreamingPermissions(mWifiAvailable, mCellularAvailable);
								// Marks this stream as already warned about cellular use.
								activityUtils.getApplication().setCurrentStreamingWarnedCellular(true);
								
								content.setName(item.getSeriesName());
								// The player listener is installed before the streaming intent is
								// built and started.
								Player.setListener(new SampleStreamingPlayerListener(AvailableEpisodeListActivity.this));
								StreamingPlayerActivityIntent intent = new StreamingPlayerActivityIntent(AvailableEpisodeListActivity.this, content, new StreamingResourceIdsImpl(), true);
								Log.d(TAG, "Start Streaming Content After Warning Item Series: " + item.getSeriesName() + " Id: " + item.getContentID() + " Path: " + seriesCategory.getPath());
								
								startActivity(intent);
							}
						});
								
						// Cancel reports the refusal to the application and starts no stream.
						dialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								activityUtils.getApplication().cancel3GStreaming();
								dialog.dismiss();
							}
						});
						dialog.show();
					} else {
						// Path taken on Wi-Fi or when no warning applies; it streams the same way
						// as Proceed but leaves the warned flag false.
						ContentItem item = (ContentItem) ViewUtils.getTag(view);
						Content content = new Content(item.getContentID(), (seriesCategory.getPath() + "." + item.getContentID()));
						Log.d(TAG, "Set Streaming Content.  Arg0: " + item.getContentID() + " Arg1: " + seriesCategory.getPath() + "." + item.getContentID());

						final Boolean mWifiAvailable;
						final Boolean mCellularAvailable;
						mWifiAvailable = ((seriesCategory.getStreamNetworkFlags() & 1) > 0) ? true : false;
						mCellularAvailable = ((seriesCategory.getStreamNetworkFlags() & 2) > 0) ? true : false;
	
						application.setCurrentContentStreamingPermissions(mWifiAvailable, mCellularAvailable);
							
						content.setName(item.getSeriesName());
						Player.setListener(new SampleStreamingPlayerListener(AvailableEpisodeListActivity.this));
						StreamingPlayerActivityIntent intent = new StreamingPlayerActivityIntent(AvailableEpisodeListActivity.this, content, new StreamingResourceIdsImpl(), true);
						Log.d(TAG, "Start Streaming Content Item Series: " + item.getSeriesName() + " Id: " + item.getContentID() + " Path: " + seriesCategory.getPath());
						
						startActivity(intent);
					}					
				}
			});
		}		
	};
	
	private DownloadListener qpDownloadListener = new BaseDownloadListener() {
		
		// Called once per progress report; the work runs through runOnUiThread so the adapter is
		// touched on the UI thread whichever thread delivers the callback.
		public void onDownloadProgressUpdate(final QueueItem queueItem) {
			
			runOnUiThread(new Runnable() {
				public void run() {
					
					// Redraws are throttled to one per 5000 ms: with the last redraw at 10000, an
					// update at 12000 is skipped and one at 15001 is applied. Skipped updates are
					// dropped, not deferred.
					currentTimeMills = SystemClock.uptimeMillis();
					
					if (Math.abs(currentTimeMills - lastTimeMills) > 5000) {
						lastTimeMills = currentTimeMills;
						
						Log.d("BaseDownloadListener", "onDLPrgUp AELA for Item: " + queueItem.getContentId() + " SWV");
					
						// The adapter is null until FetchEpisodesTask has bound one. The queue
						// item is stored for the stream-only rows, which read progress from it.
						if (((VODEpisodeAdapter) getListView().getAdapter())  != null) {
							((VODEpisodeAdapter) getListView().getAdapter()).setDownloadingQueueItem(queueItem);
							((VODEpisodeAdapter) getListView().getAdapter()).notifyDataSetChanged();
						}
					} else {
						Log.d("BaseDownloadListener", "onDLPrgUp SKIPPED AELA for Item: " + queueItem.getContentId() + " SWV");
					}
				}
			});
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The Handler is created on the UI thread, so runnables posted to it run there.
		handler = new Handler();
		activityUtils = ActivityUtils.get(this);
		// The four library listeners registered here stay registered for the activity's whole life
		// and are removed in onDestroy.
		activityUtils.getApplication().addQPLibraryListener(qpLibraryListener);
		activityUtils.getApplication().addQPCatalogListener(qpCatalogListener);
		activityUtils.getApplication().addQPSeriesFeedListener(qpSeriesFeedListener);
		activityUtils.getApplication().addQPContentUpdateListener(qpContentUpdateListener);
		
		dialogBuilder = new AlertDialog.Builder(this);
		// The availability checks unbox the user package flags, so with no user they are 0, no
		// packages.
		User user = activityUtils.getApplication().getUser_2();
		if (user != null) {
				dlBasicPkgFlags = user.getDlBasicPkgFlags();
				dlGenrePkgFlags = user.getDlGenrePkgFlags();
				strBasicPkgFlags = user.getStrBasicPkgFlags();
				strGenrePkgFlags = user.getStrGenrePkgFlags();
		} else {
				dlBasicPkgFlags = 0;
				dlGenrePkgFlags = 0;
				strBasicPkgFlags = 0;
				strGenrePkgFlags = 0;
		}
		
		// The Category extra must be present; every later step dereferences seriesCategory.
		seriesCategory = (Category) getIntent().getSerializableExtra(EXTRA_CATEGORY);
		qpSeriesCategory = seriesCategory.getQPCategory();
		channelCategory = seriesCategory.getParentCategory();
		
		//We need to check if its available to download.						
		if (seriesCategory.arePackageFlagsNull()) {
			Log.d(TAG, "Fetching detailed Category Information.");
			try {
				activityUtils.getDataManager().getVodCategoryDetails(seriesCategory.getCategoryID(), seriesCategory);
			} catch (Exception e) {
				Log.e(TAG, "Exception getting category details: ", e);
			}
		}
		
		Log.d(TAG, "Series Category: " + seriesCategory.getName());
		
		// Example: download masks that share a bit with the user's and stream masks that share
		// none give DOWNLOAD_ONLY_VIEW.
		if (checkAvailableToDownload() && checkAvailableToStream()) {
			viewSelector = DOWNLOAD_AND_STREAM_VIEW;
			Log.d(TAG, "Set Download and Stream View");
		} else if (checkAvailableToDownload()) {
			viewSelector = DOWNLOAD_ONLY_VIEW;
			Log.d(TAG, "Set Download Only View");
		} else if (checkAvailableToStream()) {
			viewSelector = STREAM_ONLY_VIEW;
			Log.d(TAG, "Set Stream Only View");
		} else if (!checkAvailableToDownload() && !checkAvailableToStream()) {
			viewSelector = NO_OPTIONS_VIEW;
			Log.d(TAG, "Set Nothing View");
		}
		
		// The custom-title feature has to be requested before setContentView and the title layout
		// installed after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.available_episode_list_activity);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
        R.layout.default_title);
		
		TextView titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(R.string.episodes_title);

		seriesLogoImageView = (ImageView)findViewById(R.id.vod_episode_list_seriesLogoImageView);
		
		channelLogoImageView = (ImageView)findViewById(R.id.vod_episode_list_channelLogoImageView);
		
		titleTextView = (TextView)findViewById(R.id.vod_episode_list_titleTextView);
		
		subscribeButton = (Button)findViewById(R.id.vod_episode_list_subscribeButton);
		// Installs the subscribe click listener and sets the label from the current feed state.
		updateSubscribeButton();
		
		infoButton = (ImageButton)findViewById(R.id.vod_episode_list_infoButton);
		// Toggles the explanation text; infoTextView is assigned below, before any click can
		// arrive.
		infoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				infoTextView.setVisibility(infoTextView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
			}
		});
		
		infoTextView = (TextView) findViewById(R.id.vod_episode_list_infoTextView);
		infoTextView.setVisibility(View.GONE);
		
		// Subscribing is hidden unless downloads are allowed; with no options at all, the upgrade
		// message naming the series is shown in place of it.
		if ((viewSelector == NO_OPTIONS_VIEW) || (viewSelector == STREAM_ONLY_VIEW)) {
			subscribeButton.setVisibility(View.INVISIBLE);
            infoButton.setVisibility(View.INVISIBLE);
            
            if (viewSelector == NO_OPTIONS_VIEW) {
            	infoTextView.setText(String.format(getResources().getString(R.string.vod_library_not_in_package_upgrade), seriesCategory.getName()));
            	infoTextView.setVisibility(View.VISIBLE);
            }
		}
		
		// Requests the series and channel logos; the images arrive through qpCatalogListener.
		setupSeriesUI();
		
		// Starts fetching the series contents; completion or failure is reported to
		// qpCatalogListener, which releases any subscribe action waiting in
		// runOnSeriesDataFetched.
		CatalogBrowser.retrieveCategoryContents(qpSeriesCategory, qpSeriesCategory);
		
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		//report a pending streaming token error to the user
		if (activityUtils.getApplication().isStreamingVodTokenError()) {
			activityUtils.getApplication().clearStreamingVodTokenError();		
			
			MRAStatusCodeException e = activityUtils.getApplication().getStreamVodTokenErrorException();
			Log.d(TAG, "MRA Status Code Exception: " + e.toString());			
			//let the standard mra error handler take this
			ErrorHandler.handleException(this, e);		
		} 
		// Each resume starts a new episode fetch, so the list reflects the latest data after
		// returning from another screen.
		currentFetchEpisodesTask = new FetchEpisodesTask();
		currentFetchEpisodesTask.execute();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.d(TAG, "removeQPDListen AvailableEpisodeListActivity. OnStop");
		// The download listener is attached only between onStart and onStop, so progress redraws
		// happen only while the activity is visible.
		activityUtils.getApplication().removeQPDownloadListener(qpDownloadListener);
	}
	
	@Override
	protected void onDestroy() {
		// Removes the listeners added in onCreate so the application stops calling into this
		// activity.
		activityUtils.getApplication().removeQPLibraryListener(qpLibraryListener);
		activityUtils.getApplication().removeQPCatalogListener(qpCatalogListener);
		activityUtils.getApplication().removeQPSeriesFeedListener(qpSeriesFeedListener);
		activityUtils.getApplication().removeQPContentUpdateListener(qpContentUpdateListener);
		
		// Closes the last cursor, which onSucceed never replaced.
		if (vodContentResultsCursor != null && !vodContentResultsCursor.isClosed()) {
			vodContentResultsCursor.close();
		}
		
		if (currentFetchEpisodesTask != null) {
			// Cancels an episode fetch still running.
			currentFetchEpisodesTask.cancel(true);
		}
		
		// Detaches the adapter before the cursor behind it is gone for good.
		setListAdapter(null);
		
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "addQPDListen AvailableEpisodeListActivity OnStart.");
		// Pairs with the removal in onStop.
		activityUtils.getApplication().addQPDownloadListener(qpDownloadListener);
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		// Hands the activity instance itself back as the object kept across a configuration
		// change.
		return this;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Log.d(TAG, "Clicked list item at position " + position);
		// Rows are not clickable in NO_OPTIONS_VIEW.
		if (viewSelector == NO_OPTIONS_VIEW) {
			return;
		}
		//Pass the series and channel categories and the selected ContentItem to the detail screen.
		
		Intent intent = new Intent(this, ShowDetailActivity.class);
		intent.putExtra(EXTRA_CATEGORY, seriesCategory);
		intent.putExtra("ChannelCategory", channelCategory);
		// The item comes from the list's adapter at the clicked position and is passed whole to
		// the detail screen.
		ContentItem item = (ContentItem)l.getAdapter().getItem(position);
		intent.putExtra("ContentItem", item);
		// The current tab selection is passed so the detail screen can keep it.
		intent.putExtra("TabBarSelection", TabBar.getSelectedTab(this));
		startActivity(intent);
	}
	
	/**
	 * Runs the action now if the contents fetch has finished, otherwise stores it for the catalog
	 * callback to run. Only one action is held; a second call before completion replaces the
	 * first.
	 */
	private synchronized void runOnSeriesDataFetched(Runnable runnable) {
		if (isSeriesDataFetched) {
			runnable.run();
		} else {
			onSeriesDataFetched = runnable;
		}
	}
	
	/**
	 * True when the series shares at least one download-package bit with the user, in either the
	 * basic or the genre mask.
	 */
	private Boolean checkAvailableToDownload() {
		Log.d(TAG, "Check Available To Download. Series DLBasic: " + seriesCategory.getDownloadBasicPackageFlags() + " Series DlGenre: " + seriesCategory.getDownloadGenrePackageFlags() + " User BasicDl: " + dlBasicPkgFlags + " User GenreDl: " + dlGenrePkgFlags );
		
		// Example: series basic 6 and user basic 4 give 4, so downloads are allowed; results of
		// zero or below count as no match.
		if ( ((seriesCategory.getDownloadBasicPackageFlags() & dlBasicPkgFlags) <= 0) && ((seriesCategory.getDownloadGenrePackageFlags() & dlGenrePkgFlags) <= 0) ) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Same rule as checkAvailableToDownload, applied to the stream masks.
	 */
	private Boolean checkAvailableToStream() {
		Log.d(TAG, "Check Available To Stream. Series StrBasic: " + seriesCategory.getStreamBasicPackageFlags() + " Series StrGenre: " + seriesCategory.getStreamGenrePackageFlags() + " User BasicStr: " + strBasicPkgFlags + " User StrGenre: " + strGenrePkgFlags );
		
		if ( ((seriesCategory.getStreamBasicPackageFlags() & strBasicPkgFlags) <= 0) && ((seriesCategory.getStreamGenrePackageFlags() & strGenrePkgFlags) <= 0) ) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Shows the series name and requests both logos; an exception from either request is logged
	 * and the screen carries on without that image.
	 */
	private void setupSeriesUI() {
		titleTextView.setText(seriesCategory.getName());
		
		try {
			// The Category objects themselves are the request objects, which onImageAvailable
			// compares by identity.
			CatalogBrowser.requestImageForCatalogObject(seriesCategory.getQPCategory(), seriesCategory);
			CatalogBrowser.requestImageForCatalogObject(channelCategory.getQPCategory(), channelCategory);
		} catch (Exception e) {
			Log.e(TAG, "Exception fetching image for series or channel", e);
		}
	}
	
	/**
	 * Does nothing but log while the library is not running.
	 */
	private void toggleSeriesSubscription() {
		Log.d(TAG, "qpCategory: id=" + qpSeriesCategory.getId() + ", path=" + qpSeriesCategory.getContextPath());
		
		if (activityUtils.getApplication().isQpLibraryRunning()) {
			// Already subscribed: unsubscribing removes the feed and refreshes the button label.
			if(CategoryFeedManager.isCategoryInFeeds(qpSeriesCategory)){
				DialogInterface.OnClickListener cancelCallback = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						CategoryFeedManager.removeCategoryFeed(qpSeriesCategory);
						updateSubscribeButton();
					}
		        };
		        
				// If any listed episode is in the download queue, the user must confirm first;
				// otherwise the feed is removed at once and a notice is shown.
				if (currentlyDownloadingEpisode(qpSeriesCategory)) {
					new AlertDialog.Builder(this)
				            .setTitle(R.string.cancel_season_download_in_progress_title)
				            .setMessage(R.string.cancel_season_download_in_progress_message)
				            .setPositiveButton(R.string.cancel_season_download_in_progress_confirm, cancelCallback)
				            .setNegativeButton(R.string.cancel_season_download_in_progress_deny, null)
				            .show();
				} else {
					// The callback ignores its arguments, so it can be called directly with a null
					// dialog.
					cancelCallback.onClick(null, 0);
					new AlertDialog.Builder(this)
			            .setTitle(R.string.cancel_season_download_title)
			            .setMessage(getString(R.string.cancel_season_download_message, qpSeriesCategory.getName()))
			            .setPositiveButton(R.string.cancel_season_download_confirm, null)
			            .show();
				}
			} else {
				// Subscribing is refused without Wi-Fi when the user forbids cellular downloads.
				if (!activityUtils.isWifiAvailable() && !activityUtils.getApplication().isCellularDownloadsAllowed()) {
					AlertDialog dialog = dialogBuilder.create();
					dialog.setTitle("Cellular Usage");
					dialog.setMessage("You have chosen to prevent downloads over a cellular data connection.");
					dialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					dialog.show();
				} else {
					// Removes the button's click listener so it cannot be pressed again while the
					// request is pending.
					setSubscribeButtonIndeterminate();
					// we need to make sure that the QP category has been populated with data, so wait for the listener to be called
					// which will tell us when the data is available (or if we've had an error)
					runOnSeriesDataFetched(new Runnable() {
						public void run() {
							Log.d(TAG, "adding series feed");
							final Boolean mWifiAvailable;
							final Boolean mCellularAvailable;
							// Download network flag value 1 allows Wi-Fi and value 2 allows
							// cellular: flags 1 give Wi-Fi only.
							mWifiAvailable = ((seriesCategory.getDownloadNetworkFlags() & 1) > 0) ? true : false;
							mCellularAvailable = ((seriesCategory.getDownloadNetworkFlags() & 2) > 0) ? true : false;
															
							DownloadRestrictions downloadRestrictions = new DownloadRestrictions(mWifiAvailable, mCellularAvailable);
							qpSeriesCategory.setDownloadRestrictions(downloadRestrictions);
							
							Log.d(TAG, "AvailableEpisodesListActivity.  Add Category Feed. qpSeriesCategory: " + qpSeriesCategory.getId() + " seriesCategory: " + seriesCategory.getName());
							// The outcome arrives on qpSeriesFeedListener with seriesCategory as
							// the request object.
							CategoryFeedManager.addCategoryFeed(qpSeriesCategory, seriesCategory);
						}
					});
				}
			}
		} else {
			Log.w(TAG, "Attempting to toggleSeriesSubscription() without Library Running. SWV");
		}
	}
	
	/**
	 * Clearing the listener is the only change; the label is left as it was.
	 */
	private void setSubscribeButtonIndeterminate() {
		subscribeButton.setOnClickListener(null);
	}
	
	/**
	 * Always reinstalls the click listener, undoing setSubscribeButtonIndeterminate. The label
	 * changes only while the library is running; otherwise the old text stays.
	 */
	private void updateSubscribeButton() {
		subscribeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				VodUtils.runIfVodAvailable(AvailableEpisodeListActivity.this, new Runnable() {
					
					@Override
					public void run() {
						toggleSeriesSubscription();
					}
				});
			}
		});
		
		if (activityUtils.getApplication().isQpLibraryRunning()) {
			if (seriesCategory != null) {
				if(CategoryFeedManager.isCategoryInFeeds(seriesCategory.getQPCategory())) {
					subscribeButton.setText(R.string.unsubscribe_season);
				} else {
					subscribeButton.setText(R.string.subscribe_season);
				}
			} else {
				Log.d(TAG, "SeriesCategory in updateSubscribeButton was NULL!");
				subscribeButton.setText(R.string.subscribe_season);
			}
		} else {
			Log.w(TAG, "Attempting to updateSubscribeButton without Library Running. SWV.");
		}
	}
	
	/**
	 * True when any queue entry with a nonzero content id matches a ContentItem row of the current
	 * adapter; false with no adapter or an empty queue. The cost grows with queue length times row
	 * count.
	 */
	private boolean currentlyDownloadingEpisode(mstblib.Category category) {
		for(QueueItem qi : VodState.get().getDownloadQueue()) {
			// Compares each queue item's content id with the ids of the episodes listed for this
			// season.
			if ((qi.getContentId() != 0) && (currentAdapter != null)) {
				for (int i = 0; i < currentAdapter.getCount(); i++) {
					Object o = currentAdapter.getItem(i);
					if ((o instanceof ContentItem) && (((ContentItem) o).getContentID() == qi.getContentId())) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns the view's layout params only when they are LinearLayout params, null otherwise.
	 */
	private static LinearLayout.LayoutParams getLayout(View view) {
		if (view.getLayoutParams() == null || !(view.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
			return null;
		}
		return (LinearLayout.LayoutParams) view.getLayoutParams();
	}

	/**
	 * Sets the progress bar and filler view to the % indicated.
	 * @param progressImage Progress (full bars)
	 * @param fillerImage Filler (empty bars)
	 * @param percent Progress, between 0 and 100
	 */
	private void setProgress(ImageView progressImage, ImageView fillerImage, float percent) {
		// Both images are expected to sit in a LinearLayout so their params are
		// LinearLayout.LayoutParams.
		LinearLayout.LayoutParams progressLayout = AvailableEpisodeListActivity.getLayout(progressImage);
		LinearLayout.LayoutParams fillerLayout = AvailableEpisodeListActivity.getLayout(fillerImage);
		// The two weights always add to 100: percent 30 gives the progress image weight 70 and the
		// filler 30, and percent 0 gives the progress image the whole width.
		progressLayout.weight = 100 - percent;
		fillerLayout.weight = percent;
		progressImage.setLayoutParams(progressLayout);
		fillerImage.setLayoutParams(fillerLayout);
	}
	
	private void setupUIForVodEpisodes() {
		//show the fetched episodes through a new adapter
		currentAdapter = new VODEpisodeAdapter(vodContentResultsCursor);
		setListAdapter(currentAdapter);
	}
	
	/**
	 * Loads the series episodes off the UI thread, showing the shared progress dialog and tracking
	 * any VOD database download that the load triggers.
	 */
	private class FetchEpisodesTask extends MRAAsyncTask<Void, Integer, VodContentResultsCursor> {

		public FetchEpisodesTask() {
			super(AvailableEpisodeListActivity.this);
		}
		
		@Override
		protected void onPreExecute() {
			// The progress dialog belongs to activityUtils and is shared; onFinish or onCancelled
			// closes it.
			ProgressDialog progressDialog = activityUtils.getProgressDialog();
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}

		@Override
		protected VodContentResultsCursor tryInBackground(Void... params)
				throws Exception {
			
			// Relays database download events to the dialog while the query runs.
			DataManagerListener listener = new BaseDataManagerListener() {
				
				@Override
				public void onVodDatabaseDownloadStart(int packageSize) {
					Log.d(TAG, "VOD Database Download start");
					// A package size of -1 leaves the dialog indeterminate; any other size becomes
					// its maximum.
					if (packageSize > -1) {
						ProgressDialog progressDialog = activityUtils.getProgressDialog();
						progressDialog.setMax(packageSize);
						progressDialog.setIndeterminate(false);
					}
				}
				
				@Override
				public void onVodDatabaseDownloadProgress(int packageChunkSize) {
					// Progress goes through publishProgress so the dialog is updated on the UI
					// thread in onProgressUpdate.
					publishProgress(packageChunkSize);
				}
				
				@Override
				public void onVodDatabaseDownloadComplete() {
					Log.d(TAG, "VOD Database Download complete");
				}
				
			};
			
			DataManagerInterface dm = activityUtils.getDataManager();
			dm.addListener(listener);
			VodContentResultsCursor result;
			// The listener is removed in the finally block whether the query returns or throws.
			try {
				result = dm.getVodContentByCategoryId(seriesCategory.getCategoryID());
			} finally {
				dm.removeListener(listener);
			}
			return result;
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {
			Log.d(TAG, "VOD Database Download progress = " + progress[0]);
			// Sets the dialog to the value reported by the last progress callback.
			activityUtils.getProgressDialog().setProgress(progress[0]);
		}
		
		@Override
		protected void onSucceed(VodContentResultsCursor result) {
			// The cursor stays open while the adapter uses it. The cursor it replaces is closed
			// here, and the last one in onDestroy.
			VodContentResultsCursor previousCursor = vodContentResultsCursor;
			vodContentResultsCursor = result;
			setupUIForVodEpisodes();
			// The old cursor is skipped when it is the same object as the new one or is already
			// closed.
			if (previousCursor != null && previousCursor != result && !previousCursor.isClosed()) {
				previousCursor.close();
			}
		}
		
		protected void onFinish() {
			super.onFinish();
			ProgressDialog progressDialog = activityUtils.getProgressDialog();
			progressDialog.setMessage("Done.");
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				Log.w(TAG, "Ignoring exception, should be something about the window manager", e);
			}
			Log.d(TAG, "Finished fetching category episodes, nulling task");
			// Clearing the reference stops onDestroy from cancelling a finished task.
			currentFetchEpisodesTask = null;
		}
		
		protected void onCancelled() {
			super.onCancelled();
			// Cancellation closes the dialog through activityUtils rather than dismissing it
			// directly.
			activityUtils.cancelProgressDialog();
			Log.d(TAG, "CANCELLED fetching category episodes, nulling task");
			currentFetchEpisodesTask = null;
		}
	}
	
	/**
	 * Adapter for VOD Episodes (rows of data) 
	 *
	 */
	public class VODEpisodeAdapter extends ObjectCursorAdapter {
		/**
		 * Latest queue item passed in by the download listener; only the stream-only rows read it.
		 */
		QueueItem downloadingQueueItem;
		
		public VODEpisodeAdapter(VodContentResultsCursor oc) {
			super(oc);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Items that are not ContentItem produce no row and a null return.
			Object object = getItem(position);

			if (object instanceof ContentItem) {
				ContentItem item = (ContentItem) object;

				View ret;
				final long id = item.getContentID();
				// The episode's download state drives which buttons show and what the status line
				// says.
				VodState.State state = VodState.get().getState(id);
				Log.d(TAG, "got state of " + state + " for id " + id);
				
				//Debugging ONLY
				if ("30 for 30: Without Bias".equals(item.getDescription())) {
					Log.d(TAG, "got state of " + state + " for id " + id);
				}
				
				// Layout and buttons depend on viewSelector. Because it never changes after
				// onCreate, a recycled convertView always has the layout this branch expects;
				// fields a state case leaves unset keep the values from the row's previous use.
				if (viewSelector == DOWNLOAD_AND_STREAM_VIEW) {
					Log.d(TAG, "ViewSelector DOWNLOAD AND STREAM");
					if (convertView == null) {
						ret = getLayoutInflater().inflate(R.layout.available_episode_list_item_download_and_stream, null);
					} else {
						ret = convertView;
					}

					// The row and each button are tagged with the ContentItem so the shared click
					// listeners can find the episode.
					ViewUtils.setTag(ret, item);
					
					TextView subtitleTextView = (TextView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_list_item_subtitleTextView);
					subtitleTextView.setText(item.getSubTitle());
					
					TextView airDateTextView = (TextView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_list_item_airDateTextView);
					// Air date is stored in seconds and multiplied by 1000 for Date. Duration is
					// in seconds and shown in minutes rounded: 1530 s gives 25.5, which rounds to
					// 26.
					String airingDateText = String.format(getResources().getString(R.string.aired_format),
							FormatDate.getFormattedDate(new Date(item.getAiringDate() * 1000)),
							Math.round((float) item.getDuration() / 60.0));
					airDateTextView.setText(airingDateText);
					
					TextView availabilityTextView = (TextView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_list_item_availabilityTextView);
					// Expiry date, also in seconds, is shown after the "available until" text.
					availabilityTextView.setText(getResources().getString(R.string.available_until) + " " +
							FormatDate.getFormattedDate(new Date(item.getExpiryDate() * 1000)));
					
					ImageView downloadButton = (ImageView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_list_item_downloadButton);
					ViewUtils.setTag(downloadButton, item);
					downloadButton.setOnClickListener(downloadButtonClick);
					
					ImageView cancelButton = (ImageView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_list_item_cancelButton);
					ViewUtils.setTag(cancelButton, item);
					cancelButton.setOnClickListener(cancelButtonClick);
					
					ImageView streamButton = (ImageView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_list_item_streamButton);
					ViewUtils.setTag(streamButton, item);
					streamButton.setOnClickListener(streamButtonClick);
					
					ImageView progressImage = (ImageView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_item_show_progress_imageview);
					ImageView fillerImage = (ImageView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_show_progress_fillerview);
					
					// Inactive shows download and stream; downloaded turns the download button
					// into play; downloading shows pause and cancel with progress; queued or
					// interrupted shows waiting and cancel; paused shows resume and cancel.
					switch (state) {
					case INACTIVE: 
						downloadButton.setVisibility(View.VISIBLE);
						streamButton.setVisibility(View.VISIBLE);
						cancelButton.setVisibility(View.INVISIBLE);
						
						downloadButton.setImageResource(R.drawable.download_round);
						streamButton.setImageResource(R.drawable.play);
						setProgress(progressImage, fillerImage, 0);
						break;
					case PENDING:

						// The spinner is inflated only to borrow its indeterminate drawable, which
						// is started when it can animate.
						ProgressBar pSpinner = (ProgressBar)getLayoutInflater().inflate(R.layout.small_progress, null);
						Drawable pSpinnerDr = pSpinner.getIndeterminateDrawable();
						downloadButton.setVisibility(View.VISIBLE);
						downloadButton.setImageDrawable(pSpinnerDr);
						if (pSpinnerDr instanceof Animatable) {
							((Animatable)pSpinnerDr).start();
						}
						break;
					case DOWNLOADED:
						downloadButton.setVisibility(View.VISIBLE);
						streamButton.setVisibility(View.INVISIBLE);
						cancelButton.setVisibility(View.INVISIBLE);
						downloadButton.setImageResource(R.drawable.play);

						setProgress(progressImage, fillerImage, 0);
						break;
					case DOWNLOADING:
						downloadButton.setVisibility(View.VISIBLE);
						downloadButton.setImageResource(R.drawable.pause);
						streamButton.setVisibility(View.GONE);
						cancelButton.setVisibility(View.VISIBLE);
						
						// Progress comes from the queue entry with this content id; when none
						// matches, the text and bar keep their earlier values.
						double progress;
						Vector<QueueItem> dDownloadQueue = VodState.get().getDownloadQueue();
						Iterator<QueueItem> dIterator = dDownloadQueue.iterator();
						while (dIterator.hasNext()) {
						
							QueueItem qItem = dIterator.next();
							if (qItem.getContentId() == id) {
								progress = qItem.getPercentDownloaded();
								Log.d(TAG, "Downloading ID: " + id + " Progress: " + progress);
								Integer progressInt = (int) progress;
								availabilityTextView.setText(getResources().getString(R.string.vod_show_details_download_progress, progressInt));
								setProgress(progressImage, fillerImage, (float)progress);
								break;
							}
						}
						break;
					// Waiting states hide the download button but keep cancel.
					case INTERRUPTED:
					case QUEUED:
						availabilityTextView.setText(getResources().getString(R.string.vod_show_details_download_progress_waiting));
						downloadButton.setVisibility(View.INVISIBLE);
						streamButton.setVisibility(View.GONE);
						cancelButton.setVisibility(View.VISIBLE);
						setProgress(progressImage, fillerImage, 0);
						break;
					// The paused row reads its percentage from the queue and shows the paused text
					// beside it.
					case PAUSED:
						//Fetch our all info but not directly from our content object.

						downloadButton.setVisibility(View.VISIBLE);
						downloadButton.setImageResource(R.drawable.download_round);
						cancelButton.setVisibility(View.VISIBLE);
						streamButton.setVisibility(View.GONE);
						Vector<QueueItem> downloadQueue = VodState.get().getDownloadQueue();
						Iterator<QueueItem> qIterator = downloadQueue.iterator();
						while (qIterator.hasNext()) {
						
							QueueItem qItem = qIterator.next();
							if (qItem.getContentId() == id) {
								progress = qItem.getPercentDownloaded();
								Log.d(TAG, "Downloading ID: " + id + " Progress: " + progress);
								Integer pProgressInt = (int) progress;
								availabilityTextView.setText(getResources().getString(R.string.vod_show_details_download_progress_paused, pProgressInt));
								setProgress(progressImage, fillerImage, (float)progress);
								break;
								
								} 
						
						}
						break;
					// Other states hide download and stream and empty the bar.
					default:
						downloadButton.setVisibility(View.GONE);
						streamButton.setVisibility(View.GONE);
						setProgress(progressImage, fillerImage, 0);
						break;
					}
				} else if (viewSelector == STREAM_ONLY_VIEW) {
					Log.d(TAG, "ViewSelector STREAM ONLY");
					//set Up Stream Only items.
					if (convertView == null) {
						ret = getLayoutInflater().inflate(R.layout.available_episode_list_item_stream_only, null);
					} else {
						ret = convertView;
					}

					ViewUtils.setTag(ret, item);
					
					TextView subtitleTextView = (TextView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_list_item_subtitleTextView);
					subtitleTextView.setText(item.getSubTitle());
					
					TextView airDateTextView = (TextView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_list_item_airDateTextView);
					String airingDateText = String.format(getResources().getString(R.string.aired_format),
							FormatDate.getFormattedDate(new Date(item.getAiringDate() * 1000)),
							Math.round((float) item.getDuration() / 60.0));
					airDateTextView.setText(airingDateText);
					
					TextView availabilityTextView = (TextView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_list_item_availabilityTextView);
					availabilityTextView.setText(getResources().getString(R.string.available_until) + " " +
							FormatDate.getFormattedDate(new Date(item.getExpiryDate() * 1000)));

					ImageView streamButton = (ImageView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_list_item_streamButton);
					ViewUtils.setTag(streamButton, item);
					streamButton.setOnClickListener(streamButtonClick);
					
					ImageView progressImage = (ImageView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_item_show_progress_imageview);
					ImageView fillerImage = (ImageView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_show_progress_fillerview);
					
					switch (state) {
					case INACTIVE:
						
						streamButton.setVisibility(View.VISIBLE);
						
						streamButton.setImageResource(R.drawable.play);
						
						setProgress(progressImage, fillerImage, 0);
						break;
					case PENDING:
						break;
					case DOWNLOADED:
						
						streamButton.setVisibility(View.INVISIBLE);
						
						setProgress(progressImage, fillerImage, 0);
						break;
					case DOWNLOADING:
						// Progress comes from the last queue item the download listener passed in;
						// when that item is another episode, this row shows 0%.
						if (downloadingQueueItem != null) {
							double progress = 0;
							if (downloadingQueueItem.getContentId() == id) {
								progress = downloadingQueueItem.getPercentDownloaded();
								Log.d(TAG, "Downloading ID: " + id + " Progress: " + progress);
							} else {
								Log.d(TAG, "Downloading Queue Item ID: " + downloadingQueueItem.getContentId() + " did not match id: " + id);
							}
							
							Integer progressInt = (int) progress;
							availabilityTextView.setText(getResources().getString(R.string.vod_show_details_download_progress, progressInt));
							
							setProgress(progressImage, fillerImage, (float)progress);
							streamButton.setVisibility(View.GONE);
						} else {
							Log.d(TAG, "Downloading Queue Item was Null.");
						}
						break;
					case INTERRUPTED:
					case QUEUED:
						availabilityTextView.setText(getResources().getString(R.string.vod_show_details_download_progress_waiting));
						
						streamButton.setVisibility(View.GONE);
						setProgress(progressImage, fillerImage, 0);
						break;
					case PAUSED:
						break;
					default:
						streamButton.setVisibility(View.GONE);
						setProgress(progressImage, fillerImage, 0);
						break;
					}
				} else if (viewSelector == DOWNLOAD_ONLY_VIEW) {
					Log.d(TAG, "ViewSelector DOWNLOAD ONLY");
					//set Up Download Only items.
					if (convertView == null) {
						ret = getLayoutInflater().inflate(R.layout.available_episode_list_item, null);
					} else {
						ret = convertView;
					}

					ViewUtils.setTag(ret, item);
					
					TextView subtitleTextView = (TextView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_list_item_subtitleTextView);
					subtitleTextView.setText(item.getSubTitle());
					
					TextView airDateTextView = (TextView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_list_item_airDateTextView);
					String airingDateText = String.format(getResources().getString(R.string.aired_format),
							FormatDate.getFormattedDate(new Date(item.getAiringDate() * 1000)),
							Math.round((float) item.getDuration() / 60.0));
					airDateTextView.setText(airingDateText);
					
					TextView availabilityTextView = (TextView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_list_item_availabilityTextView);
					availabilityTextView.setText(getResources().getString(R.string.available_until) + " " +
							FormatDate.getFormattedDate(new Date(item.getExpiryDate() * 1000)));
					
					ImageView downloadButton = (ImageView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_list_item_downloadButton);
					ViewUtils.setTag(downloadButton, item);
					
					downloadButton.setOnClickListener(downloadButtonClick);
					
					//here is where we set the cancel button.	
					ImageView cancelButton = (ImageView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_list_item_cancelButton);
					ViewUtils.setTag(cancelButton, item);
					cancelButton.setOnClickListener(cancelButtonClick);
					
					ImageView progressImage = (ImageView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_item_show_progress_imageview);
					ImageView fillerImage = (ImageView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_show_progress_fillerview);
					
					switch (state) {
					case INACTIVE:
						downloadButton.setVisibility(View.VISIBLE);
						downloadButton.setImageResource(R.drawable.download_round);
						
						cancelButton.setVisibility(View.INVISIBLE);
						
						setProgress(progressImage, fillerImage, 0);
						break;
					case PENDING:
						ProgressBar pSpinner = (ProgressBar)getLayoutInflater().inflate(R.layout.small_progress, null);
						Drawable pSpinnerDr = pSpinner.getIndeterminateDrawable();
						downloadButton.setVisibility(View.VISIBLE);
						downloadButton.setImageDrawable(pSpinnerDr);
						if (pSpinnerDr instanceof Animatable) {
							((Animatable)pSpinnerDr).start();
						}
						break;
					case DOWNLOADED:
						downloadButton.setVisibility(View.VISIBLE);
						
						downloadButton.setImageResource(R.drawable.play);
						
						cancelButton.setVisibility(View.INVISIBLE);
						
						setProgress(progressImage, fillerImage, 0);
						break;
					case DOWNLOADING:
						// Pause icon while downloading; tapping it pauses through
						// downloadButtonClick.
						downloadButton.setVisibility(View.VISIBLE);
						downloadButton.setImageResource(R.drawable.pause);
						cancelButton.setVisibility(View.VISIBLE);
						
						// Same queue lookup by content id as the combined rows; no match leaves
						// the earlier text and bar.
						Vector<QueueItem> downloadQueue = VodState.get().getDownloadQueue();
						Iterator<QueueItem> qIterator = downloadQueue.iterator();
						
						while (qIterator.hasNext()) {
						
							QueueItem qItem = qIterator.next();
							if (qItem.getContentId() == id) {
								double progress = qItem.getPercentDownloaded();
								Log.d(TAG, "Downloading ID: " + id + " Progress: " + progress);
								Integer dProgressInt = (int) progress;
								availabilityTextView.setText(getResources().getString(R.string.vod_show_details_download_progress, dProgressInt));
								setProgress(progressImage, fillerImage, (float)progress);
								break;
								
								} 
						
						}
						break;
					case INTERRUPTED:
					case QUEUED:
						availabilityTextView.setText(getResources().getString(R.string.vod_show_details_download_progress_waiting));
						downloadButton.setVisibility(View.INVISIBLE);
						cancelButton.setVisibility(View.VISIBLE);
						setProgress(progressImage, fillerImage, 0);
						
						break;
					case PAUSED:
						//toggle pause button and display info "paused"
						downloadButton.setVisibility(View.VISIBLE);
						//here is where we are still display the cancel button
						
						downloadButton.setImageResource(R.drawable.download_round);
						cancelButton.setVisibility(View.VISIBLE);
						
						Vector<QueueItem> pdownloadQueue = VodState.get().getDownloadQueue();
						Iterator<QueueItem> pIterator = pdownloadQueue.iterator();
						
						while (pIterator.hasNext()) {
						
							QueueItem qItem = pIterator.next();
							if (qItem.getContentId() == id) {
								double progress = qItem.getPercentDownloaded();
								Log.d(TAG, "Downloading ID: " + id + " Progress: " + progress);
								Integer pProgressInt = (int) progress;
								availabilityTextView.setText(getResources().getString(R.string.vod_show_details_download_progress_paused, pProgressInt));
								setProgress(progressImage, fillerImage, (float)progress);
								break;
								
							} 
						
						}
						break;
					default:
						downloadButton.setVisibility(View.GONE);
						setProgress(progressImage, fillerImage, 0);
						break;
					}
				} else {
					// Rows for a series outside the user's packages; list clicks are ignored in
					// onListItemClick.
					Log.d(TAG, "ViewSelector NO OPTIONS ONLY");
					//set Up NO Options Items.
					if (convertView == null) {
						ret = getLayoutInflater().inflate(R.layout.available_episode_list_item, null);
					} else {
						ret = convertView;
					}

					ViewUtils.setTag(ret, item);
					
					TextView subtitleTextView = (TextView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_list_item_subtitleTextView);
					subtitleTextView.setText(item.getSubTitle());
					
					TextView airDateTextView = (TextView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_list_item_airDateTextView);
					String airingDateText = String.format(getResources().getString(R.string.aired_format),
							FormatDate.getFormattedDate(new Date(item.getAiringDate() * 1000)),
							Math.round((float) item.getDuration() / 60.0));
					airDateTextView.setText(airingDateText);
					
					TextView availabilityTextView = (TextView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_list_item_availabilityTextView);
					availabilityTextView.setText(getResources().getString(R.string.available_until) + " " +
							FormatDate.getFormattedDate(new Date(item.getExpiryDate() * 1000)));
					
					ImageView downloadButton = (ImageView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_list_item_downloadButton);
					ViewUtils.setTag(downloadButton, item);
					downloadButton.setOnClickListener(downloadButtonClick);
					// 0x80000000 is half-transparent black, darkening the row.
					ret.setBackgroundColor(0x80000000);
					
					ImageView progressImage = (ImageView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_item_show_progress_imageview);
					ImageView fillerImage = (ImageView) ViewUtils.findTaggedViewById(ret, R.id.available_episode_show_progress_fillerview);
					
					// The download button starts hidden and only the downloading, waiting and
					// paused cases show it again.
					downloadButton.setVisibility(View.GONE);
					
					switch (state) {
					case INACTIVE:
						setProgress(progressImage, fillerImage, 0);
						break;
						
					case PENDING:
						ProgressBar pSpinner = (ProgressBar)getLayoutInflater().inflate(R.layout.small_progress, null);
						Drawable pSpinnerDr = pSpinner.getIndeterminateDrawable();
						if (pSpinnerDr instanceof Animatable) {
							((Animatable)pSpinnerDr).start();
						}
						break;
					case DOWNLOADED:
						setProgress(progressImage, fillerImage, 0);
						break;
					case DOWNLOADING:
						downloadButton.setVisibility(View.VISIBLE);
						downloadButton.setImageResource(R.drawable.download_round);
						
						Vector<QueueItem> downloadQueue = VodState.get().getDownloadQueue();
						Iterator<QueueItem> qIterator = downloadQueue.iterator();
						
						while (qIterator.hasNext()) {
						
							QueueItem qItem = qIterator.next();
							if (qItem.getContentId() == id) {
								double progress = qItem.getPercentDownloaded();
								Log.d(TAG, "Downloading ID: " + id + " Progress: " + progress);
								Integer dProgressInt = (int) progress;
								availabilityTextView.setText(getResources().getString(R.string.vod_show_details_download_progress, dProgressInt));
								setProgress(progressImage, fillerImage, (float)progress);
								break;
								
								} 
						
						}
						break;
					case INTERRUPTED:
					case QUEUED:
						availabilityTextView.setText(getResources().getString(R.string.vod_show_details_download_progress_waiting));
						setProgress(progressImage, fillerImage, 0);
						
						downloadButton.setVisibility(View.INVISIBLE);
						downloadButton.setVisibility(View.VISIBLE);
						break;
					case PAUSED:
						downloadButton.setVisibility(View.VISIBLE);
						downloadButton.setImageResource(R.drawable.pause);
						
					
						Vector<QueueItem> pdownloadQueue = VodState.get().getDownloadQueue();
						Iterator<QueueItem> pIterator = pdownloadQueue.iterator();
						
						while (pIterator.hasNext()) {
						
							QueueItem qItem = pIterator.next();
							if (qItem.getContentId() == id) {
								double progress = qItem.getPercentDownloaded();
								Log.d(TAG, "Downloading ID: " + id + " Progress: " + progress);
								Integer pProgressInt = (int) progress;
								availabilityTextView.setText(getResources().getString(R.string.vod_show_details_download_progress_paused, pProgressInt));
								setProgress(progressImage, fillerImage, (float)progress);
								break;
								
								} 
						
						}
						break;
					default:
						downloadButton.setVisibility(View.GONE);
						setProgress(progressImage, fillerImage, 0);
						break;
					}
				}
				
				// Returns the filled row; only non-ContentItem items fall through to null.
				return ret;
			} else {
				Log.e(TAG, "getItem returned something unexpected: " + object);
			}
			return null;
		}
		
		/**
		 * Called from the download listener just before notifyDataSetChanged.
		 */
		public void setDownloadingQueueItem(QueueItem qi) {
			this.downloadingQueueItem = qi;
		}
	}

}
