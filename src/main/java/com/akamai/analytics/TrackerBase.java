package com.akamai.analytics;

import android.content.Context;

import com.akamai.media.IPlayerEventsListener;
import com.akamai.media.VideoPlayerView;

/**
 * Used to send relevant information to the AnalyticsPlugin for tracking purposes. This is the base class for all media trackers.
 */
public class TrackerBase implements IPlayerEventsListener {
	/**
	 * These are the keys and category names that subclasses use when reporting; nothing in this
	 * class reads them.
	 */
	public static final String BUFFER_COUNT = "ak_sdk_rebuffers_count";
	public static final String BUFFER_TIME = "ak_sdk_rebuffers_time";
	public static final String PLAY_TIME = "ak_sdk_play_time";
	public static final String PAUSE_COUNT = "ak_sdk_pause_count";
	public static final String CLIP_IS_LIVE = "ak_sdk_clip_type";
	public static final String AD_ENABLE = "ak_sdk_ad_enable_preroll";
	public static final String CLIP_TITLE = "ak_sdk_clip_title";
	public static final String CLIP_DURATION = "ak_sdk_clip_duration";
	public static final String NEW_ACTIVITY_CATEGORY = "ak_sdk_app_window_opened";
	public static final String ERROR_EVENT = "ak_sdk_error_event";
	
	/**
	 * Defined categories for CC interacting.
	 */
	public static final String PLAY_CONTROL_CATEGORY = "ak_sdk_play_cat";
	public static final String SETTINGS_CATEGORY = "ak_sdk_settings_category";
	public static final String PRESET_CATEGORY = "ak_sdk_app_captions_preset";
	
	/**
	 * Defined CC events;
	 */
	public static final String PLAY_CONTROL_EVENT = "ak_sdk_play_event";
	public static final String PLAY_CONTROL_EVENT_PLAY = "play";
	public static final String PLAY_CONTROL_EVENT_PAUSE = "pause";
	public static final String PLAY_CONTROL_EVENT_END = "end";
	
	public static final String SETTINGS_EVENT = "app_captions_display";
	public static final String SETTINGS_EVENT_ENABLED = "enabled";
	public static final String SETTINGS_EVENT_DISABLED = "disabled";
	
	/**
	 * These are the defined nodes for application captioning changes.
	 */
	public static final String FONT_NAME_CHANGED_ROOT_NODE = "ak_sdk_app_captions_fontname";
	public static final String FONT_SIZE = "ak_sdk_app_captions_fontsize";
	public static final String BACKGROUND_COLOR = "ak_sdk_app_captions_backgroundcolor";
	public static final String TEXT_COLOR = "ak_sdk_app_captions_textcolor";
	public static final String SCROLLING_ROOT_NODE = "ak_sdk_app_captions_scrolling";
	public static final String TEXT_SCREEN_POSITION_ROOT_NODE = "ak_sdk_app_captions_textposition";
	public static final String WINDOW_COLOR = "ak_sdk_app_captions_windowcolor";
	public static final String APPLICATION_VERSION = "ak_sdk_app_version";
	public static final String TEXT_STYLE_CHANGED_ROOT_NODE = "ak_sdk_app_captions_textstyle";
	
	/**
	 * This is the registered player
	 */
	private VideoPlayerView mVideoPlayerView;
	
	/**
	 * These are needed to detect start/stop playing events and send extra information to the plugin.
	 */
	private boolean mPlaying = false;

	/**
	 * The owner of the instance which has this tracker plugged in
	 */
	private Context mOwner;
	
	/**
	 * This flag is set to indicate if the tracking is disabled or not.
	 */
	protected boolean mEnabledReporting = true;
	
	/**
	 * Initialize the tracker module
	 * @param owner this should be the activity context 
	 */
	public void init(Context owner){
		// getOwner returns null until this has been called.
		mOwner = owner;
	}
	
	/**
	 * Get the owner (Activity's owner)
	 * @return
	 */
	protected Context getOwner(){
		return mOwner;
	}
	
	/**
	 * Registers the player
	 */
	public void setVideoPlayerView(VideoPlayerView videoPlayerView){
		mVideoPlayerView = videoPlayerView;
		// The view must not be null. Registering this tracker as its listener is what routes
		// player events into onPlayerEvent.
		mVideoPlayerView.setEventsListener(this);
	}
	
	/**
	 * Set the enabled status for the plugin.
	 * @param enabled Boolean indicating wether the plugin is enabled or not.
	 * 
	 */
	public void enableReporting(Boolean enabled) {
		// A null Boolean fails on unboxing. The flag is only stored here, and subclasses decide
		// whether to honor it.
		mEnabledReporting = enabled;
	}
	
	/**
	 * Check if analytics is enabled or not
	 * @return
	 */
	public boolean isReportingEnabled(){
		return mEnabledReporting;
	}
	
	/**
	 * Send Start playing signal
	 * 
	 * @param duration The video's duration
	 * @param isLive Indicates whether the stream is a live or VOD
	 * @param streamPlaceName The video's assert name
	 */
	public void trackStartPlaying(int duration, boolean isLive, String streamPlaceName) {}
	
	/**
	 * Send finish playing signal
	 */
	public void trackFinish() {}
	
	/**
	 * Send a signal when an error occurs on the player
	 * @param errorString
	 */
	public void trackError(String errorString) {}

	/**
	 * Send a start rebuffering signal
	 */
	public void trackStartRebuffering() {}
	
	/**
	 * Send a stop rebuffering signal
	 */
	public void trackStopRebuffering() {}
	
	/**
	 * Send a play flag
	 */
	public void trackPlayEvent() {}
	
	/**
	 * Send a pause flag
	 */
	public void trackPauseEvent() {}
	
	/**
	 * Send a first 'play' signal
	 */
	public void trackOnStart(String placeName) {}
	
	/**
	 * Send a track status for the subtitles
	 */
	public void trackSubtitlesEnabled() {};
	
	/**
	 * Send a track status for the subtitles
	 */
	public void trackSubtitlesDisabled() {};
	
	/**
	 * Send tracking changes for the text size
	 * @param textSize
	 */
	public void trackTextSizeChanged(int textSize){}
	
	/**
	 * Send a message when the font changes
	 * @param font
	 */
	public void trackFontChanges(String font) {}
	
	/**
	 * Send a message when the preset changes
	 * @param preset
	 */
	public void trackPresetChanges(String preset) {}
	
	/**
	 * Send a message when the background closed caption text changes
	 * @param backgroundColor
	 */
	public void trackBackgroundColorChanges(int backgroundColor) {}
	
	/**
	 * Send a message when the font color changes
	 * @param fontColor
	 */
	public void trackFontColorChanges(int fontColor) {}
	
	/**
	 * Send a message when the window color changes
	 * @param windowColor
	 */
	public void trackWindowColorChanges(int windowColor) {}
	
	/**
	 * Send a message when the scrolling changes.
	 * @param scrolling
	 */
	public void trackScrollingChanges(String scrolling) {}
	
	/**
	 * Send a message when the screen position changes
	 * @param screenPosition
	 */
	public void trackScreenPositionChanges(String screenPosition) {}
	
	/**
	 * Send a message when the text style changes
	 * @param textStyle
	 */
	public void trackTextStyleChanges(String textStyle) {}
	
	/**
	 * This overrides the onPlayerEvent.
	 */
	@Override
	public boolean onPlayerEvent(int event) {
		// Event codes as reported by VideoPlayerView
		switch (event) {
			// Finishing resets mPlaying, so the next START_PLAYING reports a new start.
			case VideoPlayerView.PLAYER_EVENT_TYPE_FINISHED:
				trackFinish();
				mPlaying = false;
				break;
				
			case VideoPlayerView.PLAYER_EVENT_TYPE_START_PLAYING:
				// Only the first START_PLAYING since creation or since the last finish calls
				// trackStartPlaying, and repeats are ignored. The stream URL is passed as the
				// place name.
				if (!mPlaying) {
					mPlaying = true;
					// setVideoPlayerView must have been called first, because the view is read
					// here.
					trackStartPlaying(mVideoPlayerView.getDuration(), mVideoPlayerView.isLive(), mVideoPlayerView.getStreamUrl());
				}
				break;
				
			case VideoPlayerView.PLAYER_EVENT_TYPE_ERROR:
				// Builds text such as "Error code: 7, last HTTP code: 404" from the view's last
				// recorded codes.
				StringBuilder errorStr = new StringBuilder();
				errorStr.append("Error code: ").append(mVideoPlayerView.getLastErrorCode());
				errorStr.append(", last HTTP code: ").append(mVideoPlayerView.getLastHttpErrorCode());
				trackError(errorStr.toString());
				break;

			case VideoPlayerView.PLAYER_EVENT_TYPE_START_REBUFFERING:
				trackStartRebuffering();
				break;
			case VideoPlayerView.PLAYER_EVENT_TYPE_END_REBUFFERING:
				trackStopRebuffering();
				break;
			case VideoPlayerView.PLAYER_EVENT_TYPE_RESUME_REQUESTED:
				trackPlayEvent();
				break;
			case VideoPlayerView.PLAYER_EVENT_TYPE_PAUSE_REQUESTED:
				trackPauseEvent();
				break;
			// Any other event code is ignored.
			default:
				break;
		}
		
		// Always returns true, for every code including unknown ones.
		return true;
	}
	
	
	/**
	 * This method is implemented due to the IPlayerEventsListener needs but we do nothing here.
	 */
	@Override
	public boolean onPlayerExtendedEvent(int event, int arg1, int arg2) {
		// Extended events are ignored, and true is always returned.
		return true;
	}

}
