package com.att.android.uverse.database;

import android.content.res.Resources;

import com.att.android.uverse.FirstRun;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.SponsoredApp;
import com.att.android.uverse.TimeDomain;
import com.att.android.uverse.repository.settings.HDSettings;
import com.att.android.uverse.tablet.prefs.EnhancedClosedCaptionProvider;
import com.att.android.uverse.tablet.prefs.PreferencesClosedCaptionPresentationModel;

import java.util.List;
import java.util.Set;

/**
 * 
 * This interface contains methods which allow an implementer 
 * to read/write an arbitrary gigantic bundle of objects to/from
 * some persistent storage.
 * 
 *
 */
public interface AppSettingsManager extends
        VODSettingsProvider,
		HomePageSettingsProvider,
		EnhancedClosedCaptionProvider,
		HDSettings,
		SponsorshipSettingsProvider,
		SponsorshipDataStateProvider,
		SponsoredDataUserNotificationSettingsProvider,
		SponsorshipDataProxyProvider,
		SponsorshipDataSplashScreenDataProvider,
		LanguageSettingsProvider
{
	/**
	 * Clears the data kept for the current user.
	 */
	void clearUserData();

	/**
	 * Returns the last app version code that was saved to the settings.
	 */
	int getLastAppVersionCode();

	/**
	 * Sets the current app version code to be persisted in the settings
	 * @param lastAppVersionCode
	 */
	void setLastAppVersionCode(int lastAppVersionCode);

	/**
	 * Return the first run object.
	 */
	FirstRun getFirstRun();

	/**
	 * Allows to set the first run parameters 
	 * @param f first run info
	 */
	void setFirstRun(FirstRun f);
	
	/**
	 * Returns KeepUntil state object
	 */
	KeepUntil getKeepUntil();

	/**
	 * Allows to set Keep Until parameters
	 * @param ku Keep Until state
	 */
	void setKeepUntil(KeepUntil ku);

	/**
	 * Returns a boxed Integer, so it may be null; unboxing it straight into an int throws
	 * NullPointerException.
	 */
	Integer getUVENetworkType();

	/**
	 * Set the state of the notification system.
	 * 
	 * @param isEnabled True if the Notifications system should be enabled.
	 *                  False  to disable.  
	 */
	void setNotificationsEnabled(boolean isEnabled);

	/**
	 * Query the state of the notification systems.
	 * @return The state of the notification system. True if enabled, false otherwise.
	 */
	boolean isNotificationsEnabled();
	
	/**
	 * Set the published epg data update time.
	 * 
	 * @param lastUpdatedEPG The current epg time from service in ms.
	 */
	void setNotificationsLastUpdatedEPG(long lastUpdatedEPG);

	/**
	 * Query the published last update time.
	 * @return The last update time provided by the service. (in ms)
	 */
	long getNotificationsLastUpdatedEPG();
	
	/**
     * Set the published team data update time.
     * 
     * @param lastUpdatedTeams The current data time from service in ms.
     */
    void setNotificationsLastUpdatedTeams(long lastUpdatedTeams);

    /**
     * Query the published last update time.
     * @return The last update time provided by the service. (in ms)
     */
    long getNotificationsLastUpdatedTeams();
    /**
     * Set the published vod data update time.
     * 
     * @param lastUpdatedVOD The current vod time from service in ms.
     */
    void setNotificationsLastUpdatedVOD(long lastUpdatedVOD);

    /**
     * Query the published last update time.
     * @return The last update time provided by the service. (in ms)
     */
    long getNotificationsLastUpdatedVOD();
    
	/**
	 * Returns the last stored zip code
	 */
	String getLiveTvZipCode();

	/**
	 * Stores the provided zip code in the application settings manager.
	 * @param zipCode
	 */
	void setLiveTvZipCodeOverride(String zipCode);

	/**
	 * Use to determine if the user has selected to view live playing in HD.
	 * 
	 * @return true if playing in HD, or false if not.
	 */
	boolean isHDFilterEnabled();

	@Override
	boolean isHDFilteringActive();

	@Override
	void setHDFilteringState(boolean active);

	@Override
	boolean isLanguageFilteringActive();

	/**
	 * The getter overrides a super-interface method, but this setter is declared only here.
	 */
	void setLanguageFilteringState(boolean active);

	/**
	 * Use to determine if the user has selected to filter the list to show only
	 * My Favorites.
	 * 
	 * @return true if they have chosen to, and false if not.
	 */
	boolean isFavoriteFilterEnabled();

	/**
	 * Returns whether or not Live is filtered.
	 */
	boolean isLiveFilterEnabled();
	
	/**
	 * Returns whether or not the application is UVE 6
	 */
	boolean isUVE6Upgraded();
	
	/**
	 * Use to indicate that the user has selected to view live playing in HD.
	 * 
	 * @param b
	 *            true if playing in HD, or false if not.
	 */
	void setHDFilterEnabled(boolean b);

	/**
	 * Use to indicate that the user has selected to filter live input given the
	 * My Favorites list.
	 * 
	 * @param b
	 *            true if user wants to see MyFavorite's list, and false if user
	 *            wants to see all input.
	 */
	void setFavoritesFilterEnabled(boolean b);
	
	/**
	 * Use to indicate that the user has selected to filter the list to show only
	 * Live.
	 * 
	 * @param b
	 *            true if they have chosen to, and false if not
	 */
	void setLiveFilterEnabled(boolean b);
	
	/**
	 * Query to determine if the hideSDChannels flag was set by the user.
	 * @return True when the flag is set.  False when unset.
	 */
	boolean hideSDChannels();
	
	/**
	 * Returns the last time EPG User Channel Popularity (Trending) was updated
	 * @return time in millis
	 */
	public long getPopularTrendingLastUpdated();

	/**
	 * Sets the last time EPG UCP was updated
	 * @param lastUpdated
	 *            Date to set
	 */
	public void setPopularTrendingLastUpdated(long lastUpdated);
	

	/**
	 * Sets how frequently we update and cache the list of most popular shows based on the EGP User Channel Popularity.
	 * @param val
	 */
	public void setPopularTrendingUpdateFrequency(long val);
	
	/**
	 * Returns how frequently the popular EPG UCP list is updated.
	 */
	public long getPopularTrendingUpdateFrequency();
	
	int getNumOfDaysWatched(); 
	
	/*
	 * Allows to set the number of days have watched the video.
	 */
	void setNumOfDaysWatched(int days);

	/**
	 * The roaming flag is read through getRoamingCheck, not an is-prefixed getter.
	 */
	void setRoamingCheck(boolean roamingCheck);
	
	boolean getRoamingCheck();

	/**
	 * Returns a boxed Boolean that may be null, while the setter accepts only a primitive. Check
	 * for null before unboxing.
	 */
	Boolean isCellularStreamingAllowed();

	void setCellularStreamingAllowed(boolean allowed);


	/**
	 * Server types are a Set, so duplicate strings collapse into one entry.
	 */
	Set<String> getLiveChannelServerTypes();

	void setLiveChannelServerTypes(Set<String> serverTypes);

	/**
	 * The setter and getIndex pair exchange the same int index, although their names differ.
	 */
	void setMobileDataWarningType(int mobileDataWarningTypeIndex);
    
    int getMobileDataWarningTypeIndex();
    
    /**
     * Stored as a long, so the warning time keeps full millisecond range.
     */
    void setLastMobileWarningTime(long lastMobileWarningTime);
    
    long getLastMobileWarningTime();

	boolean getApptentiveKillSwitch();

	/**
	 * The setter takes a boxed Boolean, so null can be passed, but the getter returns a primitive
	 * and cannot report null.
	 */
	void setBingeModeEnabled(Boolean isEnabled);

	boolean isBingeModeEnabled();

	void setApptentiveKillSwitch(boolean killSwitch);	
	
	boolean getNielsenKillSwitch();

	void setNewRelicUsername(String userName);
	String getNewRelicUsername();
    
	void setTimeDomain(TimeDomain timeDomain);
	TimeDomain getTimeDomain();

	void setDiagnosticsEnabled(boolean isDiagnosticsEnabled);
	boolean isDiagnosticsEnabled();

    /**
     * These getters need a Resources instance; the matching setters take only a string.
     */
    String getWebServerURL(Resources resources);
    String getWebServerVersion(Resources resources);
    /**Returns the web server version used in debug mode**/
    String getDebugWebServerVersion(Resources resources);
    String getUCMServer(Resources resources);
    
   
    void setWebServerURL(String webUrl);
    void setWebServerVersion(String versionUrl);
    void setUCMServer(String UCMServer);
    
    String getQuickPlayServerConfigFile();
    void setQuickPlayServerConfigFile(String configFile);
    String getQuickPlayImageServerURL();

    void setNielsenKillSwitch(boolean killSwitch);

    /**
     *Sets the tGuard remember id value
     * @param rememberMeChecked
     */
    void setTGuardRememberIdValue(boolean rememberMeChecked);

    /**
     * Returns the tGuard remember id value
     * 
     * @return boolean
     */
    boolean getTGuardRememberIdValue();

    /**
     * Save the last time the home page was viewed to now.
     */
	void setLastHomepageViewed();

	/**
	 * Get the last time the home page was viewed.
	 * @return returns epoch time in milliseconds
	 */
	long getLastHomepageViewed();

	/**
	 * The caller supplies the value to use as a default; the setter takes no such argument.
	 */
	long getDefaultToHomePageInterval(long defaultInterval);

	void setDefaultToHomePageInterval(long interval);

	/**
	 * Boxed Integer in both directions, so null can be stored and returned. Callers must not unbox
	 * without checking.
	 */
	Integer getEndRecording();

	void setEndRecording(Integer endRecording);

	void setRecordingDetailVisible(boolean visible);

	void setHasSeenVodDeniedWarning(boolean hasSeenVodDeniedWarning);

	boolean getHasSeenVodDeniedWarning();

    String getAuthenticationUrl();

    void setAuthenticationUrl(String authenticationUrl);
    PreferencesClosedCaptionPresentationModel getClosedCaptionPreferenceFormat();
    
    void resetCCToDefault();
    
    /**
     * Takes no argument, so this interface offers no way to pass false for the upgrade flag.
     */
    void setUVE6Upgraded();
    
    boolean isFirstTimeLogin();
    
	void setIsFirstTimeLogin(boolean firstTime);

	boolean getShowVODPopularity();

	void setShowVODPopularity(boolean showVODPopularity);
	
	boolean getSponsoredAppAmericanExpressTestEnabled();

	void setSponsoredAppAmericanExpressTestEnabled(boolean sponsoredAmericanExpressTest);

    /**
     * Live and staged sponsored apps are two separate lists, each with its own setter and getter.
     */
    void setSponsoredApps(List<SponsoredApp> sponsoredApps);
    List<SponsoredApp> getSponsoredApps();
    
    void setSponsoredAppsStaged(List<SponsoredApp> sponsoredApps);
    List<SponsoredApp> getSponsoredAppsStaged();
    
    boolean getSecondScreenStagedAppsEnabled();
    
    void setSecondScreenStagedAppsEnabled(boolean enabled);

	/**
	 * Non-linear channel IDs are strings; linear ones use the int pair below.
	 */
	void setLastLiveNonLinearChannelPlayed(String channelID);

	String getLastLiveNonLinearChannelPlayed();

	/**
	 * Pairs with getLastLiveLinearChannelPlayed; the setter name omits "Linear".
	 */
	void setLastLiveChannelPlayed(int channelID);

	int getLastLiveLinearChannelPlayed();
}//interface
