/*
 * Bridges a player delegate and the plugin event system. The public track methods turn player
 * actions into named events through _trigger. The data resolver answers info queries by calling
 * the matching delegate getter. setup subscribes to the heartbeat plugin's video_unloaded event
 * and to error events from any plugin, and forwards both back to the delegate; _teardown removes
 * those subscriptions. Most track methods and the unload callback do nothing while _canProcess()
 * is false.
 */
package com.adobe.primetime.va.plugins.player;

import com.adobe.primetime.core.Logger;
import com.adobe.primetime.core.plugin.BasePlugin;
import com.adobe.primetime.core.radio.Command;
import com.adobe.primetime.core.radio.CommandQueue;
import com.adobe.primetime.core.radio.Event;
import com.adobe.primetime.core.radio.ICallback;
import com.adobe.primetime.va.ErrorInfo;
import com.adobe.primetime.va.PlayerDelegate;

import java.util.HashMap;
import java.util.Map;

public class PlayerPlugin extends BasePlugin
{
	
		/**
		 * These strings are the event names the track methods below pass to _trigger.
		 */
		public static final String VIDEO_LOAD = "video_load";
		public static final String VIDEO_UNLOAD = "video_unload";
		
		public static final String VIDEO_START = "video_start";
		public static final String VIDEO_COMPLETE = "video_complete";
		
		/**
		 * This name is not triggered here; setup listens for it from the heartbeat plugin instead.
		 */
		public static final String VIDEO_UNLOADED = "video_unloaded";
		
		public static final String PLAY = "play";
		public static final String PAUSE = "pause";
		
		public static final String BUFFER_START = "buffer_start";
		public static final String BUFFER_COMPLETE = "buffer_complete";
		
		public static final String CHAPTER_START = "chapter_start";
		public static final String CHAPTER_COMPLETE = "chapter_complete";
		
		public static final String SEEK_START = "seek_start";
		public static final String SEEK_COMPLETE = "seek_complete";
		
		public static final String AD_START = "ad_start";
		public static final String AD_COMPLETE = "ad_complete";
		
		public static final String TRACK_ERROR = "track_error";
		
		public static final String BITRATE_CHANGE = "bitrate_change";
		
		
		/*
		 * Constants for hashMap extraData parameter in trackError method*/
		private static final String ERROR_SOURCE_PLAYER = "sourceErrorSDK";
		/**
		 * Values stored under the "source" key of the track_error payload, which tell player
		 * errors apart from application errors.
		 */
		private static final String ERROR_SOURCE_APPLICATION = "sourceErrorExternal";
		
		private static final String NAME = "player";
		private static final String HEARTBEAT_PLUGIN = "heartbeat";
		
		// Public infos 
		private static final String VIDEO_INFO = "video_info";
		private static final String AD_INFO = "ad_info";
		/**
		 * Subtopic keys of fnMap; a data query must use one of these strings to reach a delegate
		 * getter.
		 */
		private static final String AD_BREAK_INFO = "ad_break_info";
		private static final String CHAPTER_INFO = "chapter_info";
		private static final String QOS_INFO = "qos_info";
		
		/**
		 * Used by setup's null check and by the unload and error callbacks; the info callbacks
		 * capture the constructor argument instead.
		 */
		private PlayerDelegate _playerDelegate;
		/**
		 * Replaced by a new queue on every error event; it holds the commands that hand the error
		 * to the delegate.
		 */
		private CommandQueue _cmdQueue;
		
		public PlayerPlugin(PlayerDelegate playerDelegate)
		{
			super(PlayerPlugin.NAME);
			_playerDelegate = playerDelegate;
			
			// Maps each info subtopic to a callback that reads the delegate on every query, so
			// values are fetched at query time.
			final Map<String, ICallback> fnMap = new HashMap<String, ICallback>();
			fnMap.put(VIDEO_INFO, new ICallback(){
				@Override
				public Object call(final Object data)
				{
					return playerDelegate.getVideoInfo();
				}
			});
			fnMap.put(AD_INFO, new ICallback(){
				@Override
				public Object call(final Object data)
				{
					return playerDelegate.getAdInfo();
				}
			});
			fnMap.put(AD_BREAK_INFO, new ICallback(){
				@Override
				public Object call(final Object data)
				{
					return playerDelegate.getAdBreakInfo();
				}
			});
			fnMap.put(CHAPTER_INFO, new ICallback(){
				@Override
				public Object call(final Object data)
				{
					return playerDelegate.getChapterInfo();
				}
			});
			fnMap.put(QOS_INFO, new ICallback(){
				@Override
				public Object call(final Object data)
				{
					return playerDelegate.getQoSInfo();
				}
			});
			// Resolves a subtopic by looking it up in fnMap and invoking it; while the plugin is
			// disabled it returns null without calling the delegate. For example, a "qos_info"
			// query while enabled returns playerDelegate.getQoSInfo().
			_dataResolver = new ICallback(){
				@Override
				public Object call(final Object subTopic)
				{
					return _isEnabled ? fnMap.get((String) subTopic).call(null) : null;
				}
			};
		}
		
		@Override
		public void setup()
		{
			// Both listeners are registered with this as owner, which is what _teardown passes
			// back to off.
			_pluginManager.on(PlayerPlugin.HEARTBEAT_PLUGIN, PlayerPlugin.VIDEO_UNLOADED, _onVideoUnloaded, this);
			_pluginManager.on("*", "error", _onError, this);
			
			// A null delegate is only logged; setup still goes on to super.setup().
			if (_playerDelegate == null)
			{
				Logger.error(this, "Player delegate cannot be null");
			}
			super.setup();
		}
		
		@Override
		protected void _teardown()
		{
			Logger.debug(this, "#_teardown()");
			_pluginManager.off(PlayerPlugin.HEARTBEAT_PLUGIN, null, null, this);
			// Together with the line above, this mirrors the two sources registered in setup.
			_pluginManager.off("*", null, null, this);
		}
		
		public void trackVideoLoad()
		{
			// Each track method returns silently when _canProcess() is false, so no event is
			// triggered.
			if (!_canProcess())
			{
				return;
			}
			// A load is reported as two events in this order: video_load, then video_start.
			_trigger(PlayerPlugin.VIDEO_LOAD, null);
			_trigger(PlayerPlugin.VIDEO_START, null);
		}
		
		public void trackVideoUnload()
		{
			if (!_canProcess())
			{
				return;
			}
			_trigger(PlayerPlugin.VIDEO_UNLOAD, null);
		}
		
		public void trackPlay()
		{
			if (!_canProcess())
			{
				return;
			}
			_trigger(PlayerPlugin.PLAY, null);
		}
		
		public void trackPause()
		{
			if (!_canProcess())
			{
				return;
			}
			_trigger(PlayerPlugin.PAUSE, null);
		}
		
		public void trackBufferStart()
		{
			if (!_canProcess())
			{
				return;
			}
			_trigger(PlayerPlugin.BUFFER_START, null);
		}
		
		public void trackBufferComplete()
		{
			if (!_canProcess())
			{
				return;
			}
			_trigger(PlayerPlugin.BUFFER_COMPLETE, null);
		}
		
		public void trackSeekStart()
		{
			if (!_canProcess())
			{
				return;
			}
			_trigger(PlayerPlugin.SEEK_START, null);
		}
		
		public void trackSeekComplete()
		{
			if (!_canProcess())
			{
				return;
			}
			_trigger(PlayerPlugin.SEEK_COMPLETE, null);
		}
		
		public void trackComplete()
		{
			if (!_canProcess())
			{
				return;
			}
			_trigger(PlayerPlugin.VIDEO_COMPLETE, null);
		}
		
		public void trackChapterStart()
		{
			if (!_canProcess())
			{
				return;
			}
			_trigger(PlayerPlugin.CHAPTER_START, null);
		}
		
		public void trackChapterComplete()
		{
			if (!_canProcess())
			{
				return;
			}
			_trigger(PlayerPlugin.CHAPTER_COMPLETE, null);
		}
		
		public void trackAdStart()
		{
			if (!_canProcess())
			{
				return;
			}
			_trigger(PlayerPlugin.AD_START, null);
		}
		
		public void trackAdComplete()
		{
			if (!_canProcess())
			{
				return;
			}
			_trigger(PlayerPlugin.AD_COMPLETE, null);
		}
		
		public void trackBitrateChange()
		{
			if (!_canProcess())
			{
				return;
			}
			_trigger(PlayerPlugin.BITRATE_CHANGE, null);
		}
		
		/**
		 * @param errorId : the error id
		 */
		public void trackVideoPlayerError(String errorId)
		{
			// Unlike the other track methods, there is no _canProcess() check here, so the error
			// event is triggered in every state. The payload carries source and error_id; a null
			// errorId is stored as given.
			HashMap<String, Object> extraData = new HashMap<String, Object>();
			extraData.put("source", ERROR_SOURCE_PLAYER);
			extraData.put("error_id", errorId);
			_trigger(PlayerPlugin.TRACK_ERROR, extraData);
		}

		/**
		 * @param errorId : the error id
		 */
		public void trackApplicationError(String errorId)
		{
			// Same payload as trackVideoPlayerError, differing only in the source value.
			HashMap<String, Object> extraData = new HashMap<String, Object>();
			extraData.put("source", ERROR_SOURCE_APPLICATION);
			extraData.put("error_id", errorId);
			_trigger(PlayerPlugin.TRACK_ERROR, extraData);
		}
		
		/**
		 * Field initializers run right after the super constructor, so this callback exists before
		 * setup registers it.
		 */
		ICallback _onVideoUnloaded = new ICallback(){
			@Override
			public Object call(Object data)
			{
				if (!_canProcess())
				{
					return null;
				}
				_playerDelegate.onVideoUnloaded();
				return null;
			}
		};
		
		ICallback _onError = new ICallback() {

			@Override
			public Object call(final Object data) {
				// The event data is cast to ErrorInfo only when the queued command runs, not at
				// this point.
				final Event event = (Event) data;
				
				// Each error builds a fresh queue and overwrites _cmdQueue, so only the latest
				// queue stays referenced by the plugin.
				_cmdQueue = new CommandQueue(500, false);
				// An empty command is queued ahead of the delegate call, so the delegate
				// notification is the queue's second command.
				_cmdQueue.addCommand(new Command(new ICallback(){
					@Override
					public Object call(Object context)
					{
						return null;
					}
				}));
				
				_cmdQueue.addCommand(new Command(new ICallback(){
					@Override
					public Object call(Object context)
					{
						_playerDelegate.onError((ErrorInfo) event.getData());
						return null;
					}
				}));
				return null;
			}
		};
}
