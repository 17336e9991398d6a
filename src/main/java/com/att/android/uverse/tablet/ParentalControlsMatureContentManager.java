/*
 * Keeps a per-account flag saying whether mature content should be filtered. The flags are filled
 * from ParentalControlsUpdated events that arrive on the Otto bus, with the master user handled
 * first and then each sub-account. Every stored flag posts a ChangedFilterMatureContentPreference
 * event. After storing an update, the class queues a forced VOD catalog download on its own
 * background executor and records the update's timestamp. queueUpdateParentalControlsMessage only
 * announces, on the UI thread, that the stored flags are out of sync.
 */
package com.att.android.uverse.tablet;

import com.att.android.uverse.ParentalControl;
import com.att.android.uverse.ParentalControlsManager;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.mra.ParentalControlsResult;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.caches.EPGCache;
import com.att.android.uverse.tablet.event.ChangedFilterMatureContentPreference;
import com.att.android.uverse.tablet.event.ParentalControlsOutOfSyncEvent;
import com.att.android.uverse.tablet.event.ParentalControlsUpdated;
import com.att.android.uverse.tablet.vod.VODDatabaseDownloader;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

@Singleton
public class ParentalControlsMatureContentManager implements ParentalControlsManager {

	/**
	 * Keyed by user or account id. An id with no entry reads as not filtered.
	 */
	private HashMap<String, Boolean> accountMatureContentSettings = new HashMap<String, Boolean>();

	private Bus eventBus;
	private EPGCache epgCache;
	private UtilityContext context;
	private DataManager dataManager;
	private VODDatabaseDownloader vodDatabaseDownloader;
	private AppSettingsManager appSettingsManager;

    private BackgroundExecutorProvider backgroundExecutorProvider;
    private BackgroundExecutor backgroundExecutor;



	private static final String TAG = ParentalControlsMatureContentManager.class.getSimpleName();

	private long mPcLastUpdated;

	@Inject
	public ParentalControlsMatureContentManager(Bus bus, EPGCache epgCache, UtilityContext context, DataManager dataManager, BackgroundExecutorProvider backgroundExecutorProvider, VODDatabaseDownloader vodDatabaseDownloader, AppSettingsManager appSettingsManager) {
		this.eventBus = bus;
		// Registering here lets the @Subscribe handler below receive ParentalControlsUpdated posts
		// for as long as this singleton lives.
		eventBus.register(this);

		this.epgCache = epgCache;
		this.context = context;
		this.dataManager = dataManager;
        this.backgroundExecutorProvider = backgroundExecutorProvider;
        // The executor is obtained under this class's tag name, and only the catalog download in
        // the event handler runs on it.
        backgroundExecutor = this.backgroundExecutorProvider.getBackgroundExecutor(TAG);
		this.vodDatabaseDownloader = vodDatabaseDownloader;
		this.appSettingsManager = appSettingsManager;
	}

	@Override
	public boolean shouldFilterMatureContentForAccount(String accountNumber) {
		final Boolean filterMatureContent = accountMatureContentSettings.get(accountNumber);
		// An unknown id reads as false, and so does a null id, because HashMap returns null for an
		// absent key. For example, after invalidate() every account reads false until the next
		// update arrives.
		return filterMatureContent != null ? filterMatureContent : false;
	}

	public void setFilterMatureContentForAccount(String accountNumber, boolean shouldFilterMatureContent) {
		// A null id is skipped, so no entry is stored and no preference event is posted.
		if (accountNumber != null) {
			accountMatureContentSettings.put(accountNumber, shouldFilterMatureContent);
			// One event is posted per stored account. An update carrying a master user and two
			// sub-accounts therefore posts three events.
			eventBus.post(new ChangedFilterMatureContentPreference());
		}
	}

	public void invalidate() {
		// Swaps in a new empty map instead of clearing the old one. The last-updated timestamp is
		// left as it was.
		accountMatureContentSettings = new HashMap<String, Boolean>();
	}

	@Override
	public long getPCLastUpdated() {
		return mPcLastUpdated;
	}

	@Override
	public void queueUpdateParentalControlsMessage() {
		// Posting through the UI thread delivers the out-of-sync event to subscribers on that
		// thread, whichever thread called this method.
		context.getUiThread().post(new Runnable() {
			@Override
			public void run() {
				eventBus.post(new ParentalControlsOutOfSyncEvent());
			}
		});
	}

	@Subscribe
	public void onParentalControlsReceivedEvent(ParentalControlsUpdated event) {

		ParentalControlsResult result = event.getResult();

		ParentalControl masterUserPc = result.getMasterUser();

		// The master user is stored before the sub-accounts. If an id appears twice in the result,
		// the later value wins.
		setFilterMatureContentForAccount(masterUserPc.getUserId(), masterUserPc.shouldFilterMatureContent());

		for (ParentalControl subAccountPc : result.getSubAccounts()) {
			setFilterMatureContentForAccount(subAccountPc.getUserId(), subAccountPc.shouldFilterMatureContent());
		}

        // The download runs off the thread that delivered the event and is given the stored VOD
        // catalog timestamp.
        backgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
				vodDatabaseDownloader.forceDownload(appSettingsManager.getVODCatalogLastUpdated());
            }
        });

		// Set only after the flags are stored and the download is queued. Until the first update
		// arrives, getPCLastUpdated returns the long default of 0.
		mPcLastUpdated = result.getPCLastUpdated();

	}
}
