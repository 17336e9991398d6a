package com.pelvelia.nexplayerengine;

import com.lanlaza.nexplayerengine.NexPlayer;
import com.lanlaza.nexplayerengine.NexPlayer.NexErrorCode;

/**
 * The Interface IListener.
 */
public interface IListener {
	
	/** The e nexplayer status none. */
	int eNEXPLAYER_STATUS_NONE		 		= 0;
	
	/** The e nexplayer audio get codec failed. */
	int eNEXPLAYER_AUDIO_GET_CODEC_FAILED 	= 1;
	
	/** The e nexplayer video get codec failed. */
	int eNEXPLAYER_VIDEO_GET_CODEC_FAILED 	= 2;
	
	/** The e nexplayer audio init failed. */
	int eNEXPLAYER_AUDIO_INIT_FAILED 		= 3;
	
	/** The e nexplayer video init failed. */
	int eNEXPLAYER_VIDEO_INIT_FAILED 		= 4;
	
	/** The e nexplayer track changed. */
	int eNEXPLAYER_TRACK_CHANGED 			= 5;
	
	/** The e nexplayer stream changed. */
	int eNEXPLAYER_STREAM_CHANGED 			= 6;
	
	/** The e nexplayer dsi changed. */
	int eNEXPLAYER_DSI_CHANGED       		= 7;
	
	/** The e nexplayer object changed. */
	int eNEXPLAYER_OBJECT_CHANGED 			= 8;
	
	/** The e nexplayer content info updated. */
	int eNEXPLAYER_CONTENT_INFO_UPDATED 	= 9;
	
	
	/** The nexplayer debuginfo rtsp. */
	int NEXPLAYER_DEBUGINFO_RTSP 			= 0;
	
	/** The nexplayer debuginfo rtcp rr send. */
	int NEXPLAYER_DEBUGINFO_RTCP_RR_SEND 	= 1;
	
	/** The nexplayer debuginfo rtcp bye recv. */
	int NEXPLAYER_DEBUGINFO_RTCP_BYE_RECV	= 2;
	
	/** The nexplayer debuginfo content info. */
	int NEXPLAYER_DEBUGINFO_CONTENT_INFO    = 3;
	
	/** The nexplayer status max. */
	int NEXPLAYER_STATUS_MAX     		= 0xffffffff;
	
	/**
	 * On state changed.
	 *
	 * @param player Object of NexPlayer
	 * @param oldState the old state
	 * @param newState the new state
	 */
	public void onStateChanged( NexPlayer player, int oldState, int newState);
	
	/**
	 * On error.
	 *
	 * @param player Object of NexPlayer
	 * @param error the error
	 */
	public void onError(NexPlayer player, NexErrorCode error);
	
	/**
	 * On start video task.
	 *
	 * @param player Object of NexPlayer
	 */
	public void onStartVideoTask(NexPlayer player);
	
	/**
	 * On start audio task.
	 *
	 * @param player Object of NexPlayer
	 */
	public void onStartAudioTask(NexPlayer player);
	
	/**
	 * On text render init.
	 *
	 * @param player Object of NexPlayer
	 * @param track_num the track_num
	 */
	public void onTextRenderInit(NexPlayer player, int track_num );
	
	/**
	 * On text render render.
	 *
	 * @param player Object of NexPlayer
	 * @param track_num the track_num
	 * @param text the text
	 */
	public void onTextRenderRender( NexPlayer player, int track_num , byte[] text);
	
	/**
	 * On video render create.
	 *
	 * @param player Object of NexPlayer
	 * @param width the width
	 * @param height the height
	 * @param surface the surface
	 */
	public void onVideoRenderCreate(NexPlayer player, int width, int height, Object surface);
	
	/**
	 * On video render delete.
	 *
	 * @param player Object of NexPlayer
	 */
	public void onVideoRenderDelete(NexPlayer player);
	
	/**
	 * On video render render.
	 *
	 * @param player Object of NexPlayer
	 */
	public void onVideoRenderRender(NexPlayer player);
	
	/**
	 * On video render capture.
	 *
	 * @param player Object of NexPlayer
	 * @param width the width
	 * @param height the height
	 * @param format the format
	 * @param data the data
	 */
	public void onVideoRenderCapture(NexPlayer player, int width, int height, int format, Object data);
	
	/**
	 * On time.
	 *
	 * @param player Object of NexPlayer
	 * @param time the time
	 */
	public void onTime(NexPlayer player, int time);
	
	/**
	 * On end of content.
	 *
	 * @param player Object of NexPlayer
	 */
	public void onEndOfContent(NexPlayer player);
	
	/**
	 * On status report.
	 *
	 * @param player Object of NexPlayer
	 * @param level the level
	 * @param type the type
	 */
	public void onStatusReport(NexPlayer player, int level, int type);
	
	/**
	 * On buffering.
	 *
	 * @param player Object of NexPlayer
	 * @param bufferPercentage the buffer percentage
	 */
	public void onBuffering( NexPlayer player, int bufferPercentage );
	
	/**
	 * On buffering begin.
	 *
	 * @param player Object of NexPlayer
	 */
	public void onBufferingBegin( NexPlayer player );
	
	/**
	 * On buffering end.
	 *
	 * @param player Object of NexPlayer
	 */
	public void onBufferingEnd( NexPlayer player );
	
	/**
	 * On recording.
	 *
	 * @param player Object of NexPlayer
	 * @param timeSec the time sec
	 * @param remainedSec the remained sec
	 */
	public void onRecording(NexPlayer player, int timeSec, int remainedSec );
	
	/**
	 * On recording end.
	 *
	 * @param player Object of NexPlayer
	 * @param msg the msg
	 */
	public void onRecordingEnd(NexPlayer player, int msg );

	/**
	 * On recording err.
	 *
	 * @param player Object of NexPlayer
	 * @param msg the msg
	 */
	public void onRecordingErr(NexPlayer player, int msg );
	
	/**
	 * On ready surface.
	 *
	 * @param player Object of NexPlayer
	 */
	public void onReadySurface(NexPlayer player);
	
	
	/**
	 * On async cmd complete.
	 *
	 * @param player the player
	 * @param taskid the taskid
	 * @param retcode the retcode
	 */
	public void onAsyncCmdComplete(NexPlayer player, int taskid, int retcode);
	
	
	public void onRTSPCommandTimeOut(NexPlayer player);
	public void onPauseSupervisionTimeOut(NexPlayer player);
	public void onDataInactivityTimeOut(NexPlayer player);
	public void onSignalStatusChanged(NexPlayer player, int signal_status,  int event_type);
	
	public void onTimeshift(NexPlayer player, int bufferPercentage, int timeSec );
	public void onTimeshiftErr(NexPlayer player, int msg );
	
	
	/*
	 * Audio renderer callbacks.
	 */
	public void onAudioRenderCreate( NexPlayer player, int sampeling_rate, int channels );
	public void onAudioRenderDelete( NexPlayer player );
	
}
