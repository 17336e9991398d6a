/*
 * Carries one recording request from the user. It holds the definition GUID, the shows it covers,
 * and its recording options: end padding, keep-until, frequency, time domain, canonical time and
 * first-run choice. These are package-private fields with getter and setter pairs and no checks.
 */
package com.att.android.uverse;

import com.att.android.uverse.model.DVRShow;

import java.util.ArrayList;
import java.util.UUID;

/* This class represents recording input from the user that is sent to the DvrREC API and conflicts with other recorded items*/
public class DVRecording{
	UUID recDefGuid;
	ArrayList<DVRShow> shows;
	/**
	 * Boxed Integer, so it can be null when no padding was given, which is distinct from a padding
	 * of 0.
	 */
	Integer endPadMinutes;
	KeepUntil keepUntil;
	Frequency frequency;
	TimeDomain timeDomain;
	String canonicalTime;
	FirstRun firstRun;
	
	public Integer getEndPadMinutes() {
		return endPadMinutes;
	}
	public void setEndPadMinutes(Integer endPadMinutes) {
		this.endPadMinutes = endPadMinutes;
	}
	public KeepUntil getKeepUntil() {
		return keepUntil;
	}
	public void setKeepUntil(KeepUntil keepUntil) {
		this.keepUntil = keepUntil;
	}
	public Frequency getFrequency() {
		return frequency;
	}
	public void setFrequency(Frequency frequency) {
		this.frequency = frequency;
	}
	public UUID getRecDefGuid() {
		return recDefGuid;
	}
	public void setRecDefGuid(UUID recDefGuid) {
		this.recDefGuid = recDefGuid;
	}
	public ArrayList<DVRShow> getShows() {
		return shows;
	}
	/**
	 * Stores the list reference as given, with no copy.
	 */
	public void setShows(ArrayList<DVRShow> shows) {
		this.shows = shows;
	}
	public TimeDomain getTimeDomain() {
		return timeDomain;
	}
	public void setTimeDomain(TimeDomain timeDomain) {
		this.timeDomain = timeDomain;
	}
	public String getCanonicalTime() {
		return canonicalTime;
	}
	public void setCanonicalTime(String canonicalTime) {
		this.canonicalTime = canonicalTime;
	}
	public FirstRun getFirstRun() {
		return firstRun;
	}
	public void setFirstRun(FirstRun firstRun) {
		this.firstRun = firstRun;
	}
		
}
