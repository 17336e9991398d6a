/*
 * Shows the episode-list screen for one series category passed in the launch Intent. onCreate
 * registers a data-manager listener and a catalog listener with the application, copies the user's
 * download and streaming package flags, and asks the data manager for the category's details. It
 * then derives the season catalog category and the parent channel category, titles the window with
 * the channel name, requests both images, and starts retrieving the season's contents through
 * CatalogBrowser. Completion arrives in qpCatalogListener, which sets isSeriesDataFetched and runs
 * any Runnable queued through runOnSeriesDataFetched, with both sides holding the activity's
 * monitor. onDestroy unregisters both listeners and releases the cursor and adapter.
 */
package com.att.android.uverse.activities.vod;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.android.uverse.Category;
import com.att.android.uverse.R;
import com.att.android.uverse.User;
import com.att.android.uverse.activities.UverseListActivity;
import com.att.android.uverse.database.BaseDataManagerListener;
import com.att.android.uverse.database.cursor.VodContentResultsCursor;
import com.att.android.uverse.quickplay.VodState;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.Log;

import mstblib.CatalogBrowser;
import mstblib.CatalogListener;
import mstblib.CatalogObject;
import mstblib.QPError;
import mstblib.QueueItem;

/**
 * Intent object used to start this class expects a com.att.android.uverse.Category object
 * representing the series content.  
 */
public class PremiumActivity extends UverseListActivity
{
	private final static String TAG = "PremiumActivity";

	public static final String EXTRA_CATEGORY = "Category";
	/**
	 * Created in onCreate, which runs on the UI thread, so the Runnables posted to it by
	 * onImageAvailable touch views on that thread.
	 */
	protected Handler handler;

	private ActivityUtils u;
	private VodContentResultsCursor vodContentResultsCursor;
	/**
	 * Stay null when the application has no user, because they are boxed Integers that are only
	 * assigned inside that check.
	 */
	private Integer dlBasicPkgFlags, dlGenrePkgFlags, strBasicPkgFlags, strGenrePkgFlags;

	private Category seriesCategory, channelCategory; // com.att.android.uverse.Category
	private mstblib.Category qpSeriesCategory; // QP Category representing the series' category (i.e. "Season 3")

	private ImageView channelLogoImageView;

	private BaseDataManagerListener dataManagerListener = new BaseDataManagerListener() {
		private boolean reopenAlpha = false;
		private boolean reopenChannel = false;
		private boolean reopenAlphaStream = false;
		private Boolean useAlpha = null;
	};
	
	/** Tracks whether the series data has been fetched from QP */
	private Runnable onSeriesDataFetched = null;
	/**
	 * Written under the activity's monitor by the catalog callbacks and read by the synchronized
	 * runOnSeriesDataFetched, so a Runnable is either run at once or left for the completion
	 * callback.
	 */
	private boolean isSeriesDataFetched = false;


	/** Receives catalog and image callbacks from the QP library */
	private CatalogListener qpCatalogListener = new CatalogListener() {
		public void onCategoryContentAvailable(CatalogObject category, Object objectTag, int itemIndex, int size) {
			// Only the callback for the last item completes the fetch: with size 5, indices 0 to 3
			// fall through and index 4 gives 5 >= 5.
			if (itemIndex+1>=size) {
				Log.d(TAG, "all series data fetched");

				// Locks the same monitor as the synchronized runOnSeriesDataFetched, so a Runnable
				// queued at the moment of completion is neither skipped nor left waiting.
				synchronized (PremiumActivity.this) {
					isSeriesDataFetched=true;
					if (onSeriesDataFetched!=null) {
						onSeriesDataFetched.run();
						// Cleared so the queued Runnable runs only once.
						onSeriesDataFetched = null;
					}
				}
			}
		}

		public void onCategoryRetrievalFailed(Object tag, QPError error) {
			Log.d(TAG, "series data fetch failed: "+error);

			synchronized (PremiumActivity.this) {
				isSeriesDataFetched=true;
				if (onSeriesDataFetched!=null)
					onSeriesDataFetched.run();
			}
		}

		public void onImageAvailable(final String imageURL, final Object tag) {
			handler.post( new Runnable() {
				public void run() {
					try {
						// The tag is the second argument given to requestImageForCatalogObject,
						// which setupSeriesUI sets to seriesCategory or channelCategory.
						Category cat = (Category)tag;
						// This constructor decodes the bitmap from the given string used as a file
						// path, so imageURL has to name a local file.
						BitmapDrawable image = new BitmapDrawable(getResources(), imageURL);					
						image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());

						// Compares by identity with the field, so an image tagged with any other
						// object, seriesCategory included, ends at the error log.
						if (cat == channelCategory)
							channelLogoImageView.setImageDrawable(image);
						else 
							Log.e(TAG, "Got an unknown Category object back from QP");
					} catch (ClassCastException cce) {
						Log.e(TAG, "Unknown object type encountered when handling CatalogListener.onImageAvailable"+tag.getClass().getName());
					} catch (Exception e) {
						Log.e(TAG, "Exception fetching/setting image for category or channel", e);
					}
				}
			});
		}

		public void onImageRequestFailed(Object tag, QPError error) {
			Log.e(TAG, "Series image request failed: "+error);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new Handler();

		u=ActivityUtils.get(this);
		// add listener to be notified of data manager changes
		u.getDataManager().addListener(dataManagerListener);
		
		// Registered before the content request at the end of onCreate, so the completion
		// callbacks have a receiver.
		u.getApplication().addQPCatalogListener(qpCatalogListener);

		User user = u.getApplication().getUser_2();
		if(user != null){
			dlBasicPkgFlags = user.getDlBasicPkgFlags();
			dlGenrePkgFlags = user.getDlGenrePkgFlags();
			strBasicPkgFlags = user.getStrBasicPkgFlags();
			strGenrePkgFlags = user.getStrGenrePkgFlags();
		}
		// The Intent must carry a Category under EXTRA_CATEGORY, because the getQPCategory call
		// below lies outside the try and would fail onCreate on null.
		seriesCategory = (Category) getIntent().getSerializableExtra(EXTRA_CATEGORY);

		Log.d(TAG, "PremiumActivity. Fetching detailed Category Information.");
		
		try {
			// This should get details of the category if needed 		
			u.getDataManager().getVodCategoryDetails(seriesCategory.getCategoryID(), seriesCategory);
		} catch (Exception e) {
			Log.e(TAG, "PremiumActivity. Exception getting category details: ", e);
		}
		// this is the season
		qpSeriesCategory = seriesCategory.getQPCategory();
		// Must be non-null, since the title below reads its name directly.
		channelCategory = seriesCategory.getParentCategory();

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // This must be called prior to setContentView  
		setContentView(R.layout.vod_premium_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.default_title); //set the default title bar content
		TextView activityTitleTextView = (TextView) findViewById(R.id.titleText);
		activityTitleTextView.setText(channelCategory.getName());
		Log.d(TAG, "PremiumActivity. Title: "+channelCategory.getName());

		// Looked up before the image requests are made, so the logo callback has a view to fill.
		channelLogoImageView = (ImageView) findViewById(R.id.vod_episode_list_channelLogoImageView);

		// request the series and channel images
		setupSeriesUI();
		
		// fetch data from QP 
		mstblib.CatalogBrowser.retrieveCategoryContents(qpSeriesCategory, qpSeriesCategory);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		u.getDataManager().removeListener(dataManagerListener);
		u.getApplication().removeQPCatalogListener(qpCatalogListener);
		if(vodContentResultsCursor != null && !vodContentResultsCursor.isClosed()){
			vodContentResultsCursor.close();
		}
		setListAdapter(null);
		super.onDestroy();
	}

	@Override
	protected void onStart() {	
		super.onStart();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return this;
	}

	//  Run runnable now if series data has been fetched, or on completion of series data has been fetched
	private synchronized void runOnSeriesDataFetched(Runnable r) {
		if (isSeriesDataFetched)
			r.run();
		else onSeriesDataFetched=r;
	}

	/** Test if any item in the download queue matches passed in episode */
	private boolean currentlyDownloadingEpisode(mstblib.Category episode) {
		for(QueueItem qi : VodState.get().getDownloadQueue()) {
			// Queue items with content id 0 are skipped, so an episode whose id is 0 never counts
			// as downloading.
			if(qi.getContentId() != 0 && qi.getContentId() == episode.getId()){
				return true;
			}
		}
		return false;
	}



	// The following code should not be a long running task 
	private void setupSeriesUI() {
		// Both requests share one catch, so if the first one throws, the channel image is never
		// requested.
		try {
			mstblib.CatalogBrowser.requestImageForCatalogObject(seriesCategory.getQPCategory(), seriesCategory);
			mstblib.CatalogBrowser.requestImageForCatalogObject(channelCategory.getQPCategory(), channelCategory);
		} catch (Exception e) {
			Log.e(TAG, "Exception fetching image for series or channel", e);
		}
	}

}
