/*
 * Answers whether each ContentCondition holds for a show, its channel or a non-linear channel. It
 * draws on the parental controls controller, channel flags, whether the remote connector reports
 * the home network, the blackout mask from the web service user's features, account and device
 * time zones, and the device network type. doesAnyConditionApply looks up the show's channel by
 * tuner position once, then tests conditions in the set's iteration order and stops at the first
 * that holds. The network type comes from a non-negative override setting when one is present,
 * otherwise from the active connection. Each call reads current state; no answer is kept between
 * calls.
 */
package com.att.android.uverse.tablet.activities.onnow;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.id.NonLinearChannelID;
import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.mra.Live;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.ChannelsManagerInitializationException;
import com.att.android.uverse.tablet.ParentalControlsController;
import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import java.util.Calendar;
import java.util.Set;
import java.util.TimeZone;

public class StreamingPermissionManager implements OutOfHomeProvider {

	private static final String TAG = "StreamingPermissionManager";
	/**
	 * May be null; userOutOfHome then treats the user as out of home.
	 */
	private UVERemoteConnector mRemoteConnector;
	private Context mContext;
	private ChannelsManager mChannelsManager;

	private final ParentalControlsController mParentalControlsController;
	private final MRAWebService mWebService;
	private final AppSettingsManager mSettingManager;

	@Inject
	public StreamingPermissionManager(UVERemoteConnector remoteConnector, Context context, MRAWebService webService, ChannelsManager channelsManager, ParentalControlsController parentalControlsController, AppSettingsManager settingManager) {
		this.mRemoteConnector = remoteConnector;
		this.mContext = context;
		this.mWebService = webService;
		this.mChannelsManager = channelsManager;
		this.mParentalControlsController = parentalControlsController;
		this.mSettingManager = settingManager;
	}

	/**
	 * returns the network type of the device, or the hidden override if one is set.
	 */
	public int getNetworkType() {
		return getNetworkType(mRemoteConnector, mContext);
	}

	/**
	 * This method determines if a ContentCondition applies to a specified EPGShowBroadcast.
	 */
	public boolean doesConditionApply(ContentCondition condition, EPGShowBroadcast show) {
		// If the channel lookup throws, the error is logged and the channel stays null, so
		// DeviceStreamingNotSupportedByChannel, LocationRestricted and OutOfHome then evaluate
		// false rather than failing.
		LinearChannel channel = null;
		if (show != null) {
			try {
				channel = mChannelsManager.getChannelByTunerPosition(show.getTunerPosition());
			} catch (ChannelsManagerInitializationException e) {
				ExceptionLogger.logException(e);
			}
		}
		return doesConditionApply(condition, channel, show);
	}
	
	/**
	 * This method determines if a ContentCondition applies to a specified channel or EPGShowBroadcast.
	 * 
	 * This method allows clients to pass in a channel or EPGShowBroadcast, or both.
	 */
	public boolean doesConditionApply(ContentCondition condition, BaseChannel channel, EPGShowBroadcast show) {
		
		// Conditions not listed below fall to the default and evaluate false. Show-based
		// conditions such as ShowBlackedOut ignore the channel and channel-based ones ignore the
		// show, which is why either argument may be null.
		switch (condition) {
		case NoParentalControls:
			return !mParentalControlsController.hasParentalControls();

		case LiveDisabledByUser:
			return !mParentalControlsController.liveEnabledForCurrentAccount();

		case DeviceStreamingNotSupportedByChannel:
			return (channel != null &&  !channel.isLive());

		case LocationRestricted:
			return (channel != null && locationRestricted(channel));

		case OutOfHome:
			return (channel != null && outOfHomeChannelLocked(channel));

		case ShowBlackedOut:
			// The blackout mask comes from the user's Live features and falls back to 0 when they
			// cannot be read.
			return (show != null && show.isBlackout(getBlackoutFlags()));

		case MatureContent:
			return this.mParentalControlsController.filterMatureShowForCurrentAccount(show);

		case TvRatingNotAllowed:
			return this.mParentalControlsController.showRestrictedTVForCurrentAccount(show);

		case MovieRatingNotAllowed:
			 return this.mParentalControlsController.showRestrictedMovieForCurrentAccount(show);
			
		case ChannelNotAllowed:
			return this.mParentalControlsController.channelBlockedForCurrentAccount(channel);
			
		case UnratedShowNotAllowed:
			return this.mParentalControlsController.unratedShowBlockedForCurrentAccount(show);
			
		case CellularStreamingDisabledByUser:
			// Mobile (2) and unknown (0) pass the network tests, so the user setting alone
			// decides.
			return (getNetworkType() != 1 && 
				getNetworkType() != 4 && 
				getNetworkType() != 9 && 
				!mSettingManager.isCellularStreamingAllowed());
		default:
			return false;
		}
	}

	/**
	 * Returns null when there is no user, the user has no feature details, or reading the user
	 * throws AuthenticationException, which is logged.
	 */
	private Live getLive() {

		try {
			if (mWebService.getUser() != null && mWebService.getUser().getFeatureDetails() != null)
				return mWebService.getUser().getFeatureDetails().getLive();
		} catch (AuthenticationException e) {
			Log.e(TAG, "Failed to get Live object from User FeatureDetails", e);
			ExceptionLogger.logException(e);
		}
		return null;
	}

	private Integer getBlackoutFlags() {

		if(getLive() != null)
			return getLive().getBlackoutMask();

		return 0;
	}

	public boolean isChannelAvailable(BaseChannel channel) {
		// A channel is available only if neither the out-of-home lock nor the time-zone
		// restriction applies; both helpers return false for a null channel, so null counts as
		// available.
		return !outOfHomeChannelLocked(channel) && !locationRestricted(channel);
	}

	private boolean outOfHomeChannelLocked(BaseChannel channel) {

		boolean isLocked = false;

		if(channel != null)
		{
			// If the channel is in-home only -- and we're out of home, it's locked!
			if(userOutOfHome())
			{
				// Locked only when all three hold: the channel is non-null, the user is out of
				// home and the channel reports inHomeOnly; otherwise the initial false stands.
				isLocked = channel.inHomeOnly();
			}
		}

		return isLocked;
	}

	/**
	 * User is considered OOH if there is no remote connector or it is not
	 * on the home network
	 */
	@Override
	public boolean userOutOfHome() {
		return mRemoteConnector != null ? (!mRemoteConnector.isUserOnHomeNetwork()) : true;
	}

	private boolean locationRestricted(BaseChannel channel) {

		boolean locked = false;
		// Only channels whose content flag checked here is set can be restricted. They stay
		// allowed when the account and device zones fall in the same pair, Eastern/Central or
		// Mountain/Pacific: account Eastern with device Central is allowed, account Eastern with
		// device Pacific is locked, and an account zone in neither pair is always locked.
		if(channel != null && channel.isDisneyContent())
		{
			if(isAccountTimeZoneEasternOrCentral() && isDeviceTimeZoneEasternOrCentral())
			{
				locked = false;
			}
			else if(isAccountTimeZoneMountainOrPacific() && isDeviceTimeZoneMountainOrPacific())
			{
				locked = false;
			}
			else
			{
				locked = true;
			}
		}
		else
		{
			locked = false;
		}

		return locked;
	}

	/**
	 * Mutates and returns the same calendar, keeping its date and zone but moving the time to
	 * 12:00:00.000, so the result is today's noon in that calendar's zone.
	 */
	private Calendar getNoon(Calendar cal)
	{
		cal.set(Calendar.HOUR_OF_DAY, 12); 
		cal.set(Calendar.MINUTE, 0); 
		cal.set(Calendar.SECOND, 0); 
		cal.set(Calendar.MILLISECOND, 0); 

		return cal;
	}

	private Calendar getEasternNoonToday()
	{
		return getNoon(Calendar.getInstance(TimeZone.getTimeZone("America/New_York")));
	}

	private Calendar getCentralNoonToday()
	{
		return getNoon(Calendar.getInstance(TimeZone.getTimeZone("America/Chicago")));
	}

	private Calendar getMountainNoonToday()
	{
		return getNoon(Calendar.getInstance(TimeZone.getTimeZone("America/Denver")));
	}

	private Calendar getPacificNoonToday()
	{
		return getNoon(Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles")));
	}

	/**
	 * The account zone is whatever FormatDateUtils.getTimeZone returns; the device zone used by
	 * the sibling methods is the JVM default.
	 */
	private boolean isAccountTimeZoneEasternOrCentral()
	{
		return isEasternOrCentral(FormatDateUtils.getTimeZone());
	}

	private boolean isDeviceTimeZoneEasternOrCentral()
	{
		return isEasternOrCentral(TimeZone.getDefault());
	}

	private boolean isAccountTimeZoneMountainOrPacific()
	{
		return isMountainOrPacific(FormatDateUtils.getTimeZone());
	}

	private boolean isDeviceTimeZoneMountainOrPacific()
	{
		return isMountainOrPacific(TimeZone.getDefault());
	}

	private boolean isEasternOrCentral(TimeZone accountTimeZone)
	{
		// Zones are compared by the instant of today's noon rather than by ID, so any zone whose
		// noon today falls on the same instant as New York's or Chicago's matches, including a
		// zone with another ID that shares Eastern's current offset. In winter, for example,
		// Eastern noon is 17:00 UTC and Central noon is 18:00 UTC.
		Calendar cal = Calendar.getInstance(accountTimeZone);

		cal = getNoon(cal);

		return cal.getTimeInMillis() == getEasternNoonToday().getTimeInMillis() ||
		cal.getTimeInMillis() == getCentralNoonToday().getTimeInMillis();
	}

	private boolean isMountainOrPacific(TimeZone accountTimeZone)
	{
		// The same instant comparison as above, made against today's noon in Denver and in Los
		// Angeles.
		Calendar cal = Calendar.getInstance(accountTimeZone);

		cal = getNoon(cal);

		return cal.getTimeInMillis() == getMountainNoonToday().getTimeInMillis() ||
		cal.getTimeInMillis() == getPacificNoonToday().getTimeInMillis();
	}

	public boolean doesAnyConditionApply(Set<ContentCondition> conditions, EPGShowBroadcast show) {
		
		BaseChannel channel = null;
		
		// A null show reads as matching any condition set; a non-null show with an empty set
		// returns false.
		if (show == null) {
			return true;
		}

		try 
		{
			// The channel is resolved once for all conditions, and on a lookup failure it stays
			// null.
			channel = mChannelsManager.getChannelByTunerPosition(show.getTunerPosition());
		} 
		catch (ChannelsManagerInitializationException e) 
		{
			ExceptionLogger.logException(e);
		}
		

		// The loop stops at the first match, so conditions later in the set's iteration order are
		// not evaluated.
		for (ContentCondition condition : conditions) {
			
			if (doesConditionApply(condition, channel, show)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * @return 4 when on the home network, otherwise 1 for wifi, 2 for mobile
	 *         and 0 when unknown or without an active network.
	 */
	private int getNetworkType(boolean isUserOnHomeNetwork, NetworkInfo activeNetInfo, Context context) {

		// The override is checked before connectivity, so a set override is returned even when
		// there is no active network.
		Integer overrideNetworkType = getNetworkTypeOverride(context);
		if (overrideNetworkType != null) {
			Log.d(TAG, "NetworkType hidden preference detected. Returning network type override of "
					+ overrideNetworkType);
			return overrideNetworkType;
		}

		int iNetworkType = 0;
		// With no active network the result is 0 even when the home-network flag is true, because
		// this test runs first.
		if (activeNetInfo == null) {
			return iNetworkType;
		}
		// The home network takes precedence over the connection type, so a home connection over
		// wifi gives 4, not 1; active types other than wifi and mobile, ethernet among them, leave
		// 0.
		if (isUserOnHomeNetwork) {
			iNetworkType = 4;
		} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			iNetworkType = 1;
		} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			iNetworkType = 2;
		}
		return iNetworkType;
	}

	private int getNetworkType(UVERemoteConnector remoteConnector, Context context) {

		Integer overrideNetworkType = getNetworkTypeOverride(context);
		if (overrideNetworkType != null) {
			Log.d(TAG, "NetworkType hidden preference detected. Returning network type override of "
					+ overrideNetworkType);
			return overrideNetworkType;
		}

		// Reads the home-network flag from the connector and the active network from
		// ConnectivityManager, then delegates.
		return getNetworkType(remoteConnector.isUserOnHomeNetwork(), getNetworkInfo(context), context);
	}

	private Integer getNetworkTypeOverride(Context context) {

		Integer overrideNetworkType = ContextUtils.getApplicationFromContext(context).getAppSettings().getUVENetworkType();

		// Any value of -1 or below means no override; 0 and above, including values other than 0,
		// 1, 2 and 4, are returned as the network type.
		if (overrideNetworkType > -1) {
			return overrideNetworkType;
		} else {
			return null;
		}

	}

	private NetworkInfo getNetworkInfo(Context context) {
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}
	
	public boolean isInternetConnected() {

		ConnectivityManager conMan = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Every known network is scanned, not only the active one, and a network that is still
		// CONNECTING counts as connected.
		for (NetworkInfo ni : conMan.getAllNetworkInfo()) {
			if (ni.getState() == NetworkInfo.State.CONNECTED || ni.getState() == NetworkInfo.State.CONNECTING) {
				return true;
			}
		}

		Log.d(TAG, "Cannot stream live channel. No internet Connection.");
		return false;
	}

	/**
	 *  This method determines if the device is connected to a cellular network or not
	 * @return boolean representing if the device is connected to the mobile network or not
	 */
	public boolean isConnectedToMobileNetwork() {
		ConnectivityManager connectivityMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityMgr.getActiveNetworkInfo();

		if(activeNetInfo == null)
		{
			return false;
		}
		else
		{
			// Any active type other than wifi or ethernet counts as mobile; with no active network
			// the result is false.
			return (activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI && activeNetInfo.getType() != ConnectivityManager.TYPE_ETHERNET);
		}
	}
	
	/**
	 * Checks to see if a warning should be displayed warning the user that cellular streaming bandwidth limits may apply.
	 */
	public boolean shouldWarnAboutCellStreamingAllowedPermission() {
		// Applies the same test as the CellularStreamingDisabledByUser condition: type 2 with the
		// cellular setting off gives true, while type 1, 4 or 9 gives false whatever the setting.
		return getNetworkType() != 1 && 
				getNetworkType() != 4 && 
				getNetworkType() != 9 && 
				!mSettingManager.isCellularStreamingAllowed();
	}

	public boolean doesAnyConditionApply(ContentCondition condition, NonLinearChannelID id) {
		
		// Despite the name this takes a single condition; only ChannelNotAllowed is answered, by
		// the parental controls for the non-linear channel, and every other condition returns
		// false.
		switch (condition) {
		case ChannelNotAllowed:
			return this.mParentalControlsController.channelBlockedForCurrentAccount(id);
			
		default:
			return false;
		}
	}
	
}
