/*
 * Wraps a DVRShow so its end padding, keep-until, first-run and time-domain settings can be read
 * and changed, while tracking whether anything changed. Setters write straight into the wrapped
 * show, so the object passed to the constructor changes too. The two flags record those changes,
 * and resetRecordOptionsChanged clears both.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.main.presentation;

import com.att.android.uverse.FirstRun;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.TimeDomain;
import com.att.android.uverse.model.DVRShow;

public class RecordOptions {

	private DVRShow dvrShow;
	/**
	 * Set by every setter.
	 */
	private boolean isRecordOptionsChanged;
	/**
	 * Set only by the first-run and time-domain setters, which also set the general flag.
	 */
	private boolean isAdvancedRecordOptionsChanged;

	public RecordOptions(DVRShow dvrShow) {
		this.dvrShow = dvrShow;
	}

	public Integer getEndPadMinutes() {
		return dvrShow.getEndPadMinutes();
	}

	public FirstRun getFirstRun() {
		return dvrShow.getFirstRun();
	}

	public KeepUntil getKeepUntil() {
		return dvrShow.getKeepUntil();
	}

	public TimeDomain getTimeDomain() {
		return dvrShow.getTimeDomain();
	}

	public void setEndPadMinutes(Integer endPadMinutes) {
		dvrShow.setEndPadMinutes(endPadMinutes);
		isRecordOptionsChanged = true;
	}

	public void setKeepUntil(KeepUntil keepUntil) {
		dvrShow.setKeepUntil(keepUntil);
		isRecordOptionsChanged = true;
	}

	public void setFirstRun(FirstRun argFirstRun) {
		dvrShow.setFirstRun(argFirstRun);
		isAdvancedRecordOptionsChanged = true;
		isRecordOptionsChanged = true;
	}

	public void setTimeDomain(TimeDomain argTimeDomain) {
		dvrShow.setTimeDomain(argTimeDomain);
		isAdvancedRecordOptionsChanged = true;
		isRecordOptionsChanged = true;
	}

	public boolean isRecordOptionsChanged() {
		return isRecordOptionsChanged;
	}

	public boolean isAdvancedRecordOptionsChanged() {
		return isAdvancedRecordOptionsChanged;
	}

	/**
	 * Clears both flags but leaves the show's values as they were set.
	 */
	public void resetRecordOptionsChanged() {
		isAdvancedRecordOptionsChanged = false;
		isRecordOptionsChanged = false;
	}
}
