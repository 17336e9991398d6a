package com.att.android.uverse;

import java.util.Date;
import java.util.UUID;

/**
 * Class that contains MRAShow with DVR specific data
 */
public class DVRShow extends MRAShow {
  public static final String TAG = "DVRShow";

  private static final long serialVersionUID = 1083435130420410605L;

  /**
   * All DVR fields start null until set.
   */
  private Integer endPadMinutes = null;
  private KeepUntil keepUntil = null;
  private TimeDomain timeDomain = null;
  private FirstRun firstRun = null;
  private Frequency recFrequency = null;

  private Date recStartTime = null;
  private Date recEndTime = null;
  private Date recActualEndTime = null;
  private Date recActualStartTime = null;

  private UUID recEventGuid = null;
  private UUID recProgGuid = null;
  private RecordingStatus recStatus = null;
  private UUID recDefGuid = null;

  /**
   * @return the endPadMinutes
   */
  public Integer getEndPadMinutes() {
    return endPadMinutes;
  }

  /**
   * @param endPadMinutes
   *          the endPadMinutes to set
   */
  public void setEndPadMinutes(Integer endPadMinutes) {
    this.endPadMinutes = endPadMinutes;
  }

  /**
   * @return the keepUntil
   */
  public KeepUntil getKeepUntil() {
    return keepUntil;
  }

  /**
   * @param keepUntil
   *          the keepUntil to set
   */
  public void setKeepUntil(KeepUntil keepUntil) {
    this.keepUntil = keepUntil;
  }

  /**
   * @return the timeDomain
   */
  public TimeDomain getTimeDomain() {
    return timeDomain;
  }

  /**
   * @param timeDomain
   *          the timeDomain to set
   */
  public void setTimeDomain(TimeDomain timeDomain) {
    this.timeDomain = timeDomain;
  }

  /**
   * @return the firstRun
   */
  public FirstRun getFirstRun() {
    return firstRun;
  }

  /**
   * @param firstRun
   *          the firstRun to set
   */
  public void setFirstRun(FirstRun firstRun) {
    this.firstRun = firstRun;
  }

  /**
   * @return the recFrequency
   */
  public Frequency getRecFrequency() {
    return recFrequency;
  }

  /**
   * @param recFrequency
   *          the recFrequency to set
   */
  public void setRecFrequency(Frequency recFrequency) {
    this.recFrequency = recFrequency;
  }

  /**
   * @return the recStartTime
   */
  public Date getRecStartTime() {
    return recStartTime;
  }

  /**
   * @param recStartTime
   *          the recStartTime to set, in seconds
   */
  public void setRecStartTime(Long recStartTime) {
    // Takes seconds, while Date wants milliseconds: 1700 becomes 1,700,000. A null argument throws
    // NullPointerException.
    this.recStartTime = new Date(recStartTime.longValue() * 1000);
  }

  /**
   * Stores the caller's Date itself, not a copy, so later changes to it show up here.
   */
  public void setRecStartTime(Date recStartTime) {
    this.recStartTime = recStartTime;
  }

  /**
   * @return the recEndTime
   */
  public Date getRecEndTime() {
    return recEndTime;
  }

  /**
   * @param recEndTime
   *          the recEndTime to set, in seconds
   */
  public void setRecEndTime(Long recEndTime) {
    // Seconds, multiplied by 1000 into milliseconds; null throws.
    this.recEndTime = new Date(recEndTime.longValue() * 1000);
  }

  public void setRecEndTime(Date recEndTime) {
    this.recEndTime = recEndTime;
  }

  /**
   * @return the recActualEndTime
   */
  public Date getRecActualEndTime() {
    return recActualEndTime;
  }

  /**
   * @param recActualEndTime
   *          the recActualEndTime to set, in seconds
   */
  public void setRecActualEndTime(Long recActualEndTime) {
    // Seconds, multiplied by 1000 into milliseconds; null throws.
    this.recActualEndTime = new Date(recActualEndTime.longValue() * 1000);
  }

  public void setRecActualEndTime(Date recActualEndTime) {
    this.recActualEndTime = recActualEndTime;
  }

  /**
   * @return the recActualStartTime
   */
  public Date getRecActualStartTime() {
    return recActualStartTime;
  }

  /**
   * @param recActualStartTime
   *          the recActualStartTime to set, in seconds
   */
  public void setRecActualStartTime(Long recActualStartTime) {
    // Seconds, multiplied by 1000 into milliseconds; null throws.
    this.recActualStartTime = new Date(recActualStartTime.longValue() * 1000);
  }

  public void setRecActualStartTime(Date recActualStartTime) {
    this.recActualStartTime = recActualStartTime;
  }

  // Guid fields
  /**
   * @return the recEventGuid
   */
  public UUID getRecEventGuid() {
    return recEventGuid;
  }

  /**
   * @param recEventGuid
   *          the recEventGuid to set
   */
  public void setRecEventGuid(UUID recEventGuid) {
    this.recEventGuid = recEventGuid;
  }

  /**
   * @return the recProgGuid
   */
  public UUID getRecProgGuid() {
    return recProgGuid;
  }

  /**
   * @param recProgGuid
   *          the recProgGuid to set
   */
  public void setRecProgGuid(UUID recProgGuid) {
    this.recProgGuid = recProgGuid;
  }

  /**
   * @return the recStatus
   */
  public RecordingStatus getRecStatus() {
    return recStatus;
  }

  /**
   * @param recStatus
   *          the recStatus to set
   */
  public void setRecStatus(RecordingStatus recStatus) {
    this.recStatus = recStatus;
  }

  /**
   * @return the recDefGuid
   */
  public UUID getRecDefGuid() {
    return recDefGuid;
  }

  /**
   * @param recDefGuid
   *          the recDefGuid to set
   */
  public void setRecDefGuid(UUID recDefGuid) {
    this.recDefGuid = recDefGuid;
  }

}
