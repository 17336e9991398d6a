/*
 * DVRShow adds recording data to MRAShow. It holds scheduled and actual start and end times, GUIDs
 * for the event, program and definition, a status, a frequency and a pending flag. End padding,
 * keep-until, time domain and first-run are not stored on the show. They are forwarded to a
 * RecordingSettings holder: the getters return null if the holder is absent, and the setters
 * require one to be present. Every time field has two setters. One stores a Date as given. The
 * other takes a Long count of seconds and converts it to milliseconds.
 */
package com.att.android.uverse.model;

import com.att.android.uverse.FirstRun;
import com.att.android.uverse.Frequency;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.RecordingSettings;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.TimeDomain;

import java.util.Date;
import java.util.UUID;

public class DVRShow extends MRAShow {

	private static final long serialVersionUID = 1083435130420410605L;
	
	public static final String TAG = "DVRShow";

    private Date recStartTime;
    private Date recEndTime;
    private Date recActualEndTime;
    private Date recActualStartTime;
    private UUID recEventGuid;
    private UUID recProgGuid;
    private RecordingStatus recStatus;
    private UUID recDefGuid;
    private Frequency recFrequency;
    /**
     * Read through isShowNotRecordedYet; false until setPending changes it.
     */
    private boolean pending = false;
    /**
     * Starts with a fresh holder so the delegating setters work before setRecordingSettings is
     * ever called.
     */
    private RecordingSettings recordingSettings = new RecordingSettings();


    /**
     * Null when no settings holder is attached, otherwise whatever the holder returns.
     */
    public Integer getEndPadMinutes() {
        if (recordingSettings != null) {
            return recordingSettings.getEndPadMinutes();
        } else {
            return null;
        }
    }

    /**
     * Writes into the current holder, which must be non-null here.
     */
    public void setEndPadMinutes(Integer endPadMin) {
        recordingSettings.setEndPadMinutes(endPadMin);
    }

    /**
     * Stores the given object by reference, so values set through the old holder are no longer
     * seen. Later changes the caller makes to this object show up in this show. Passing null makes
     * the delegating getters return null.
     */
    public void setRecordingSettings(RecordingSettings recordingSettings) {
        this.recordingSettings = recordingSettings;
    }

    public RecordingSettings getRecordingSettings() {
        return recordingSettings;
    }

    public boolean isShowNotRecordedYet() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * Same null-tolerant delegation as getEndPadMinutes.
     */
    public KeepUntil getKeepUntil() {
        if (recordingSettings != null) {
            return recordingSettings.getKeepUntil();
        } else {
            return null;
        }
    }

    /**
     * Like setEndPadMinutes, this needs a non-null holder.
     */
    public void setKeepUntil(KeepUntil keepUntil) {
        recordingSettings.setKeepUntil(keepUntil);
    }

    public TimeDomain getTimeDomain() {
        if (recordingSettings != null) {
            return recordingSettings.getTimeDomain();
        } else {
            return null;
        }
    }

    public void setTimeDomain(TimeDomain timeDomain) {
        recordingSettings.setTimeDomain(timeDomain);
    }

    public FirstRun getFirstRun() {
        if (recordingSettings != null) {
            return recordingSettings.getFirstRun();
        } else {
            return null;
        }
    }

    public void setFirstRun(FirstRun firstRun) {
        recordingSettings.setFirstRun(firstRun);
    }

    public Frequency getRecFrequency() {
        return recFrequency;
    }

    public void setRecFrequency(Frequency recFrequency) {
        this.recFrequency = recFrequency;
    }
	
	public java.util.Date getRecStartTime() {
		return recStartTime;
	}
	
	/**
	 * The Long is taken as seconds and multiplied by 1000 for Date's milliseconds, so
	 * 1,700,000,000 becomes 1,700,000,000,000 ms. The argument must be non-null because it is
	 * unboxed for the multiplication.
	 */
	public void setRecStartTime(Long recStartTime) {
		this.recStartTime = new Date(recStartTime * 1000);
	}
	
	/**
	 * This overload stores the Date reference unchanged, with no unit conversion.
	 */
	public void setRecStartTime(Date time) {
		this.recStartTime = time;
	}

	public java.util.Date getRecEndTime() {
		return this.recEndTime;
	}

	/**
	 * Same seconds-to-milliseconds conversion as setRecStartTime(Long).
	 */
	public void setRecEndTime(Long recEndTime) {
		this.recEndTime = new Date(recEndTime * 1000);
	}
	
	public void setRecEndTime(Date recEndTime) {
		this.recEndTime = recEndTime;
	}
	

	public Date getRecActualEndTime() {
		return recActualEndTime;
	}

	/**
	 * Seconds in, milliseconds stored, as in the other Long time setters.
	 */
	public void setRecActualEndTime(Long recActualEndTime) {
		this.recActualEndTime = new Date(recActualEndTime * 1000);
	}

	public void setRecActualEndTime(Date recActualEndTime) {
		this.recActualEndTime = recActualEndTime;
	}

	public Date getRecActualStartTime() {
		return this.recActualStartTime;
	}

	/**
	 * Seconds in, milliseconds stored; a null argument cannot be unboxed.
	 */
	public void setRecActualStartTime(Long recActualStartTime) {
		this.recActualStartTime = new Date(recActualStartTime * 1000);
	}

	public void setRecActualStartTime(Date recActualStartTime) {
		this.recActualStartTime = recActualStartTime;
	}

	public UUID getRecEventGuid() {
		return recEventGuid;
	}

	public void setRecEventGuid(UUID recEventGuid) {
		this.recEventGuid = recEventGuid;
	}

	public UUID getRecProgGuid() {
		return recProgGuid;
	}

	public void setRecProgGuid(UUID recProgGuid) {
		this.recProgGuid = recProgGuid;
	}
	
	public RecordingStatus getRecStatus() {
		return recStatus;
	}
	
	public void setRecStatus(RecordingStatus recStatus) {
		this.recStatus = recStatus;
	}

	public UUID getRecDefGuid() {
		return recDefGuid;
	}

	public void setRecDefGuid(UUID recDefGuid) {
		this.recDefGuid = recDefGuid;
	}

    /**
     * Lists only the fields declared here, including the settings holder's own string form;
     * super.toString() is not called.
     */
    @Override
    public String toString() {
        return "DVRShow{" +
                "recStartTime=" + recStartTime +
                ", recEndTime=" + recEndTime +
                ", recActualEndTime=" + recActualEndTime +
                ", recActualStartTime=" + recActualStartTime +
                ", recEventGuid=" + recEventGuid +
                ", recProgGuid=" + recProgGuid +
                ", recDefGuid=" + recDefGuid +
                ", recStatus=" + recStatus +
                ", recFrequency=" + recFrequency +
                ", recordingSettings=" + recordingSettings +
                ", pending=" + pending +
                '}';
    }
}
