/*
 * Keeps the device's EPG, VOD and team notification subscriptions in step with the remote
 * notification service. Each add or remove reads all three current lists from DataManager, edits
 * one in memory and sends the whole set to the web service along with the stored last-updated
 * timestamps. The local DataManager is changed only after the server call returns true. The
 * timestamps kept in AppSettingsManager are the shared sync state: a successful update stores the
 * new ones, a full fetch replaces them along with the local lists, and logout zeroes them. An
 * out-of-sync response triggers one full fetch and a single retry.
 */
package com.att.android.uverse.tablet.notification;

import android.content.Context;
import android.content.Intent;

import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.mra.GetNotificationPreferencesResult;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.SetNotificationPreferencesResult;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.tablet.prefs.TabletAuthenticationStateManager;
import com.att.android.uverse.tablet.usecase.notification.EPGNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.TeamNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.VODNotificationSettings;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;

import org.springframework.util.CollectionUtils;

@Singleton
public class NotificationStateManager {
	
	private static final String TAG = "NotificationStateManager";

	private MRAWebService webService;
	private DataManager dataManager;
	private AppSettingsManager appSettings;
	private NotificationsRegistrar notificationRegistrar;
	
	@Inject
	public NotificationStateManager(
		MRAWebService webService,
		DataManager dataManager,
		AppSettingsManager appSettings,
		TabletAuthenticationStateManager authenticationStateManager,
		NotificationsRegistrar notificationRegistrar
	) {
		this.webService = webService;
		this.dataManager = dataManager;
		this.appSettings = appSettings;
		this.notificationRegistrar = notificationRegistrar;
	}
	
	/**
	 * Sends a preferences request with the first flag set, zero timestamps and null lists. The
	 * result is discarded, and any MRAException goes to the caller.
	 */
	public void sendTestNotification() throws MRAException {
		webService.setNotificationPreferences(true, 0, null, 0, null, 0, null);
	}

    /**
     * Builds an intent with fixed extras (refid1, refid2, nid, alert, ntype and others) and passes
     * it directly to the NotificationReceiver singleton. This runs the receive path without a
     * network push.
     */
    public void sendLocalTestNotification(Context context) {
        Intent testNotificationIntent = new Intent();
        testNotificationIntent.putExtra("refid1", "3335272");
        testNotificationIntent.putExtra("from", "GCM_SENDER_ID_PLACEHOLDER");
        testNotificationIntent.putExtra("collapse_key", "do_not_collapse");
        testNotificationIntent.putExtra("nid", "19860611");
        testNotificationIntent.putExtra("alert", "A new episode of 'The Chew' will be broadcast on TV at 1:00 PM");
        testNotificationIntent.putExtra("refid2", "333543692");
        testNotificationIntent.putExtra("ntype", "2");
        NotificationReceiver.getInstance().onReceiveMessage(testNotificationIntent);
    }
	
	/**
	 * Zeroing the timestamps means later updates send 0 for each list until a full fetch or a
	 * successful update stores new values.
	 */
	public void onLogout() {
		// Reset the EPG, VOD and team last updated timestamps and remove all notifications
		setLastUpdatedEPG(0);
		setLastUpdatedVOD(0);
		setLastUpdateTeams(0);
		dataManager.clearNotificationSubscriptions();
	}
	
	/**
	 * Push is enabled first if the settings say it is off. A registration failure is only logged,
	 * so the subscription still goes ahead. The server is updated before the local store, so a
	 * false return leaves DataManager unchanged.
	 */
	public boolean addEPGNotificationSubscription(String title, int seriesId) {
		
		try {
			if(!appSettings.isNotificationsEnabled()) {
				enablePushNotifications();
			}
		} catch (MRAException e) {
			Log.e(TAG, "Unable to subscribe to notifications", e);
		}
		
		EPGNotificationSettings notificationSettings = new EPGNotificationSettings.EPGNotificationSettingsBuilder().setSeriesId(seriesId).setTitle(title).build();
		
		if(!addEPGNotificationsSubscriptionToServer(notificationSettings)) {
			return false;
		}
		
		dataManager.addEPGNotificationSubscription(notificationSettings);
		
		return true;
	}
	
	/**
	 * The request always carries all three lists, with the new entry appended to the EPG list, so
	 * the server receives the full intended set in one call.
	 */
	private boolean addEPGNotificationsSubscriptionToServer(EPGNotificationSettings notificationSettings) {

		// Get the current notification settings to send to the server
		List<EPGNotificationSettings> epgSettings = dataManager.getEPGNotificationSettings();
		List<VODNotificationSettings> vodSettings = dataManager.getVodNotificationSettings();
		List<TeamNotificationSettings> teamSettings = dataManager.getTeamsNotificationSettings();
		
		epgSettings.add(notificationSettings);
		
		return updateNotificationSubscription(epgSettings, vodSettings, teamSettings, true);
	}
	
	/**
	 * Follows the same pattern as addEPGNotificationSubscription: enable push if it is off and log
	 * any failure, then update the server, then the local store.
	 */
	public boolean addVODNotificationSubscription(String title, String vodSeriesId, int networkId) {
		
		try {
			if(!appSettings.isNotificationsEnabled()) {
				enablePushNotifications();
			}
		} catch (MRAException e) {
			Log.e(TAG, "Unable to subscribe to notifications", e);
		}
		
		VODNotificationSettings notificationSettings = new VODNotificationSettings.VODNotificationSettingsBuilder().setTitle(title).setVodSeriesId(vodSeriesId).setNetworkId(networkId).build();
		
		if(!addVODNotificationsSubscriptionToServer(notificationSettings)) {
			return false;
		}

		dataManager.addVODNotificationSubscription(notificationSettings);
		
		return true;
	}
	
	private boolean addVODNotificationsSubscriptionToServer(VODNotificationSettings notificationSettings) {

		// Get the current notification settings to send to the server
		List<EPGNotificationSettings> epgSettings = dataManager.getEPGNotificationSettings();
		List<VODNotificationSettings> vodSettings = dataManager.getVodNotificationSettings();
		List<TeamNotificationSettings> teamSettings = dataManager.getTeamsNotificationSettings();
		
		vodSettings.add(notificationSettings);
		
		return updateNotificationSubscription(epgSettings, vodSettings, teamSettings, true);
	}

    /**
     * Makes the same full-set request as the EPG and VOD variants, appending a
     * TeamNotificationSettings built from the id and text.
     */
    private boolean addTeamsNotificationsSubscriptionToServer(int nameID, String nameIDText) {

        // Get the current notification settings to send to the server
        List<EPGNotificationSettings> epgSettings = dataManager.getEPGNotificationSettings();
        List<VODNotificationSettings> vodSettings = dataManager.getVodNotificationSettings();
        List<TeamNotificationSettings> teamSettings = dataManager.getTeamsNotificationSettings();

        teamSettings.add(new TeamNotificationSettings(Integer.valueOf(nameID), nameIDText));

        return updateNotificationSubscription(epgSettings, vodSettings, teamSettings, true);
    }

    /**
     * Unlike the EPG and VOD adds, this does not check or enable push notifications. It only syncs
     * the server and then the local store.
     */
    public boolean addTeamNotificationSubscription(int nameID, String nameIDText) {
        if(!addTeamsNotificationsSubscriptionToServer(nameID, nameIDText)) {
            return false;
        }

        dataManager.addTeamNotificationSubscripion(nameID, nameIDText);

        return true;
    }

	/**
	 * Only the series id is set on the builder, because the server-side removal below matches on
	 * series id alone.
	 */
	public boolean removeEPGNotificationSubscription(int seriesId) {
		
		EPGNotificationSettings notificationSettings = new EPGNotificationSettings.EPGNotificationSettingsBuilder().setSeriesId(seriesId).build();
		
		if(!removeEPGNotificationSubscriptionFromServer(notificationSettings)) {
			return false;
		}
		
		dataManager.removeEPGNotificationSubscription(notificationSettings);
		
		return true;
	}
	
	/**
	 * Returns false without calling the server when no stored entry has the series id. The loop
	 * removes the first match and returns at once, so iteration never continues after the list is
	 * modified. Any later duplicates stay in the request.
	 */
	private boolean removeEPGNotificationSubscriptionFromServer(EPGNotificationSettings notificationSettings) {

		// Get the current notification settings to send to the server
		List<EPGNotificationSettings> epgSettings = dataManager.getEPGNotificationSettings();
		List<VODNotificationSettings> vodSettings = dataManager.getVodNotificationSettings();
		List<TeamNotificationSettings> teamSettings = dataManager.getTeamsNotificationSettings();
		for(EPGNotificationSettings setting : epgSettings) {
			if(setting.getSeriesId() == notificationSettings.getSeriesId()) {
				epgSettings.remove(setting);
				return updateNotificationSubscription(epgSettings, vodSettings, teamSettings, true);
			}
		}
		
		return false;
	}

	/**
	 * A stored entry matches only when both the network id and the VOD series id agree. The local
	 * store is touched only after the server accepts the change.
	 */
	public boolean removeVODNotificationSubscription(String vodSeriesId, int networkId) {
		
		VODNotificationSettings notificationSettings = new VODNotificationSettings.VODNotificationSettingsBuilder().setVodSeriesId(vodSeriesId).setNetworkId(networkId).build();
		
		if(!removeVODNotificationSubscriptionFromServer(notificationSettings)) {
			return false;
		}

		dataManager.removeVODNotificationSubscription(notificationSettings);
		
		return true;
	}

    /**
     * Server first, then local: if no stored team has this name id, or the server call fails,
     * false is returned and nothing is removed locally.
     */
    public boolean removeTeamNotificationSubscription(int nameID) {

        if(!removeTeamNotificationSubscriptionFromServer(nameID)) {
            return false;
        }

        dataManager.removeTeamNotificationSubscription(nameID);

        return true;
    }

    /**
     * Follows the same first-match-then-return pattern as the EPG removal, keyed by name id.
     */
    private boolean removeTeamNotificationSubscriptionFromServer(int nameID) {

        // Get the current notification settings to send to the server
        List<EPGNotificationSettings> epgSettings = dataManager.getEPGNotificationSettings();
        List<VODNotificationSettings> vodSettings = dataManager.getVodNotificationSettings();
        List<TeamNotificationSettings> teamSettings = dataManager.getTeamsNotificationSettings();
        for(TeamNotificationSettings setting : teamSettings) {
            if(setting.getNameID() == nameID) {
                teamSettings.remove(setting);
                return updateNotificationSubscription(epgSettings, vodSettings, teamSettings, true);
            }
        }

        return false;
    }

	/**
	 * Matching uses int equality on the network id and String.equals on the VOD series id.
	 */
	private boolean removeVODNotificationSubscriptionFromServer(VODNotificationSettings notificationSettings) {

		// Get the current notification settings to send to the server
		List<EPGNotificationSettings> epgSettings = dataManager.getEPGNotificationSettings();
		List<VODNotificationSettings> vodSettings = dataManager.getVodNotificationSettings();
		List<TeamNotificationSettings> teamSettings = dataManager.getTeamsNotificationSettings();
		for(VODNotificationSettings setting : vodSettings) {
			if(setting.getNetworkId() == notificationSettings.getNetworkId() && setting.getVodSeriesId().equals(notificationSettings.getVodSeriesId())) {
				vodSettings.remove(setting);
				return updateNotificationSubscription(epgSettings, vodSettings, teamSettings, true);
			}
		}
		
		return false;
	}

	/**
	 * Updates notification subscriptions on the server and stores the returned last updated timestamps for in sync tracking.
	 * @param epgSettings
	 * @param vodSettings
	 * @param teamSettings
	 * @param allowRetry flag to allow the operation call to re attempt itself if it fails due to notification subscriptions getting out of sync
	 */
	private boolean updateNotificationSubscription(List<EPGNotificationSettings> epgSettings,
                                                   List<VODNotificationSettings> vodSettings,
                                                   List<TeamNotificationSettings> teamSettings,
                                                   boolean allowRetry) {
		
		SetNotificationPreferencesResult result = null;
		try {
			// Each list is sent beside its stored last-updated timestamp, which is the value saved
			// by the last successful update or full fetch.
			result = webService.setNotificationPreferences(false, appSettings.getNotificationsLastUpdatedEPG(), epgSettings, appSettings.getNotificationsLastUpdatedVOD(), vodSettings,
            appSettings.getNotificationsLastUpdatedTeams(), teamSettings);
		} catch(MRAException e) {
			if(e instanceof MRAStatusCodeException) {
				Log.e(TAG, "Unable to set notification preferences", e);
				
				// The retry happens only once: the full fetch refreshes the timestamps and local
				// lists, then the caller's unchanged lists are resent with allowRetry false. A
				// second out-of-sync response returns false instead of looping.
				if( ((MRAStatusCodeException) e).getStatusCode() == StatusCode.NOTIFICATION_OUT_OF_SYNC && allowRetry ) {
					Log.i(TAG, "Updating notification subscriptions and retrying");
					getAllNotificationSubscriptionsFromServer();
					return updateNotificationSubscription(epgSettings, vodSettings, teamSettings, false);
				}
			} else {
				Log.e(TAG, "Unable to set notification preferences", e);
			}
			
			// Any other exception, or a status code other than out-of-sync, returns false without
			// touching the stored timestamps.
			return false;
		}
		
		// A null result or any status other than SUCCESS also returns false.
		if(result != null && result.getStatusCode() == StatusCode.SUCCESS) {
			// Safety check so that we don't accidentally replace lastUpdated and cause a sync failure
			long lastUpdatedEPG = result.getLastUpdatedEPG();
			// Each timestamp is stored only if it is positive. For example, a response with EPG 0
			// and VOD 1500 updates only the VOD timestamp.
			if(lastUpdatedEPG > 0){
				setLastUpdatedEPG(lastUpdatedEPG);
			}
			long lastUpdatedVOD = result.getLastUpdatedVOD();
			if(lastUpdatedVOD > 0){
				setLastUpdatedVOD(lastUpdatedVOD);
			}
            long lastUpdatedTeams = result.getLastUpdatedTeams();
            if(lastUpdatedTeams > 0){
                setLastUpdateTeams(lastUpdatedTeams);
            }
			return true;
		}
		
		return false;
	}
	
	/**
	 * An empty or null local list triggers one full fetch and a re-read. If the fetch fails or the
	 * server has no entries, the empty result is returned, so a user with no subscriptions hits
	 * the server on every call.
	 */
	public List<EPGNotificationSettings> getEPGNotificationSubscriptions() {
		List<EPGNotificationSettings> EPGNotificationSettings = dataManager.getEPGNotificationSettings();
		
		if(CollectionUtils.isEmpty(EPGNotificationSettings)) {
			// If we don't have any subscriptions, sync before returning
			getAllNotificationSubscriptionsFromServer();
			EPGNotificationSettings = dataManager.getEPGNotificationSettings();
		}
		
		return EPGNotificationSettings;
	}

	/**
	 * Uses the same empty-then-fetch logic as getEPGNotificationSubscriptions, applied to the VOD
	 * list.
	 */
	public List<VODNotificationSettings> getVODNotificationSubscriptions() {
		List<VODNotificationSettings> VODNotificationSettings = dataManager.getVodNotificationSettings();
		
		if(CollectionUtils.isEmpty(VODNotificationSettings)) {
			// If we don't have any subscriptions, sync before returning
			getAllNotificationSubscriptionsFromServer();
			VODNotificationSettings = dataManager.getVodNotificationSettings();
		}
		
		return VODNotificationSettings;
	}

    /**
     * Uses the same empty-then-fetch logic, applied to the team list.
     */
    public List<TeamNotificationSettings> getTeamNotificationSubscriptions() {
        List<TeamNotificationSettings> teamNotificationSettings = dataManager.getTeamsNotificationSettings();

        if(CollectionUtils.isEmpty(teamNotificationSettings)) {
            // If we don't have any subscriptions, sync before returning
            getAllNotificationSubscriptionsFromServer();
            teamNotificationSettings = dataManager.getTeamsNotificationSettings();
        }

        return teamNotificationSettings;
    }
	
	/**
	 * A null or non-positive series id returns false without asking DataManager.
	 */
	public boolean isSubscribedToEpgNotifications(Integer seriesId){
		if (seriesId != null && seriesId > 0){
			return dataManager.isSubscribedToEpgNotifications(seriesId);
		} else {
			return false;
		}
	}
	
	public boolean isSubscribedToVodNotifications(String vodSeriesId, int networkId){
		return dataManager.isSubscribedToVODNotifications(vodSeriesId, networkId);
	}

    public boolean isSubscribedToTeamNotifications(int teamId) {
        return dataManager.isSubscribedToTeamsNotifications(teamId);
    }
	
	/**
	 * Requests all preferences with zero timestamps, then overwrites all three stored timestamps
	 * and replaces every local list with the server's. On MRAException, nothing local changes.
	 */
	public void getAllNotificationSubscriptionsFromServer() {
		GetNotificationPreferencesResult result = null;
		
		try {
			result = webService.getNotificationPreferences(0, 0, 0);
		} catch (MRAException e) {
			Log.e(TAG, "Unable to get notification preferences", e);
			return;
		}
		
		setLastUpdatedEPG(result.getLastUpdateEPG());
		setLastUpdatedVOD(result.getLastUpdateVOD());
        setLastUpdateTeams(result.getLastUpdateTeam());
        dataManager.replaceNotificationSubscriptions(result.getEPGNotificationSettingsList(),
                result.getVODNotificationSettingsList(),
                result.getTeamNotificationSettingsList());
	}

	private void setLastUpdatedEPG(long lastUpdatedEPG) {
		appSettings.setNotificationsLastUpdatedEPG(lastUpdatedEPG);
	}
	
	private void setLastUpdatedVOD(long lastUpdatedVOD) {
		appSettings.setNotificationsLastUpdatedVOD(lastUpdatedVOD);
	}

    private void setLastUpdateTeams(long lastUpdateTeams) {
        appSettings.setNotificationsLastUpdatedTeams(lastUpdateTeams);
    }
	
	/**
	 * The enabled flag is saved before registering, so it stays true if register throws.
	 */
	private void enablePushNotifications() throws MRAException {
		appSettings.setNotificationsEnabled(true);
		notificationRegistrar.register();
	}
	
}
