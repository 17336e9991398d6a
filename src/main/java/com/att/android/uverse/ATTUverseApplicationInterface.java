/*
 * Declares the application-wide contract shared across the app: login state and the last rejected
 * login or its AuthenticationException, the auth token, member ID and password, the current User,
 * VOD switches, cellular and Wi-Fi streaming and download permissions, device encoding profiles,
 * search categories, time zone and a client-expiry warning. It also hands out the shared data
 * manager and MRA web service, and starts, stops and exposes the cache monitor service. The
 * interface has no bodies, so any call order or default values belong to the implementing class.
 */
package com.att.android.uverse;

import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.mra.CacheMonitorService;
import com.att.android.uverse.mra.MRAWebServiceInterface;

import java.util.HashMap;
import java.util.SimpleTimeZone;

public interface ATTUverseApplicationInterface {
    /**
     * Read side of the temporary local-account VOD switch that setTemporaryLocalAccountVODEnabled
     * writes; a Boolean wrapper is returned, not a primitive.
     */
    public abstract Boolean getTemporaryLocalVODEnabledSetting();

    public abstract void setUser(User user);

    public abstract Boolean isCellularStreamingAllowed();

    public abstract void setUserFlags(User the_user_in);

    public abstract void setVod(boolean mHasVod);

    public abstract boolean checkVod();

    public abstract Boolean getLastLoginRejected();

    public abstract void setLastLoginRejected(Boolean lastLoginRejected);

    public abstract AuthenticationException getLastLoginException();

    public abstract void setLastLoginException(AuthenticationException lastLoginException);

    public abstract void stopCacheMonitorService();

    public abstract void setLoggedIn(Boolean is_logged_in);

    /**
     * Set temporary local account VOD enabled.
     */
    public abstract void setTemporaryLocalAccountVODEnabled(Boolean enable);

    /**
     * Takes a count of EPG programs to update and a flag for refreshing streaming token offsets;
     * stopCacheMonitorService and getCacheMonitorService act on the service this starts.
     */
    public abstract void startCacheMonitorService(int updateNumProgramsInEpg,
            boolean updateStreamingTokenOffsets);

    public abstract String getAuthToken();

    /**
     * Returns the whole map from device model to encoding profile, while
     * setDeviceModelToEncodingProfile below supplies one model and profile pair per call.
     */
    public abstract HashMap<String, String> getDeviceModelToEncodingProfile();

    public abstract void setDeviceModelToEncodingProfile(String deviceModel,
            String encodingProfile);

    public abstract boolean useVod();

    public abstract void setCurrentStreamingWarnedCellular(boolean newCurrentStreamingWarnedCellular);

    public abstract boolean getCurrentStreamingWarnedCellular();

    public abstract void setEncodingProfileHighRes(Boolean highRes);

    public abstract void setLibraryAllowCellularStreaming(Boolean allow);

    public abstract Boolean isCellularDownloadsAllowed();

    public abstract void setLibraryAllowCellularDownloading(Boolean allow);

    public abstract boolean getCurrentContentStreamingWifiPermissions();

    public abstract boolean getCurrentContentStreamingCellularPermissions();

    /**
     * One call sets both the Wi-Fi and cellular streaming permissions for the current content,
     * which the two getters above then read back separately.
     */
    public abstract void setCurrentContentStreamingPermissions(boolean newCurrentContentStreamingWifiPermissions, boolean newCurrentContentStreamingCellularPermissions);

    public abstract void setEncodingProfileUnknown(boolean b);

    public abstract void setSearchCategories(String searchCategories);

    public abstract String getSearchCategories();

    public abstract DataManagerInterface getDataManager();

    public abstract void setAuthToken(String new_auth_token);

    public abstract void setIsAllowedStatus(Integer isAllowedStatus);

    public abstract void setPassword(String password);

    public abstract MRAWebServiceInterface getMRAWebService();

    public abstract void setMemberID(String memberID);

    public abstract String getChannelImageUrl();

    public abstract void setChannelImageUrl(String url);

    public abstract String getPassword();

    public abstract void setAllowCellularStreaming(Boolean flag);

    public abstract void setAllowCellularDownloads(Boolean flag);

    public abstract String getMemberID();

    public abstract void stopQpLibrary(boolean shuttingDown);

    public abstract void configureDevice(Integer screenSize);

    /**
     * Returns a USER.
     * 
     * @return - a User
     */
    public abstract User getUser_2();

    public abstract CacheMonitorService getCacheMonitorService();

    public abstract SimpleTimeZone getTimeZone();

    public abstract void setTimeZone(SimpleTimeZone timeZone);

    /**
     * The warning string set here is removed by clearWarnUserClientAboutToExpire, and
     * isClientAboutToExpire reports the state as a Boolean.
     */
    public abstract void setWarnUserClientAboutToExpire(String warning);

    public abstract void clearWarnUserClientAboutToExpire();

    public abstract Boolean isClientAboutToExpire();

    public abstract Boolean isLoggedIn();

}
