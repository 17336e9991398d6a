/*
 * Holds one caption cue: start and end times in milliseconds, a segment URL and a list of text
 * lines. These default to zero, an empty string and an empty list.
 */
package com.akamai.ccextractor;

import java.util.ArrayList;
import java.util.List;

public class Subtitle {
	private int mStartTimeMS;
	private int mEndTimeMS;
	private String mSegmentUrl;
	private List<String> mSubtitlesText;

	public Subtitle() {
		mEndTimeMS = 0;
		mSegmentUrl = "";
		mStartTimeMS = 0;
		mSubtitlesText = new ArrayList<String>();
	}

	public int GetEndTimeMS() {
		return mEndTimeMS;
	}

	public String GetSegmentUrl() {
		return mSegmentUrl;
	}

	public int GetStartTimeMS() {
		return mStartTimeMS;
	}

	/**
	 * Returns the field itself, so changes made by callers show up in this Subtitle.
	 */
	public List<String> GetText() {
		return mSubtitlesText;
	}

	public void SetEndTimeMS(int mEndTimeMS) {
		this.mEndTimeMS = mEndTimeMS;
	}

	public void SetSegmentUrl(String mSegmentUrl) {
		this.mSegmentUrl = mSegmentUrl;
	}

	public void SetStartTimeMS(int mStartTimeMS) {
		this.mStartTimeMS = mStartTimeMS;
	}

	/**
	 * Inserts at index 0, so the lines read back in reverse of the order they were added.
	 */
	public void SetText(String text) {
		mSubtitlesText.add(0, text);
	}
}
