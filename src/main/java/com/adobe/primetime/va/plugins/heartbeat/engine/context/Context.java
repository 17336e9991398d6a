/*
 * Turns player API events arriving on a Channel into tracking state and reports. Registered
 * handlers pull current video, ad, chapter and QoS info back from the channel, update a shared
 * AssetDao, StreamDao and QoSDao, and record TimelineItems in Timeline and History. Some items are
 * turned into a Report through ReporterHelper at once and published as a "context_data_available"
 * ContextEvent. The expected order is api_config, then api_video_load, which resets state and
 * opens a session. Most later handlers are gated by _checkCall until unload, or until video
 * complete blocks further calls. Seek start and seek complete share stashed ad and chapter data so
 * an interrupted ad or chapter can be restored.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.context;

import com.adobe.primetime.core.InputDataSanitizer;
import com.adobe.primetime.core.Logger;
import com.adobe.primetime.core.radio.Channel;
import com.adobe.primetime.core.radio.Event;
import com.adobe.primetime.core.radio.ICallback;
import com.adobe.primetime.utils.MD5;
import com.adobe.primetime.va.AdBreakInfo;
import com.adobe.primetime.va.AdInfo;
import com.adobe.primetime.va.ChapterInfo;
import com.adobe.primetime.va.QoSInfo;
import com.adobe.primetime.va.Version;
import com.adobe.primetime.va.VideoInfo;
import com.adobe.primetime.va.plugins.heartbeat.engine.event.ClockEvent;
import com.adobe.primetime.va.plugins.heartbeat.engine.event.ContextEvent;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.AdDao;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.AdobeAnalyticsDao;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.AssetDao;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.ChapterDao;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.QoSDao;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.ServiceProviderDao;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.SessionDao;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.StreamDao;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.dao.UserDao;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.report.Report;
import com.adobe.primetime.va.plugins.heartbeat.engine.model.report.ReportEntry;

import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Several fields below have package access so classes in this package can read them. Timeline and
 * ReporterHelper both receive this instance when they are built.
 */
public class Context
{

	// ------------------------------------------------------------------------
	// Public Methods
	// ------------------------------------------------------------------------

	/**
	 * Context Public Constructor.
	 *
	 */
	public Context (Channel channel)
	{
		// The channel is both the event source and the way to pull player data. Handlers mostly
		// call _channel.request(...) for current values, while event payloads are read only by the
		// config, error, tick and network-status handlers.
		_channel = channel;
		// External errors count as tracked until a network_check_status_complete event overwrites
		// this flag from its payload.
		_trackExternalErrors = true;

		// Field initializers run before this constructor body, so _onInvalidInputData is already
		// set when handed to the sanitizer.
		_inputDataSanitizer = new InputDataSanitizer(_onInvalidInputData);

		// Listeners are live from construction, before any video load has created _assetData,
		// _history or _timeline. Handlers that touch them mostly rely on _checkCall or the session
		// flag to return early before a load.
		_installEventListeners();

		// Logging is enabled for this instance as the last step of construction.
		Logger.enableLogging(this);
	}

	/**
	 * Destructor.
	 */
	public void destroy()
	{
		// Repeat calls are no-ops. The flag is never cleared, and nothing in this class registers
		// the listeners again.
		if (_isDestroyed)
		{
			return;
		}
		_isDestroyed = true;

		Logger.debug(this, "#destroy()");

		_uninstallEventListeners();
	}

	// ------------------------------------------------------------------------
	// Private Methods
	// ------------------------------------------------------------------------

	/**
	 * Install the event listeners.
	 */
	private void _installEventListeners()
	{
		// API events
		_channel.on("api_config", _onApiConfig, this);
		_channel.on("api_video_load", _onApiVideoLoad, this);
		_channel.on("api_video_unload", _onApiVideoUnload, this);
		_channel.on("api_video_start", _onApiVideoStart, this);
		_channel.on("api_video_complete", _onApiVideoComplete, this);

		_channel.on("api_ad_start", _onApiAdStart, this);
		_channel.on("api_ad_complete", _onApiAdComplete, this);

		_channel.on("api_play", _onApiPlay, this);
		_channel.on("api_pause", _onApiPause, this);
		_channel.on("api_buffer_start", _onApiBufferStart, this);
		_channel.on("api_seek_start", _onApiSeekStart, this);
		_channel.on("api_seek_complete", _onApiSeekComplete, this);
		_channel.on("api_chapter_start", _onApiChapterStart, this);
		_channel.on("api_chapter_complete", _onApiChapterComplete, this);

		_channel.on("api_bitrate_change", _onApiBitrateChange, this);

		_channel.on("api_track_error", _onApiTrackError, this);
		_channel.on("api_track_internal_error", _onApiTrackInternalError, this);

		// Internal events
		_channel.on("CLOCK_TRACKING_TICK", _onClockTrackingTick, this);
		_channel.on("network_check_status_complete", _onNetworkCheckStatusComplete, this);
	}

	/**
	 * Uninstall the event listeners.
	 */
	private void _uninstallEventListeners()
	{
		// Only the context is given, matching the context passed to every on(...) call in
		// _installEventListeners.
		_channel.off(null, null, this);
	}

	/**
	 * Reset the internal state.
	 */
	private void _resetInternalState()
	{
		// Called only from the video-load handler, so each loaded video gets fresh counters,
		// history, timeline and per-video DAOs. The final user, analytics and service-provider
		// DAOs keep their values across loads.
		Logger.debug(this, "#_resetInternalState()");

		_isTrackingSessionActive = false;
		_isVideoComplete = false;
		// Filled in again during load. Ad, seek and chapter logic fall back to this type when
		// leaving an ad.
		_videoAssetType = null;
		_counters = new Counters();
		_history = new History();
		// Timeline is built with this Context, like ReporterHelper.
		_timeline = new Timeline(this);
		_streamData = new StreamDao();
		_qosData = new QoSDao();
		_sessionData = new SessionDao();
		_assetData = new AssetDao();

		// Stashed data
		_stashedAdData = null;
		// Clearing both stashes here means a seek left open from the previous video can never
		// restore its ad or chapter into the new one.
		_stashedChapterData = null;
	}

	/**
	 * Generate a session Id.
	 */
	private static String _generateSessionId()
	{
		// The id is the current time in milliseconds followed by a random value in 0..999999999,
		// joined as decimal text with no padding, so its length varies. For example, time 1000 and
		// random 42 give "100042". The same generator supplies the sid of every AdDao and
		// ChapterDao.
		Random rand = new SecureRandom();
		return "" + new Date().getTime() + rand.nextInt(1000000000);
	}

	/**
	 * Place given item on timeline.
	 */
	private void _placeItemOnTimeline (TimelineItem item)
	{
		// Only items passed through here reach the timeline. Load, unload, chapter start and
		// complete, bitrate change and error items only update history and go straight into a
		// report.
		Logger.debug(this, "#_placeItemOnTimeline(type=" + item.eventType + ")");

		_timeline.addItem(item);
		_history.updateWith(item);
	}

	/**
	 * Get playhead from video info.
	 */
	private Double _getPlayhead()
	{
		// A missing or invalid video info is signalled by NaN, not null. Every caller checks isNaN
		// before building an item.
		Double playhead = Double.NaN;

		VideoInfo videoInfo = (VideoInfo) _channel.request("video_info");
		if (_inputDataSanitizer.sanitizeVideoInfo(videoInfo))
		{
			playhead = videoInfo.playhead;
		}
		return playhead;
	}

	/**
	 * Update QoS info.
	 */
	private void _updateQoSInfo()
	{
		QoSInfo qosInfo = (QoSInfo) _channel.request("qos_info");

		// Each QoS field falls back to zero when the info object or that field is null. Fps also
		// maps NaN to 0.0.
		_qosData.setBitrate(qosInfo != null && qosInfo.bitrate != null ? qosInfo.bitrate : 0);
		_qosData.setFps(qosInfo != null && qosInfo.fps != null && !qosInfo.fps.isNaN() ? qosInfo.fps : 0.0);
		_qosData.setDroppedFrames(qosInfo != null && qosInfo.droppedFrames != null ? qosInfo.droppedFrames : 0);
	}

	/**
	 * If guard checks pass allow the call to be processed.
	 */
	private Boolean _checkCall(String callName)
	{
		// Requires a session opened by api_video_load and not yet closed by unload. Once
		// api_video_complete has run, it also rejects everything until the next load resets
		// _isVideoComplete.
		if (!_isTrackingSessionActive)
		{
			Logger.warn(this, "#" + callName + "() > No active tracking session.");
			return false;
		}
		if (_isVideoComplete)
		{
			Logger.warn(this, "#" + callName + "() > The video content already completed.");
			return false;
		}

		return true;
	}

	// ------------------------------------------------------------------------
	// Event Handlers
	// ------------------------------------------------------------------------

	private final ICallback _onApiConfig = new ICallback()
	{

		@Override
		public Object call(Object event)
		{
			//noinspection unchecked
			Map<String, Object> eventData = (Map<String, Object>)((Event) event).getData();
			// The event payload is used only for this log line. The values stored below are
			// requested from the channel by name.
			Logger.debug(this, "#_onApiConfig(, tracking_server=" + eventData.get("tracking_server") + ", check_status_server=" + eventData.get("check_status_server") + ", job_id=" + eventData.get("job_id") + ", quietMode=" + eventData.get("quiet_mode") + ")");

			_adobeAnalyticsData.setReportSuiteId((String)_channel.request("rsid"));
			_adobeAnalyticsData.setTrackingServer((String)_channel.request("tracking_server"));
			Boolean useSsl = (Boolean)_channel.request("use_ssl");
			// A null or false use_ssl both become 0, and only true becomes 1.
			_adobeAnalyticsData.setSsl(useSsl != null && useSsl ? 1L : 0L);

			_serviceProviderData.setOvp((String)_channel.request("ovp"));
			_serviceProviderData.setSdk((String)_channel.request("sdk"));
			_serviceProviderData.setChannel((String)_channel.request("channel"));
			_serviceProviderData.setLibVersion(Version.getVersion());
			_serviceProviderData.setApiLevel(Version.getApiLevel());

			// Only status checking is enabled here. Tracking ticks start later, when a start or
			// play handler enables them.
			_channel.trigger(new ClockEvent("CLOCK_CHECK_STATUS_ENABLE"));

			return null;
		}

	};

	private final ICallback _onApiVideoLoad = new ICallback()
	{

		@Override
		public Object call(Object param)
		{
			// Reset runs first so the session, counters and DAOs filled below belong to the new
			// video. A load during an active session drops the old state without an unload report.
			_resetInternalState();

			_userData.setVisitorId((String)_channel.request("visitor_id"));
			_userData.setAnalyticsVisitorId((String)_channel.request("analytics_visitor_id"));
			_userData.setMarketingCloudVisitorId((String)_channel.request("marketing_cloud_visitor_id"));

			VideoInfo videoInfo = (VideoInfo) _channel.request("video_info");
			Logger.debug(this, "#_onApiVideoLoad(id=" + videoInfo.id + ", length=" + videoInfo.length + ", type=" + videoInfo.streamType + ", playerName=" + videoInfo.playerName + ")");

			_activeAssetId = videoInfo.id;
			_serviceProviderData.setPlayerName(videoInfo.playerName);

			_assetData.setVideoId(_activeAssetId);
			_assetData.setDuration(videoInfo.length);
			_assetData.setType(videoInfo.streamType);
			_assetData.setPublisher((String) _channel.request("publisher"));
			// Read back from _assetData so the fallback type matches exactly what setType stored.
			_videoAssetType = _assetData.getType();

			// With no name, the stream is named after the video id.
			_streamData.setName(videoInfo.name != null ? videoInfo.name : videoInfo.id);

			_sessionData.setSessionId(_generateSessionId());

			// Counters restart keyed on the video id and content type. Ad start later restarts
			// them keyed on the ad id with type "ad".
			_counters.resetCounters(_activeAssetId, _videoAssetType);
			_updateQoSInfo();

			// The load item has playhead 0 and skips the timeline. It only updates history and is
			// reported immediately.
			TimelineItem item = new TimelineItem(_assetData, _streamData, _qosData, "load", 0.0);
			item.prevItemOfSameType = _history.getPreviousItemOfSameTypeWith(item);
			_history.updateWith(item);

			Long timerInterval = (Long)_channel.request("tracking_timer_interval");
			Report report = _reporterHelper.createReportForItem(item, timerInterval);

			Map<String, Object> data = new HashMap<String, Object>();
			data.put("report", report);
			_channel.trigger(new ContextEvent("context_data_available", data));

			// The session becomes active only after the load report has been triggered.
			_isTrackingSessionActive = true;

			return null;
		}

	};

	private final ICallback _onApiVideoUnload = new ICallback()
	{

		public Object call(Object param)
		{
			// Unlike _checkCall, only the session flag is checked here, so an unload is still
			// reported after the video has completed.
			if (!_isTrackingSessionActive)
			{
				Logger.warn(this, "#_onApiVideoUnload() > No active tracking session.");
				return null;
			}
			Logger.debug(this, "#_onApiVideoUnload()");

			Long timerInterval = (Long)_channel.request("tracking_timer_interval");

			TimelineItem item = new TimelineItem(_assetData, _streamData, _qosData, "unload", 0.0);
			item.prevItemOfSameType = _history.getPreviousItemOfSameTypeWith(item);
			_history.updateWith(item);

			Report report = _reporterHelper.createReportForItem(item, timerInterval);
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("report", report);
			_channel.trigger(new ContextEvent("context_data_available", data));

			// Closes the session. _isVideoComplete is left as it is until the next load resets it.
			_isTrackingSessionActive = false;

			return null;
		}

	};

	private final ICallback _onApiVideoStart = new ICallback()
	{

		public Object call(Object param)
		{
			if (!_checkCall("_onApiVideoStart"))
			{
				return null;
			}
			Logger.debug(this, "#_onApiVideoStart()");

			Double playhead = _getPlayhead();
			// A missing playhead aborts the start completely: the clock is not enabled and no item
			// is recorded.
			if (playhead == null || playhead.isNaN())
			{
				return null;
			}

			Map<String, Object> data = new HashMap<String, Object>();
			// Start passes reset=true to the clock, while api_play enables the clock with no
			// payload.
			data.put("reset", true);
			_channel.trigger(new ClockEvent("CLOCK_TRACKING_ENABLE", data));

			_updateQoSInfo();

			TimelineItem item = new TimelineItem(_assetData, _streamData, _qosData, "start", playhead);
			item.prevItemOfSameType = _history.getPreviousItemOfSameTypeWith(item);
			_placeItemOnTimeline(item);

			return null;
		}

	};

	private final ICallback _onApiVideoComplete = new ICallback()
	{

		public Object call(Object param)
		{
			if (!_checkCall("_onApiVideoComplete"))
			{
				return null;
			}
			Logger.debug(this, "#_onApiVideoComplete()");

			// The complete item is stamped with the asset duration, not the current playhead.
			TimelineItem item = new TimelineItem(_assetData, _streamData, _qosData, "complete", _assetData.getDuration());
			item.prevItemOfSameType = _history.getPreviousItemOfSameTypeWith(item);
			_placeItemOnTimeline(item);

			Long timerInterval = (Long)_channel.request("tracking_timer_interval");

			// A pause at playhead 0 follows the complete item, so the timeline ends paused before
			// the final quantum report is built.
			TimelineItem pauseItem = new TimelineItem(_assetData, _streamData, _qosData, "pause", 0.0);
			pauseItem.prevItemOfSameType = _history.getPreviousItemOfSameTypeWith(pauseItem);
			_placeItemOnTimeline(pauseItem);

			// The final quantum report passes true, while the periodic tick passes false. After
			// this, the clock is disabled with reset and _isVideoComplete blocks every gated
			// handler.
			Report report = _reporterHelper.createReportForQuantum(timerInterval, true);
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("report", report);
			_channel.trigger(new ContextEvent("context_data_available", data));

			Map<String, Object> fields = new HashMap<String, Object>();
			fields.put("reset", true);
			_channel.trigger(new ClockEvent("CLOCK_TRACKING_DISABLE", fields));

			_isVideoComplete = true;

			return null;
		}

	};

	private final ICallback _onApiPlay = new ICallback()
	{

		public Object call(Object param)
		{
			if (!_checkCall("_onApiPlay"))
			{
				return null;
			}
			Logger.debug(this, "#_onApiPlay()");

			Double playhead = _getPlayhead();
			if (playhead == null || playhead.isNaN())
			{
				return null;
			}

			// Play enables the clock before recording its item. Pause does the reverse: it records
			// the item first and disables the clock afterwards.
			_channel.trigger(new ClockEvent("CLOCK_TRACKING_ENABLE"));

			_updateQoSInfo();

			TimelineItem item = new TimelineItem(_assetData, _streamData, _qosData, "play", playhead);
			item.prevItemOfSameType = _history.getPreviousItemOfSameTypeWith(item);
			_placeItemOnTimeline(item);

			return null;
		}

	};

	private final ICallback _onApiPause = new ICallback()
	{

		public Object call(Object param)
		{
			if (!_checkCall("_onApiPause"))
			{
				return null;
			}
			Logger.debug(this, "#_onApiPause()");

			Double playhead = _getPlayhead();
			if (playhead == null || playhead.isNaN())
			{
				return null;
			}

			_updateQoSInfo();

			TimelineItem item = new TimelineItem(_assetData, _streamData, _qosData, "pause", playhead);
			item.prevItemOfSameType = _history.getPreviousItemOfSameTypeWith(item);
			_placeItemOnTimeline(item);

			// Disabled only after the pause item is on the timeline.
			_channel.trigger(new ClockEvent("CLOCK_TRACKING_DISABLE"));

			return null;
		}

	};

	private final ICallback _onApiBufferStart = new ICallback()
	{

		public Object call(Object param)
		{
			if (!_checkCall("_onApiBufferStart"))
			{
				return null;
			}
			Logger.debug(this, "#_onApiBufferStart()");

			Double playhead = _getPlayhead();
			if (playhead == null || playhead.isNaN())
			{
				return null;
			}

			_updateQoSInfo();

			// Buffering only records an item and leaves the clock running, so tracking ticks
			// continue during a buffer.
			TimelineItem item = new TimelineItem(_assetData, _streamData, _qosData, "buffer", playhead);
			item.prevItemOfSameType = _history.getPreviousItemOfSameTypeWith(item);
			_placeItemOnTimeline(item);

			return null;
		}

	};

	private final ICallback _onApiSeekStart = new ICallback()
	{

		public Object call(Object param)
		{
			if (!_checkCall("_onApiSeekStart"))
			{
				return null;
			}
			Logger.debug(this, "#_onApiSeekStart()");

			// Ad and chapter data are stashed, then cleared, so the asset reads as plain content
			// during the seek. Seek complete decides whether to restore them.
			_stashedAdData = _assetData.getAdData();
			_stashedChapterData = _assetData.getChapterData();

			_assetData.setAdData(null);
			_assetData.setType(_videoAssetType);
			_activeAssetId = _assetData.getVideoId();
			_assetData.setChapterData(null);

			return null;
		}

	};

	private final ICallback _onApiSeekComplete = new ICallback()
	{

		public Object call(Object param)
		{
			if (!_checkCall("_onApiSeekComplete"))
			{
				return null;
			}

			// Each request is sanitized with true. The branches below then handle null ad and
			// chapter info as being outside an ad or chapter.
			AdBreakInfo adInfo = (AdBreakInfo)_channel.request("ad_break_info");
			if (!_inputDataSanitizer.sanitizeAdBreakInfo(adInfo, true))
			{
				return null;
			}

			AdInfo ad = (AdInfo)_channel.request("ad_info");
			if (!_inputDataSanitizer.sanitizeAdInfo(ad, true))
			{
				return null;
			}

			ChapterInfo chapter = (ChapterInfo)_channel.request("chapter_info");
			if (!_inputDataSanitizer.sanitizeChapterInfo(chapter, true))
			{
				return null;
			}

			// Process Ad
			if (adInfo != null && ad != null)
			{
				// The pod id is the hashed video id, "_" and the break position, the same formula
				// as in ad start. Returning to the same break therefore rebuilds an equal id, e.g.
				// position 2 gives "<hash>_2".
				String podId = MD5.hash(_assetData.getVideoId()) + "_" + adInfo.position;
				// The stash is restored only when both the pod id and the position inside the pod
				// match. The pod position is stored as text, so it is parsed back to a long to
				// compare with ad.position.
				if (_stashedAdData != null && _stashedAdData.getPodId().equals(podId) && Long.parseLong(_stashedAdData.getPodPosition()) == ad.position)
				{
					_assetData.setAdData(_stashedAdData);
					_activeAssetId = _stashedAdData.getAdId();
				}
				else
				{
					// A new AdDao, with a fresh sid, is built only when no ad data is present,
					// which is the case after seek start cleared it. Counters are not reset here,
					// unlike ad start.
					if (_assetData.getAdData() == null)
					{
						_activeAssetId = ad.id;

						AdDao adData = new AdDao();
						adData.setAdId(_activeAssetId);
						adData.setLength(ad.length);
						adData.setResolver(adInfo.playerName);
						adData.setCpm(ad.cpm);
						adData.setPodId(podId);
						adData.setPodSecond(adInfo.startTime);
						adData.setPodPosition(""+ad.position);
						adData.setSid(_generateSessionId());
						_assetData.setAdData(adData);
					}
				}
				// The type becomes "ad" whether the ad data was restored or newly built.
				_assetData.setType("ad");
			}
			else
			{
				_assetData.setAdData(null);
				_assetData.setType(_videoAssetType);
				_activeAssetId = _assetData.getVideoId();
			}

			// Process chapter
			if (chapter != null)
			{
				// Chapters are matched by position alone. On a match, the stashed ChapterDao and
				// its original sid come back.
				if (_stashedChapterData != null && chapter.position == _stashedChapterData.getPosition())
				{
					_assetData.setChapterData(_stashedChapterData);
				}
				else
				{
					if (_assetData.getChapterData() == null)
					{
						ChapterDao chapterData = new ChapterDao();
						// Same id formula as chapter start, so a rebuilt chapter keeps the id but
						// gets a new sid.
						chapterData.setId(MD5.hash(_assetData.getVideoId()) + "_" + chapter.position);
						chapterData.setName(chapter.name);
						chapterData.setLength(chapter.length);
						chapterData.setPosition(chapter.position);
						chapterData.setOffset(chapter.startTime);
						chapterData.setSid(_generateSessionId());

						_assetData.setChapterData(chapterData);
					}
				}
			}
			else
			{
				_assetData.setChapterData(null);
			}

			// Stashes are dropped after every fully processed seek complete. If a sanitizer check
			// returned early above, they stay until the next seek start overwrites them or a load
			// clears them.
			_stashedAdData = null;
			_stashedChapterData = null;

			return null;
		}

	};

	private final ICallback _onApiAdStart = new ICallback()
	{

		public Object call(Object param)
		{
			if (!_checkCall("_onApiAdStart"))
			{
				return null;
			}

			AdBreakInfo adInfo = (AdBreakInfo) _channel.request("ad_break_info");
			if (!_inputDataSanitizer.sanitizeAdBreakInfo(adInfo, true))
			{
				return null;
			}

			VideoInfo videoInfo = (VideoInfo) _channel.request("video_info");
			if (!_inputDataSanitizer.sanitizeVideoInfo(videoInfo))
			{
				return null;
			}
			// A NaN break start time is replaced with the content playhead. This writes into the
			// AdBreakInfo object returned by the channel.
			if (adInfo.startTime.isNaN())
			{
				adInfo.startTime = videoInfo.playhead;
			}

			AdInfo ad = (AdInfo) _channel.request("ad_info");
			if (!_inputDataSanitizer.sanitizeAdInfo(ad, true))
			{
				return null;
			}

			Logger.debug(this, "#_onApiAdStart(id=" + ad.id + ", length=" + ad.length + ", player_name=" + adInfo.playerName + ", parent_name=" + _assetData.getVideoId() + ", pod_pos=" + ad.position + ", pod_offset=" + adInfo.startTime + ", cpm=" + ad.cpm + ")");

			_activeAssetId = ad.id;

			// Ad object	
			AdDao adData = new AdDao();
			adData.setAdId(_activeAssetId);
			adData.setLength(ad.length);
			adData.setResolver(adInfo.playerName);
			adData.setCpm(ad.cpm);
			// Same pod id formula that seek complete uses to match a stashed ad.
			adData.setPodId(MD5.hash(_assetData.getVideoId()) + "_" + adInfo.position);
			adData.setPodSecond(adInfo.startTime);
			adData.setPodPosition("" + ad.position);
			adData.setSid(_generateSessionId());

			_assetData.setAdData(adData);
			_assetData.setType("ad");

			// Counters are restarted for the ad, keyed on its id and type "ad".
			_counters.resetCounters(_activeAssetId, "ad");
			_updateQoSInfo();

			// The start item carries the content playhead from video info, not a position inside
			// the ad.
			TimelineItem item = new TimelineItem(_assetData, _streamData, _qosData, "start", videoInfo.playhead);
			item.prevItemOfSameType = _history.getPreviousItemOfSameTypeWith(item);
			_placeItemOnTimeline(item);

			return null;
		}

	};

	private final ICallback _onApiAdComplete = new ICallback()
	{

		public Object call(Object param)
		{
			if (!_checkCall("_onApiAdComplete"))
			{
				return null;
			}

			Logger.debug(this, "#_onApiAdComplete()");

			// Rejects an ad complete that arrives after the asset has already left the ad, for
			// example after a seek out of the break.
			if (!_assetData.getType().equals("ad"))
			{
				Logger.warn(this, "#_onApiAdComplete() > Ignoring the ad complete event, because we are no longer in an ad.");
				return null;
			}

			Double playhead = _getPlayhead();
			if (playhead.isNaN())
			{
				return null;
			}

			_updateQoSInfo();

			// A "play" item and then a "complete" item are placed at the same playhead, both still
			// carrying the ad data. Only afterwards is the asset reverted to content, so later
			// items describe the main video.
			TimelineItem pauseItem = new TimelineItem(_assetData, _streamData, _qosData, "play", playhead);
			pauseItem.prevItemOfSameType = _history.getPreviousItemOfSameTypeWith(pauseItem);
			_placeItemOnTimeline(pauseItem);

			TimelineItem completeItem = new TimelineItem(_assetData, _streamData, _qosData, "complete", playhead);
			completeItem.prevItemOfSameType = _history.getPreviousItemOfSameTypeWith(completeItem);
			_placeItemOnTimeline(completeItem);

			_assetData.setAdData(null);
			_assetData.setType(_videoAssetType);
			_activeAssetId = _assetData.getVideoId();

			return null;
		}

	};

	private final ICallback _onApiChapterStart = new ICallback()
	{

		public Object call(Object param)
		{
			if (!_checkCall("_onApiChapterStart"))
			{
				return null;
			}

			ChapterInfo chapter = (ChapterInfo)_channel.request("chapter_info");
			// Chapter start sanitizes with false, while seek complete passes true for the same
			// chapter info.
			if (!_inputDataSanitizer.sanitizeChapterInfo(chapter, false))
			{
				return null;
			}

			Logger.debug(this, "#_onApiChapterStart(name=" + chapter.name + ", length=" + chapter.length + ", position=" + chapter.position + ", chapter_offset=" + chapter.startTime + ")");

			Double playhead = _getPlayhead();
			if (playhead == null || playhead.isNaN())
			{
				return null;
			}

			ChapterDao chapterData = new ChapterDao();
			// The chapter id is the hashed video id, "_" and the chapter position, e.g. position 3
			// gives "<hash>_3". Seek complete builds the same id.
			chapterData.setId(MD5.hash(_assetData.getVideoId())+"_"+chapter.position);
			chapterData.setName(chapter.name);
			chapterData.setLength(chapter.length);
			chapterData.setPosition(chapter.position);
			chapterData.setOffset(chapter.startTime);
			chapterData.setSid(_generateSessionId());

			_assetData.setChapterData(chapterData);

			_updateQoSInfo();

			// When playback was in progress, a second "play" item is placed now that chapter data
			// is set, so the following time is recorded with the chapter attached.
			if (_timeline.getLast().eventType.equals("play"))
			{
				TimelineItem pauseItem = new TimelineItem(_assetData, _streamData, _qosData, _timeline.getLast().eventType, playhead);
				pauseItem.prevItemOfSameType = _history.getPreviousItemOfSameTypeWith(pauseItem);
				_placeItemOnTimeline(pauseItem);
			}

			Long timerInterval = (Long)_channel.request("tracking_timer_interval");

			// The report uses a copy with no ad data and the content type, so chapter reports
			// describe content even when a chapter starts inside an ad. _assetData keeps its own
			// ad fields.
			AssetDao assetDataCopy = new AssetDao(_assetData);
			assetDataCopy.setAdData(null);
			assetDataCopy.setType(_videoAssetType);

			// Like load, the chapter start item only updates history and is reported at once, not
			// placed on the timeline.
			TimelineItem startChapterItem = new TimelineItem(assetDataCopy, _streamData, _qosData, "chapter_start", playhead);
			startChapterItem.prevItemOfSameType = _history.getPreviousItemOfSameTypeWith(startChapterItem);
			_history.updateWith(startChapterItem);

			Report report = _reporterHelper.createReportForItem(startChapterItem, timerInterval); 
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("report", report);
			_channel.trigger(new ContextEvent("context_data_available", data));

			return null;
		}

	};

	private final ICallback _onApiChapterComplete = new ICallback()
	{

		public Object call(Object param)
		{
			if (!_checkCall("_onApiChapterComplete"))
			{
				return null;
			}

			Logger.debug(this, "#_onApiChapterComplete()");

			if (_assetData.getChapterData() == null)
			{
				Logger.warn(this, "#_onApiChapterComplete() > Ignoring the chapter complete event, because we are no longer in a chapter.");
				return null;
			}

			Double playhead = _getPlayhead();
			if (playhead == null || playhead.isNaN())
			{
				return null;
			}

			Long timerInterval = (Long)_channel.request("tracking_timer_interval");

			// The same copy pattern as chapter start keeps ad fields out of the chapter report.
			AssetDao assetDataCopy = new AssetDao(_assetData);
			assetDataCopy.setAdData(null);
			assetDataCopy.setType(_videoAssetType);

			_updateQoSInfo();

			TimelineItem completeChapterItem = new TimelineItem(assetDataCopy, _streamData, _qosData, "chapter_complete", playhead);
			completeChapterItem.prevItemOfSameType = _history.getPreviousItemOfSameTypeWith(completeChapterItem);
			_history.updateWith(completeChapterItem);

			Report report = _reporterHelper.createReportForItem(completeChapterItem, timerInterval);
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("report", report);
			_channel.trigger(new ContextEvent("context_data_available", data));

			// Chapter data is cleared only after the report was built from the copy, so the report
			// still carries the chapter.
			_assetData.setChapterData(null);

			// When playback was in progress, a fresh "play" item without chapter data is placed,
			// so following time is no longer recorded with the chapter.
			if (_timeline.getLast().eventType.equals("play"))
			{
				TimelineItem restartItem = new TimelineItem(_assetData, _streamData, _qosData, _timeline.getLast().eventType, playhead);
				restartItem.prevItemOfSameType = _history.getPreviousItemOfSameTypeWith(restartItem);
				_placeItemOnTimeline(restartItem);
			}

			return null;
		}

	};

	private final ICallback _onApiBitrateChange = new ICallback()
	{

		public Object call(Object param)
		{
			if (!_checkCall("_onApiBitrateChange"))
			{
				return null;
			}

			Logger.debug(this, "#_onApiBitrateChange()");

			Double playhead = _getPlayhead();
			if (playhead == null || playhead.isNaN())
			{
				return null;
			}

			Long timerInterval = (Long)_channel.request("tracking_timer_interval");

			_updateQoSInfo();

			// A bitrate change goes into history and a report immediately but never onto the
			// timeline.
			TimelineItem item = new TimelineItem(_assetData, _streamData, _qosData, "bitrate_change", playhead);
			item.prevItemOfSameType = _history.getPreviousItemOfSameTypeWith(item);
			_history.updateWith(item);

			Report report = _reporterHelper.createReportForItem(item, timerInterval);
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("report", report);
			_channel.trigger(new ContextEvent("context_data_available", data));

			return null;
		}

	};

	private final ICallback _onApiTrackError = new ICallback()
	{

		@SuppressWarnings("unchecked")
		public Object call(Object event)
		{
			Map<String, Object> eventData = (Map<String, Object>)((Event) event).getData();

			// Only the session is checked, not completion, so player errors after video complete
			// are still reported.
			if (!_isTrackingSessionActive)
			{
				Logger.warn(this, "#_onApiTrackError() > No active tracking session.");
				return null;
			}

			Double playhead = _getPlayhead();
			if (playhead == null || playhead.isNaN())
			{
				return null;
			}


			Logger.debug(this, "#_onApiTrackError(source=" + eventData.get("source") + ", err_id=" + eventData.get("error_id") + ")");

			//noinspection SimplifiableIfStatement
			if (!_trackExternalErrors && !eventData.get("source").equals(ERROR_SOURCE_PLAYER))
			{
				return null;
			}

			Long timerInterval = (Long)_channel.request("tracking_timer_interval");

			_updateQoSInfo();

			TimelineItem item = new TimelineItem(_assetData, _streamData, _qosData, "error", playhead );
			item.prevItemOfSameType = _history.getPreviousItemOfSameTypeWith(item);
			_history.updateWith(item);

			Report report = _reporterHelper.createReportForItem(item, timerInterval);
			// The error id and source are written onto the first entry of the report built for
			// this item.
			ReportEntry entry = report.getReportEntries().get(0);
			entry.eventData.setId((String)eventData.get("error_id"));
			entry.eventData.setSource((String)eventData.get("source"));

			Map<String, Object> data = new HashMap<String, Object>();
			data.put("report", report);
			_channel.trigger(new ContextEvent("context_data_available", data));

			return null;
		}

	};

	private final ICallback _onApiTrackInternalError = new ICallback()
	{

		public Object call(Object event)
		{
			//noinspection unchecked,SuspiciousMethodCalls
			Map<String, Object> eventData = (Map<String, Object>)((Event) event).getData();

			Logger.debug(this, "#_onApiTrackInternalError(source=" + eventData.get("source") + ", err_id=" + eventData.get("error_id") + ")");

			// There is no session or playhead check, and the item uses playhead 0. It gets no
			// prevItemOfSameType and is not recorded in history or on the timeline.
			TimelineItem item = new TimelineItem(_assetData, _streamData, _qosData, "error", 0.0);

			Long timerInterval = (Long)_channel.request("tracking_timer_interval");

			Report report = _reporterHelper.createReportForItem(item, timerInterval);
			ReportEntry entry = report.getReportEntries().get(0);
			entry.eventData.setId((String)eventData.get("error_id"));
			entry.eventData.setSource((String)eventData.get("source"));

			Map<String, Object> data = new HashMap<String, Object>();
			data.put("report", report);
			_channel.trigger(new ContextEvent("context_data_available", data));

			return null;
		}

	};

	private final ICallback _onClockTrackingTick = new ICallback()
	{

		public Object call(Object event)
		{
			//noinspection unchecked
			Map<String, Object> eventData = (Map<String, Object>)((Event) event).getData();

			if (!_checkCall("_onClockTrackingTick"))
			{
				return null;
			}

			// The interval comes from the tick payload, while other handlers request
			// tracking_timer_interval from the channel.
			Long timerInterval = (Long)eventData.get("timer_interval");
			Logger.debug(this, "#_onClockTrackingTick(interval=" + timerInterval + ")");

			Double playhead = _getPlayhead();
			if (playhead == null || playhead.isNaN())
			{
				return null;
			}

			// Active items always use the content type and no ad data, even while an ad is
			// playing.
			AssetDao assetDataCopy = new AssetDao(_assetData);
			assetDataCopy.setAdData(null);
			assetDataCopy.setType(_videoAssetType);

			_updateQoSInfo();

			TimelineItem item = new TimelineItem(assetDataCopy, _streamData, _qosData, "active", playhead);
			item.prevItemOfSameType = _history.getPreviousItemOfSameTypeWith(item);

			Logger.debug(this, "#_onClockTrackingTick() > Adding the ACTIVE event on the time-line.");
			// Uses the timeline's addActiveItem instead of _placeItemOnTimeline, then builds a
			// periodic quantum report with false as the final flag.
			_timeline.addActiveItem(item);
			_history.updateWith(item);

			Report report = _reporterHelper.createReportForQuantum(timerInterval, false);
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("report", report);
			_channel.trigger(new ContextEvent("context_data_available", data));

			return null;
		}

	};

	private final ICallback _onNetworkCheckStatusComplete = new ICallback()
	{

		public Object call(Object event)
		{
			//noinspection unchecked
			Map<String, Object> eventData = (Map<String, Object>)((Event) event).getData();
			// Replaces the constructor default of true. _onApiTrackError reads this flag when
			// filtering by error source.
			_trackExternalErrors = (Boolean)eventData.get("track_external_errors");

			Logger.debug(this, "#_onNetworkCheckStatusComplete(track_ext_err=" + String.valueOf(_trackExternalErrors) + ")");

			return null;
		}

	};

	private final ICallback _onInvalidInputData = new ICallback()
	{

		public Object call(Object event)
		{
			// The sanitizer's payload is wrapped in a plain "error" event on the same channel.
			_channel.trigger(new Event("error", event));
			return null;
		}

	};

	// ------------------------------------------------------------------------
	// Data Members (package access)
	// ------------------------------------------------------------------------

	final AdobeAnalyticsDao _adobeAnalyticsData = new AdobeAnalyticsDao();
	/**
	 * This DAO and the two final ones beside it survive _resetInternalState. Config fills the
	 * analytics and provider data, and load fills the user data and player name.
	 */
	final ServiceProviderDao _serviceProviderData = new ServiceProviderDao();
	final UserDao _userData = new UserDao();
	/**
	 * Replaced on every load, which also sets its session id.
	 */
	SessionDao _sessionData;

	/**
	 * Replaced with a new instance on every load.
	 */
	Counters _counters = new Counters();

	/**
	 * Null until the first video load creates it.
	 */
	Timeline _timeline;

	// ------------------------------------------------------------------------
	// Data Members (private access)
	// ------------------------------------------------------------------------

	private Boolean _isDestroyed = false;
	/**
	 * Set true only at the end of video load, and cleared by unload or reset.
	 */
	private Boolean _isTrackingSessionActive = false;
	/**
	 * Set by video complete and cleared only by the reset in the next load.
	 */
	private Boolean _isVideoComplete = false;
	/**
	 * Holds the current ad id while in an ad, otherwise the video id.
	 */
	private String _activeAssetId;
	/**
	 * The content type saved at load, restored whenever the asset leaves an ad.
	 */
	private String _videoAssetType;

	private History _history;

	/**
	 * Mutated in place by the ad, chapter and seek handlers. Chapter, tick and error paths build
	 * their reports from copies or from this object directly.
	 */
	private AssetDao _assetData;
	private StreamDao _streamData;
	private QoSDao _qosData;

	// Stashed data
	private AdDao _stashedAdData;
	/**
	 * Filled at seek start, then restored or discarded at seek complete, and cleared on every
	 * load.
	 */
	private ChapterDao _stashedChapterData;

	// Helpers
	private final Channel _channel;
	/**
	 * Created during field initialization with this, before the constructor body has assigned
	 * _channel.
	 */
	private final ReporterHelper _reporterHelper = new ReporterHelper(this);

	private Boolean _trackExternalErrors;
	private final InputDataSanitizer _inputDataSanitizer;

	// ------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------

	private static final String ERROR = "error";
	/**
	 * Compared with the event's "source" in _onApiTrackError when external error tracking is off.
	 */
	private static final String ERROR_SOURCE_PLAYER = "sourceErrorSDK";

}
