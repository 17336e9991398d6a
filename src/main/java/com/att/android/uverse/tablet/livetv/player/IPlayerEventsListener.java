/*
 * Declares the callback pair that player event producers call, plus the integer codes they pass.
 * Basic event types go to onPlayerEvent, and extended codes go to onPlayerExtendedEvent together
 * with a duration and a position.
 */
package com.att.android.uverse.tablet.livetv.player;

public interface IPlayerEventsListener {

  /**
   * The extended codes take 9 and 10, which fall in the gap between basic types 8 and 11. That way
   * the two sets of codes never overlap.
   */
  public static final int PLAYER_EXTENDED_EVENT_BANDWIDTH_MEASURE = 9;
  public static final int PLAYER_EXTENDED_EVENT_SEEKING_SUCCEDEED = 10;

  public static final int PLAYER_EVENT_TYPE_POSITION_UPDATE = 0;
  public static final int PLAYER_EVENT_TYPE_FINISHED = 1;
  public static final int PLAYER_EVENT_TYPE_START_PLAYING = 2;
  public static final int PLAYER_EVENT_TYPE_ERROR = 3;
  public static final int PLAYER_EVENT_TYPE_START_REBUFFERING = 4;
  public static final int PLAYER_EVENT_TYPE_END_REBUFFERING = 5;
  public static final int PLAYER_EVENT_TYPE_SWITCH_REQUESTED = 6;
  public static final int PLAYER_EVENT_TYPE_SWITCH = 7;
  public static final int PLAYER_EVENT_TYPE_LOADING = 8;
  public static final int PLAYER_EVENT_TYPE_FULLSCREEN_MODE_CHANGE = 11;
  public static final int PLAYER_EVENT_TYPE_SIZE_CHANGE = 12;
  public static final int PLAYER_EVENT_TYPE_LOAD_REQUESTED = 13;
  public static final int PLAYER_EVENT_TYPE_RESUME_REQUESTED = 14;
  public static final int PLAYER_EVENT_TYPE_PAUSE_REQUESTED = 15;

  public boolean onPlayerEvent(int eventType);

  /**
   * The eventType here is one of the extended codes above, sent along with the duration and
   * position values.
   */
  public boolean onPlayerExtendedEvent(int eventType, int duration, int position);

}
