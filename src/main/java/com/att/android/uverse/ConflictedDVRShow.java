/*
 * DVR show variant with its own frequency, recording-definition GUID and end padding, kept in
 * fields of this class.
 */
package com.att.android.uverse;

import java.util.UUID;

public class ConflictedDVRShow extends DVRShow {

    public static final long serialVersionUID = 1L;
    
    Frequency frequency = null;
    UUID recDefGuid = null;
    Integer endPadMinutes = null;
    
	public Frequency getFrequency() {
		return frequency;
	}
	public void setFrequency(Frequency frequency) {
		this.frequency = frequency;
	}
	
	/**
	 * These overrides read and write this class's own fields, so DVRShow's private values for the
	 * same properties are never touched through them.
	 */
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
