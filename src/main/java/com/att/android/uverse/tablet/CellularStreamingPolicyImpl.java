package com.att.android.uverse.tablet;

import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.database.SponsorshipDataStateProvider;
import com.att.android.uverse.tablet.activities.onnow.StreamingPermissionManager;
import com.att.android.uverse.tablet.quickplay.MobileDataWarningType;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.TimeUtils;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Calendar;
import java.util.Date;

/**
 * CellularStreamingPolicy implementation
 */
@Singleton
public class CellularStreamingPolicyImpl implements CellularStreamingPolicy { 
	public static final String TAG = "CellularStreamingPolicyImpl"; 
	
	// Handle to the app settings manager.
    private AppSettingsManager appSettingsManager;
    private final StreamingPermissionManager streamingPermissionManager;
    private SponsorshipDataStateProvider sponsorshipDataStateProvider;
    
    // Remembers that the user was already warned; used for the ALWAYS warning type.
    private boolean alreadyWarned = false;
    
    /**
     * Constructor with the injected dependencies.
     * 
     * @param appSettingsManager
     *                the app settings manager
     * @param streamingPermissionManager
     *                the streaming permission manager
     * @param sponsorshipDataStateProvider
     *                the sponsored data state provider
     */
    @Inject
    public CellularStreamingPolicyImpl(final AppSettingsManager appSettingsManager, StreamingPermissionManager streamingPermissionManager,
    		final SponsorshipDataStateProvider sponsorshipDataStateProvider)
    {
        this.appSettingsManager = appSettingsManager;
        this.streamingPermissionManager = streamingPermissionManager;
        this.sponsorshipDataStateProvider = sponsorshipDataStateProvider; 
    }
    


    
    /**
     * This function determines whether we should warn the user about streaming over a cellular network
     * @return true if we should warn the user, false otherwise
     */
    public boolean shouldWarnAboutCellularStreaming() {
    	// if the user is on sponsored data, don't warn at all.
    	if ( sponsorshipDataStateProvider.isSponsoredData() ) {
    		// Sponsored data overrides every warning type, including ALWAYS.
    		return false;
    	}
    	boolean rval = false;
    	MobileDataWarningType warningType = getMobileDataWarningType();
    	// 2 is the cellular network type reported by the streaming permission manager
    	if (streamingPermissionManager.getNetworkType() == 2) {
    		// Any warning type other than ALWAYS and ONCE_PER_DAY never warns.
    		if( warningType == MobileDataWarningType.ALWAYS ) {
    			// If we have already warned the user during this streaming session,
    			// then we should not warn them again.
    			if (alreadyWarnedAndClear() == false) {
    				// This method does not record the warning. warnedUserNow must be called after
    				// warning, or every later check still returns true.
    				rval = true;
    			}
    		} else if ( warningType == MobileDataWarningType.ONCE_PER_DAY ) {
    			if (warnedAboutCellularDataToday() == false) {
    				// We have not yet warned the user about cellular data today.
    				rval = true;
    			}
    		}
    	}
		return rval;
    }
    

    
    /**
     * Check if the user has been warned about cellular data use today.
     * 
     * @return true if the last warning happened after the beginning of today
     */
    public boolean warnedAboutCellularDataToday() {
    	// Stored in milliseconds (see warnedUserNow) and divided by 1000 for a seconds-based
    	// calendar; 1,700,000,000,123 ms becomes 1,700,000,000 s.
    	long lastWarningTime = appSettingsManager.getLastMobileWarningTime();
    	Calendar timeOfLastWarning = FormatDateUtils.getCalendar(
    			lastWarningTime / 1000);
    	
    	Calendar timeAtBeginningOfToday = FormatDateUtils.getCalendarDay(
    	          TimeUtils.getCurrentTimeSeconds());
    	Date dateTimeOfLastWarning = timeOfLastWarning.getTime();
    	Date dateTimeAtBeginningOfToday = timeAtBeginningOfToday.getTime();
    	
    	// The comparison is strictly after, so a warning at exactly the start of today counts as
    	// not today.
    	return dateTimeOfLastWarning.after(dateTimeAtBeginningOfToday);
    }
    
    /**
     * Set that we warned the user and played an program. We use
     * this to determine whether to warn the user again
     */
    public void warnedUserNow() {
        // Writes both records: the stored time drives ONCE_PER_DAY, and the in-memory flag drives
        // ALWAYS.
        appSettingsManager.setLastMobileWarningTime(System.currentTimeMillis());
        alreadyWarned = true;
    }
    

    
    /**
     * Reset that the user has been warned.
     */
    public void resetWarnedFlag() {
        
        // Reset whether the stream was warned only if the warning type is set to always.
        if (getMobileDataWarningType() == MobileDataWarningType.ALWAYS) {
            // Under ONCE_PER_DAY the flag stays set, because that type reads only the stored time.
            alreadyWarned = false;
        }
    }
    
    /**
     * Get the tablet's current mobile data warn policy
     * @return  the current mobile data warning policy
     */
    public MobileDataWarningType getMobileDataWarningType() {
        // Get the current mobile data warn type list. Currently we are using just the index of the type list,
        // but if more types are added to the menu that are not part of this MobileDataWarningType, then we
        // would receive out of bounds index exception.
        int warningTypeIndex = appSettingsManager.getMobileDataWarningTypeIndex();
        // The stored index is the enum ordinal, so reordering MobileDataWarningType changes what
        // saved settings mean.
        MobileDataWarningType warningType = MobileDataWarningType.values()[warningTypeIndex];
        return warningType;
    }
    
    /**
     * Private helper method that returns whether the user was warned already.
     * 
     * @return true if the user was warned already and false if not.
     */
    private boolean alreadyWarnedAndClear() {
        // Only reads the flag; clearing happens in resetWarnedFlag.
        return alreadyWarned;
    }


	/**
	 * This function determines whether we should warn the user about no network connection
	 * @return true if we should warn the user, false otherwise
	 */
	@Override
	public boolean shouldWarnAboutNoNetworkConnection() {
		return streamingPermissionManager.isInternetConnected()==false;
	}



	@Override
	public boolean shouldWarnAboutCellStreamingAllowedPermission() {
		return streamingPermissionManager.shouldWarnAboutCellStreamingAllowedPermission();
	}
}
