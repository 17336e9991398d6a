/*
 * Adds a frequency, a recording definition GUID and an end padding value to a DVRShow. The last
 * two override the parent's accessors and are stored in this class's own fields.
 */
package com.att.android.uverse.model;

import com.att.android.uverse.Frequency;

import java.util.UUID;

/**
 * A DVR show involved in a scheduling conflict.
 *
 */
public class ConflictedDVRShow extends DVRShow
{
	public static final long serialVersionUID = 1L;

	/**
	 * All three fields start as null, so the getters return null until the matching setter is
	 * called.
	 */
	Frequency frequency = null;
	UUID recDefGuid = null;
	Integer endPadMinutes = null;

	public Frequency getFrequency() {
		return frequency;
	}
	public void setFrequency(Frequency frequency) {
		this.frequency = frequency;
	}
	@Override
	public UUID getRecDefGuid() {
		return recDefGuid;
	}
	@Override
	public void setRecDefGuid(UUID recDefGuid) {
		this.recDefGuid = recDefGuid;
	}
	@Override
	public Integer getEndPadMinutes() {
		return endPadMinutes;
	}
	@Override
	public void setEndPadMinutes(Integer endPadMinutes) {
		this.endPadMinutes = endPadMinutes;
	}

}
