/*
 * Holds one user's account flags, ids, package flags and service URLs, with most fields boxed so
 * that null means not yet set. Three validators test for nulls. isGetUserDetailsValid and
 * isFeatureDetailsValid each check a subset of the fields, and isValid checks their union of
 * sixteen. Each validator logs a warning with the field values when it fails. Derived answers such
 * as isSubVodEnabled and isVodEligibleToSubscribe consult isMasterAccount, which reads
 * accountType, before any other field.
 */
package com.att.android.uverse;

import com.att.android.uverse.mra.DeviceControl;
import com.att.android.uverse.mra.DeviceControlImpl;
import com.att.android.uverse.mra.FeatureDetailsResult;
import com.att.android.uverse.util.Log;

import java.io.Serializable;

public class User implements Serializable {
	public static final long serialVersionUID = 1;
	public static final String TAG = "User";
	
	/**
	 * Known values of vodEligible; only VOD_ELIGIBLE_NO_COST is tested in this class, by
	 * isVodEligibleToSubscribe.
	 */
	public static final int DEVICE_NOT_LISTED_FOR_VOD = 0;
	public static final int VOD_ELIGIBLE_NO_COST = 1;
	
	/**
	 * No validator checks filterMatureContent, subVodEnabled, deviceMask, the four package-flag
	 * fields, zipCode, eban, deviceControl, mFeatureDetails, releaseDate or vodCatLastUpdated, so
	 * these may stay null on a valid user.
	 */
	private Boolean filterMatureContent = null;
	private Boolean filterSdSearch = null;
	private Boolean filterRepeatSearch = null;
	private String searchCategories = null;
	private String accountType = null;
	private Boolean accountVodEnabled = null;
	private Boolean subVodEnabled = null;
	private Boolean dvrEnabled = null;
	private Integer vodEligible = null;
	private Integer headEndId = null;
	private Integer keepAliveInterval = null;
	private String epgURL = null;
	/**
	 * These three URLs start non-null, so their null checks in isValid and isFeatureDetailsValid
	 * pass unless a setter stores null.
	 */
	private String vodURL = "www.google.com";
	private String channelImageURL = null;
	private String serviceTermsURL = "www.google.com";
	private String whatsNewURL = null;
	private String userGuideURL = "www.google.com";
	private Integer deviceMask = null;
	private Integer strBasicPkgFlags = null;
	private Integer strGenrePkgFlags = null;
	private String zipCode = null;
	private String eban = null;
	private Boolean hdService = null;
	
	private DeviceControl deviceControl;

	private FeatureDetailsResult mFeatureDetails;
	
	private Integer dlBasicPkgFlags;
	private Integer dlGenrePkgFlags;
	private String releaseDate;
	private Long vodCatLastUpdated;

	public User() {}
	
	/**
	 * Copies field by field. The boxed values and strings are immutable, but deviceControl is
	 * assigned by reference, so both users then share one DeviceControl object.
	 */
	public User(User other) {
		filterMatureContent = other.filterMatureContent;
		filterSdSearch = other.filterSdSearch;
		filterRepeatSearch = other.filterRepeatSearch;
		searchCategories = other.searchCategories;
		accountType = other.accountType;
		accountVodEnabled = other.accountVodEnabled;
		subVodEnabled = other.subVodEnabled;
		dvrEnabled = other.dvrEnabled;
		vodEligible = other.vodEligible;
		headEndId = other.headEndId;
		keepAliveInterval = other.keepAliveInterval;
		epgURL = other.epgURL;
		vodURL = other.vodURL;
		channelImageURL = other.channelImageURL;
		serviceTermsURL = other.serviceTermsURL;
		whatsNewURL = other.whatsNewURL;
		userGuideURL = other.userGuideURL;
		strBasicPkgFlags = other.strBasicPkgFlags;
		strGenrePkgFlags = other.strGenrePkgFlags;
		
		deviceControl = other.deviceControl;
		dlBasicPkgFlags = other.dlBasicPkgFlags;
		dlGenrePkgFlags = other.dlGenrePkgFlags;
		releaseDate = other.releaseDate;
		vodCatLastUpdated = other.vodCatLastUpdated;
		deviceMask = other.deviceMask;
		zipCode = other.zipCode;
		eban = other.eban;
		hdService = other.hdService;
	}
	
	/**
	 * This getter and the other plain Boolean getters return the stored object, null included, so
	 * unboxing an unset one throws NullPointerException.
	 */
	public Boolean isFilterMatureContent() {
		return filterMatureContent;
	}

	public void setFilterMatureContent(Boolean filterMatureContent) {
		this.filterMatureContent = filterMatureContent;
	}

	public Boolean isFilterSdSearch() {
		return filterSdSearch;
	}
	public void setFilterSdSearch(Boolean filterSdSearch) {
		this.filterSdSearch = filterSdSearch;
	}
	public Boolean isFilterRepeatSearch() {
		return filterRepeatSearch;
	}
	public void setFilterRepeatSearch(Boolean filterRepeatSearch) {
		this.filterRepeatSearch = filterRepeatSearch;
	}
	public String getSearchCategories() {
		return searchCategories;
	}
	public void setSearchCategories(String searchCategories) {
		this.searchCategories = searchCategories;
	}
	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	/**
	 * The check ignores case, so "M" and "m" give true, while "master" or a null type give false.
	 */
	public boolean isMasterAccount() {
		return (accountType != null) && (accountType.toLowerCase().equals("m"));
	}
	public Boolean isAccountVodEnabled() {
		return accountVodEnabled;
	}
	public void setAccountVodEnabled(Boolean accountVodEnabled) {
		this.accountVodEnabled = accountVodEnabled;
	}
	/**
	 * A master account gets true whatever subVodEnabled holds. For other accounts a null
	 * subVodEnabled reads as false, so this getter never returns null.
	 */
	public Boolean isSubVodEnabled() {
		if (isMasterAccount())
			return true;
		else {
			if (subVodEnabled == null)
				return false;
			else
				return subVodEnabled;
		}
	}
	public void setSubVodEnabled(Boolean subVodEnabled) {
		this.subVodEnabled = subVodEnabled;
	}
	public Boolean isDvrEnabled() {
		return dvrEnabled;
	}
	public void setDvrEnabled(Boolean dvrEnabled) {
		this.dvrEnabled = dvrEnabled;
	}
	public Integer getVodEligible() {
		return vodEligible;
	}
	public void setVodEligible(Integer vodEligible) {
		this.vodEligible = vodEligible;
	}
	
	/**
	 * The && stops at isMasterAccount, so a non-master account gives false without reading
	 * vodEligible. A master account gives true only when vodEligible is 1.
	 */
	public boolean isVodEligibleToSubscribe(){
		return (isMasterAccount() && getVodEligible() == VOD_ELIGIBLE_NO_COST);
	}
	
	public Integer getHeadEndId() {
		return headEndId;
	}
	public void setHeadEndId(Integer headEndId) {
		this.headEndId = headEndId;
	}
	public Integer getKeepAliveInterval() {
		return keepAliveInterval;
	}
	public void setKeepAliveInterval(Integer keepAliveInterval) {
		this.keepAliveInterval = keepAliveInterval;
	}
	public String getEpgURL() {
		return epgURL;
	}
	public void setEpgURL(String epgURL) {
		this.epgURL = epgURL;
	}
	public String getVodURL() {
		return vodURL;
	}
	public void setVodURL(String vodURL) {
		this.vodURL = vodURL;
	}
	public String getChannelImageURL() {
		return channelImageURL;
	}
	public void setChannelImageURL(String channelImageURL) {
		this.channelImageURL = channelImageURL;
	}
	public String getServiceTermsURL() {
		return serviceTermsURL;
	}
	public void setServiceTermsURL(String serviceTermsURL) {
		this.serviceTermsURL = serviceTermsURL;
	}
	public String getWhatsNewURL() {
		return whatsNewURL;
	}
	public void setWhatsNewURL(String whatsNewURL) {
		this.whatsNewURL = whatsNewURL;
	}
	public String getUserGuideURL() {
		return userGuideURL;
	}
	public void setUserGuideURL(String userGuideURL) {
		this.userGuideURL = userGuideURL;
	}
	
	public void setDeviceMask(Integer deviceMask) {
		this.deviceMask = deviceMask;
	}

	public Integer getDeviceMask() {
		return deviceMask;
	}
	
	public void setDlBasicPkgFlags(Integer val) {
		dlBasicPkgFlags = val;
	}

	public Integer getDlBasicPkgFlags() {
		return dlBasicPkgFlags;
	}

	public void setDlGenrePkgFlags(Integer val) {
		dlGenrePkgFlags = val;
	}

	public Integer getDlGenrePkgFlags() {
		return dlGenrePkgFlags;
	}

	public void setStrBasicPkgFlags(Integer val) {
		strBasicPkgFlags = val;
	}

	public Integer getStrBasicPkgFlags() {
		return strBasicPkgFlags;
	}

	public void setStrGenrePkgFlags(Integer val) {
		strGenrePkgFlags = val;
	}
	
	public Integer getStrGenrePkgFlags() {
		return strGenrePkgFlags;
	}
	
	public DeviceControl getDeviceControl() {
		return deviceControl;
	}
	public void setDeviceControl(DeviceControl deviceControl) {
		this.deviceControl = deviceControl;
	}

	/** The VOD catalog release date and last update the feature details give. */
	public String getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public Long getVodCatLastUpdated() {
		return vodCatLastUpdated;
	}

	public void setVodCatLastUpdated(Long vodCatLastUpdated) {
		this.vodCatLastUpdated = vodCatLastUpdated;
	}

	/** The device control bits as the server sent them, or null when it sent none. */
	public Integer getRawDeviceControl() {
		// When deviceControl is set, the cast requires it to be a DeviceControlImpl; any other
		// DeviceControl throws ClassCastException.
		return deviceControl == null ? null : ((DeviceControlImpl) deviceControl).getFieldValue();
	}
	
	
	/**
	 * Requires exactly the fields of isGetUserDetailsValid and isFeatureDetailsValid together, so
	 * it is true only when both of those would be.
	 */
	public boolean isValid() {
		boolean isValid =   (filterSdSearch != null) &&
							(filterRepeatSearch != null) &&
							(searchCategories != null) &&
							(accountType != null) &&
							(accountVodEnabled != null) &&
							(dvrEnabled != null) &&
							(vodEligible != null) &&
							(headEndId != null) &&
							(keepAliveInterval != null) &&
							(epgURL != null) &&
							(vodURL != null) &&
							(channelImageURL != null) &&
							(serviceTermsURL != null) &&
							(whatsNewURL != null) &&
							(userGuideURL != null) &&
							(hdService != null);
		// The warning dumps every value rather than only the null ones, so the log shows which
		// field was missing.
		if (!isValid) {
			Log.w(TAG, "invalid user - values: " + toVerboseString());
		}
		return isValid;
	}
	
	/**
	 * Checks ten fields; channelImageURL is the only one it shares with isFeatureDetailsValid.
	 */
	public boolean isGetUserDetailsValid() {
		boolean isValid =   (filterSdSearch != null) &&
							(filterRepeatSearch != null) &&
							(searchCategories != null) &&
							(accountType != null) &&
							(dvrEnabled != null) &&
							(headEndId != null) &&
							(keepAliveInterval != null) &&
							(epgURL != null) &&
							(channelImageURL != null) &&
							(hdService != null);
		if (!isValid) {
			Log.w(TAG, "Invalid GetUserDetails - values: " + toVerboseString());
		}
		return isValid;
	}
	
	/**
	 * Checks seven fields; on a new User, accountVodEnabled, vodEligible, channelImageURL and
	 * whatsNewURL are the ones still null.
	 */
	public boolean isFeatureDetailsValid() {
		boolean isValid =   (accountVodEnabled != null) &&
							(vodEligible != null) &&
							(vodURL != null) &&
							(channelImageURL != null) &&
							(serviceTermsURL != null) &&
							(whatsNewURL != null) &&
							(userGuideURL != null);
		if (!isValid) {
			Log.w(TAG, "invalid GetFeatureDetails - values: " + toVerboseString());
		}
		return isValid;
	}

	
	/**
	 * Lists the sixteen fields isValid checks, plus subVodEnabled after accountVodEnabled, each as
	 * "name: value;". String concatenation prints unset fields as null.
	 */
	private String toVerboseString() {
		String str =	"filterSdSearch: " + filterSdSearch + "; " +
					"filterRepeatSearch: " + filterRepeatSearch + "; " +
					"searchCategories: " + searchCategories + "; " +
					"accountType: " + accountType + "; " +
					"accountVodEnabled: " + accountVodEnabled + "; " +
					"subVodEnabled: " + subVodEnabled + "; " +
					"dvrEnabled: " + dvrEnabled + "; " +
					"vodEligible: " + vodEligible + "; " +
					"headEndId: " + headEndId + "; " +
					"keepAliveInterval: " + keepAliveInterval + "; " +
					"epgURL: " + epgURL + "; " +
					"vodURL: " + vodURL + "; " +
					"channelImageURL: " + channelImageURL + "; " +
					"serviceTermsURL: " + serviceTermsURL + "; " +
					"whatsNewURL: " + whatsNewURL + "; " +
					"userGuideURL: " + userGuideURL + "; " + 
					"hdService: " + hdService + ";";
		return str;
	}

	/**
	 * Only getFeatureDetails reads this back; no validator looks at it.
	 */
	public void setFeatureDetails(FeatureDetailsResult fdr){
		mFeatureDetails = fdr;
	}
	
	public FeatureDetailsResult getFeatureDetails(){
		return mFeatureDetails;
	}
	
	public void setZipCode(String zip) {
		zipCode = zip;
	}
	
	public String getZipCode() {
		return zipCode;
	}

	public String getEBAN() {
		return eban;
	}
	
	public void setEBAN(String eban) {
		this.eban = eban;
	}

	/**
	 * Writes hdService, which isValid and isGetUserDetailsValid both require to be non-null.
	 */
	public void setHasHDServiceState(Boolean hasHDService) {
		hdService = hasHDService;
	}
	
	public Boolean hasHDService() {
		return hdService;
	}

}
