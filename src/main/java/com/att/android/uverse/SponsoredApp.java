/*
 * Holds one sponsored app: its name, update time, device and TV launch URLs, auto-open flag, and
 * lists of occurrences and events. One occurrence can be marked as selected. The selection is
 * stored as an index into the occurrence list, set by looking the object up and read back by
 * position with range checks.
 */
package com.att.android.uverse;

import com.att.android.uverse.tablet.util.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SponsoredApp implements Serializable {
	private static final long serialVersionUID = 1L;
	private String appName;
	private long lastUpdated;
	private List<SponsoredAppOccurance> occurances = new ArrayList<SponsoredAppOccurance>();
	private String deviceUrl;
	private String tvUrl;
	private List<SponsoredAppEvent> events = new ArrayList<SponsoredAppEvent>();
	private boolean isAutoOpen;
	/**
	 * Starts at 0, so the first occurrence counts as selected once the list has one, and -1 means
	 * none. setOccurances does not update this index, so after a new list is set it points at the
	 * same position in that new list.
	 */
	private int selectedOccurranceIndex;
	
	public SponsoredApp() {	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public long getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public void setOccurances(List<SponsoredAppOccurance> occurances) {
		this.occurances = occurances;
	}

	public List<SponsoredAppOccurance> getOccurances() {
		return occurances;
	}

	public void setDeviceUrl(String url) {
		this.deviceUrl = url;
	}

	/**
	 * Returns deviceUrl; no getter carries that field's own name.
	 */
	public String getUrl() {
		return deviceUrl;
	}

	public void setTvUrl(String tvUrl) {
		this.tvUrl = tvUrl;
	}

	public String getTvUrl() {
		return tvUrl;
	}

	public List<SponsoredAppEvent> getEvents() {
		return events;
	}

	public void setEvents(List<SponsoredAppEvent> events) {
		this.events = events;
	}

	public boolean hasLaunchTablet() {
		return !TextUtils.isEmpty(deviceUrl);
	}

	public boolean hasLaunchTV() {
		return !TextUtils.isEmpty(tvUrl);
	}

	public boolean isAutoOpen() {
		return isAutoOpen;
	}

	public void setAutoOpen(boolean isAutoOpen) {
		this.isAutoOpen = isAutoOpen;
	}

	
	public SponsoredAppOccurance getSelectedOccurance() {
		// A null list, or an index outside 0..size-1 (such as -1 after an unknown occurrence was
		// set), gives null rather than an exception.
		if(occurances == null) return null;
		boolean isSelectedOccurranceIndexInRange = (selectedOccurranceIndex >= 0 && selectedOccurranceIndex < occurances.size());
		if(!isSelectedOccurranceIndexInRange) return null;
		return occurances.get(selectedOccurranceIndex);
	}

	public void setSelectedOccurance(SponsoredAppOccurance occurance) {
		if(occurances == null) {
			selectedOccurranceIndex = -1;
		} else {
			// indexOf compares with equals and takes the first match, giving -1 when the
			// occurrence is absent or the list is empty.
			selectedOccurranceIndex = occurances.indexOf(occurance);
		}
	}

}
