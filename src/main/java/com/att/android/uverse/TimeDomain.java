/*
 * Enumerates time-domain choices, each carrying a display text, a settings text and an enabled
 * flag, with Nil as the disabled empty member. Lookups work by case-insensitive name or by
 * ordinal, and Nil is the fallback for blank names and unknown ordinals.
 */
package com.att.android.uverse;

import java.util.ArrayList;
import java.util.List;

public enum TimeDomain {
	CanonicalTime("Any day around %1$s","Any day around selected time",true),
	AnyTime("Any day, Any time",  "Any day, Any time", true),
	OncePerDay("Any day, Any time, Once per day",  "Any day, Any time, Once per day", true),
	Nil("","",false);

	private String text;
	private boolean enabled;
	private String settingsDisplayText;

	private TimeDomain(String txt, String settingsDisplayText, boolean enabled){
		this.text = txt;
		this.enabled = enabled;
		this.settingsDisplayText = settingsDisplayText;
	}

	public static TimeDomain valueOfCaseInsensitive(String inVal) {
		// Matches constant names: "anytime" gives AnyTime, "" or "  " gives Nil, and "soon"
		// throws. A null argument throws NullPointerException here.
		String strToMatch = inVal.toLowerCase();
		for(TimeDomain td : TimeDomain.values()) {
			if(strToMatch.equals(td.toString().toLowerCase()))
				return td;
		}
		//We didn't find a match; this is a problem, unless we were handed an empty string
		if(!inVal.trim().equals("")) {
			// Handed back a bogus value
			throw new IllegalArgumentException("Bad TimeDomain value: " + inVal);
		}
		return TimeDomain.Nil;
	}

	/**
	 * Returned unformatted, so for CanonicalTime the text still holds the %1$s slot for a format
	 * call to fill.
	 */
	public String toViewableString(){
		return text;
	}

	public String toSettingsDisplayString() {
		return settingsDisplayText;
	}

	/**
	 * Acts like values()[targetOrdinal] for 0..3, so 2 gives OncePerDay; any other value gives
	 * Nil.
	 */
	public static TimeDomain timeDomainFromOrdinal(int targetOrdinal) {
		for (TimeDomain td : TimeDomain.values()) {
			if(td.ordinal()==targetOrdinal)
				return td;
		}
		return TimeDomain.Nil;
	}

	/**
	 * Keeps declaration order, giving CanonicalTime, AnyTime, OncePerDay.
	 */
	public static TimeDomain[] enabledArray() {
		List<TimeDomain> enabledList = new ArrayList<TimeDomain>();
		for(TimeDomain td : TimeDomain.values()) {
			if(td.enabled)
				enabledList.add(td);
		}
		return enabledList.toArray(new TimeDomain[0]);
	}
}
