/*
 * Tracks advert playback on a live stream and turns it into analytics events and tracking pings. A
 * session is set up either by fetching the primary manifest URL (falling back to the secondary) or
 * from a playlist payload that is already parsed. Once it is INITIALISED, a VastPoller is built,
 * and each VAST payload it delivers is queued in mAdBreaks as an AdBreak. Timed metadata from the
 * player is matched by media id against the head of that queue to start and end adverts and breaks
 * and to fire due tracking reports. A single watchdog timer ends the advert or break when metadata
 * stops arriving, and the playback callbacks pause, resume or cancel it. The state-changing
 * methods are synchronized on the session so that the poller, metadata and watchdog callbacks do
 * not interleave.
 */
package com.velnodex.android.hls.analytic;

import android.text.TextUtils;

import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.xml.DashManifestParser;
import com.velnodex.android.xml.HlsManifestParser;
import com.velnodex.android.xml.PlaylistPayload;
import com.velnodex.android.xml.VastPayload;
import com.velnodex.android.xml.VastPoller;
import com.velnodex.hls.TimedMetadata;
import com.velnodex.hls.player.PlaybackState;
import com.velnodex.util.Constant;
import com.velnodex.util.ConversionUtils;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.event.EventSource;
import com.velnodex.util.net.YoHttpConnection;
import com.velnodex.util.net.YoHttpRequest;
import com.velnodex.util.net.YoHttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class SessionLive extends Session {

	/**
	 * Runs initialisation on Session.EXECUTOR, off the caller's thread. Every branch of
	 * initialiseFromSession ends by calling the callback with this session, including a non-CSM
	 * URL and failed requests, so callers must check getState().
	 */
	public static void create(final EventListener<Session> callback, final SessionProperties properties) {
		Session.EXECUTOR.submit(new Runnable() {
			@Override
			public void run() {
				new SessionLive(properties).initialiseFromSession(callback);
			}
		});
	}

	/**
	 * Makes no network request and works from the payload the proxy already parsed. The poller is
	 * built only when initialisation reached INITIALISED, and the callback runs at the end of the
	 * same executor task.
	 */
	static void createFromProxy(final EventListener<Session> callback, final SessionProperties properties, final PlaylistPayload playlistPayload) {
		Session.EXECUTOR.submit(new Runnable() {
			@Override
			public void run() {
				final SessionLive session = new SessionLive(properties);
				session.initialiseFromProxy(playlistPayload);
				if (session.getState() == State.INITIALISED) session.initialisePoller();
				callback.handle(new Event<Session>(session));
			}
		});
	}

	private VastPoller mVastPoller;
	/**
	 * Handle for the one pending watchdog; every schedule call cancels the previous handle before
	 * storing a new one.
	 */
	private Future<?> mAdvertEndWatchdog;
	private EventSource<TimedMetadata> mTimedMetadataEventSource;
	private EventListener<TimedMetadata> mTimedMetadataEventListener;
	/**
	 * Last advert metadata accepted, used for the duplicate and sequence checks; it is reset when
	 * a break ends.
	 */
	private TimedMetadata mLastTimedMetadata;
	/**
	 * First-in-sequence metadata whose media id matched no queued advert yet; it is replayed when
	 * the next VAST payload adds a break.
	 */
	private TimedMetadata mPendingTimedMetadata;
	/**
	 * Remaining filler time, set from the filler's duration and reduced by the target duration on
	 * each END-segment metadata.
	 */
	private int mFillerCountdown;

	private SessionLive(SessionProperties properties) {
		super(properties);
	}

	/**
	 * With endBreak true, or while metadata is pending, it ends the whole break. Otherwise it ends
	 * the current advert and fires its remaining reports, which in turn either ends the break or
	 * arms a break-end watchdog.
	 */
	public class MetadataWatchdog implements Runnable {
		private final Boolean mEndBreak;

		MetadataWatchdog(boolean endBreak) {
			mEndBreak = endBreak;
		}

		@Override
		public void run() {
			if (mEndBreak || mPendingTimedMetadata != null) {
				onAdvertBreakEnd();
			} else {
				onAdvertEnd(true);
			}
		}
	}

	private synchronized void cancelScheduleWatchdog() {
		if (mAdvertEndWatchdog != null) {
			// Passing false does not interrupt a watchdog whose run has already begun.
			mAdvertEndWatchdog.cancel(false);
			mAdvertEndWatchdog = null;
			YoLog.d(1024, Constant.getLogTag(), "Cancelled watchdog timer");
		}
	}

	@Override
	PlaybackMode getPlaybackMode() {
		return PlaybackMode.LIVE;
	}

	/*
	 * Finds the adbreak containing the advert with the given id and prunes the
	 * earlier adbreaks and the adverts before it, so that it becomes the first
	 * advert of the first adbreak. Returns 0, or -1 if the advert is not found.
	 */
	private synchronized int getFirstAdvertIndex(final String velnodexId) {
		int result = -1;
		if (mAdBreaks.size() == 0) return result;

		for (int i = 0; i < mAdBreaks.size(); i++) {
			AdBreak adbreak = mAdBreaks.get(i);
			int j = 0;
			for (Advert advert : adbreak.getAdverts()) {
				if (advert.getVelnodexId().equals(velnodexId)) break;
				j++;
			}
			// j equal to the list size means the id is not in this break. Example: breaks
			// [{a,b},{c,d,e}] and id d: the first break gives j=2, so it is skipped; the second
			// gives j=1, leaving {d,e}, and one remove(0) drops {a,b}, so index 0 of break 0 is d.
			if (j < adbreak.getAdverts().size()) {
				result = 0;
				adbreak.removeAdvertsBefore(j);
				if (i > 0) {
					for (int k = 0; k < i; k++) {
						mAdBreaks.remove(0);
					}
				}
				break;
			}
		}
		return result;
	}

	private int getMetadataTimeout(TimedMetadata metadata) {
		// The result is used as milliseconds by scheduleAdvertEnd, and the starting 2600 is
		// overwritten in every branch. Half the target duration is rounded, so 6001 gives 3000.5,
		// which becomes 3001. END-of-segment metadata uses the same fixed 2600 as the break-end
		// watchdog.
		int result = 2600;
		// If there is no metadata available, check at half the target duration interval.
		if (metadata == null) {
			result = (int) (Math.round((getSessionProperties().getTargetDuration() / 2D)));
		}
		else if (metadata.getTypeWithinSegment() == TimedMetadata.TypeWithinSegment.END) {
			result = 2600;
		} else {
			result = (int) (Math.round((getSessionProperties().getTargetDuration() / 2D)));
		}
		return result;
	}

	private boolean hasFillerExpired() {
		// Mutates state on every call, so it must run once per END-segment metadata; the
		// short-circuit in onTimedMetadataImpl ensures this. Example: filler 10000 and target 4000
		// leave 6000, then 2000, then -2000, so the filler expires on the third call.
		mFillerCountdown -= getSessionProperties().getTargetDuration();
		YoLog.d(512, Constant.getLogTag(), "- (" + getSessionProperties().getTargetDuration() + ") countdown: " + mFillerCountdown);
		return mFillerCountdown <= 0;
	}

	private void initialiseFromProxy(PlaylistPayload playlistPayload) {
		// A null payload leaves the state as the constructor set it, so createFromProxy then skips
		// building the poller.
		if (playlistPayload != null) {
			setScheme(playlistPayload.getScheme());
			setHostNode(playlistPayload.getHostNode());
			setSessionId(playlistPayload.getSessionIdentifier());
			setPort(playlistPayload.getPort());
			setQueryString(playlistPayload.getQueryString());
			setPlayerUrl(playlistPayload.getLocation());
			String analyticUrl = playlistPayload.getAnalyticUrl();
			if (TextUtils.isEmpty(analyticUrl)) {
				YoLog.e(Constant.getLogTag(), "Analytics URL not found in manifest payload");
				setState(State.NO_ANALYTICS);
			} else {
				setAnalyticsUrl(analyticUrl);
				setState(State.INITIALISED);
			}
		}
	}

	/**
	 * Primary flow: a non-CSM URL returns immediately; a successful GET is parsed; a failed GET
	 * falls over to the secondary URL when one is configured, and otherwise ends with
	 * NO_ANALYTICS.
	 */
	private void initialiseFromSession(final EventListener<Session> callback) {
		if (!isCsmUrl(getSessionProperties().getPrimaryUrl())) {
			YoLog.d(1, Constant.getLogTag(), "Primary Url is not a CSM URL: " + getSessionProperties().getPrimaryUrl());
			callback.handle(new Event<Session>(this));
			return;
		}

		YoHttpRequest request = new YoHttpRequest(getSessionProperties().getPrimaryUrl(), getSessionProperties().getUserAgent(), 
				getSessionProperties().getConnectTimeout(), getSessionProperties().getReadTimeout(), getSessionProperties().getRequestTimeout());
		// Captured because inside the anonymous listeners, this refers to the listener, not the
		// session.
		final SessionLive session = this;
		YoHttpConnection.get(request, new EventListener<YoHttpResponse>() {
			@Override
			public void handle(Event<YoHttpResponse> event) {
				final YoHttpResponse response = event.getPayload();
				if (response.isFailed()) {
					YoLog.e(Constant.getLogTag(), "Primary Url request failed: " + getSessionProperties().getPrimaryUrl() + ", status: " + 
							response.getStatus() + ", error: " + response.getErrorCode());
					if (!TextUtils.isEmpty(getSessionProperties().getSecondaryUrl())) {
						// A non-CSM secondary URL returns without changing the state, unlike a
						// failed secondary request, which sets NO_ANALYTICS.
						if (!isCsmUrl(getSessionProperties().getSecondaryUrl())) {
							YoLog.d(1, Constant.getLogTag(), "Secondary Url is not a CSM URL: " + getSessionProperties().getSecondaryUrl());
							callback.handle(new Event<Session>(session));
							return;
						}


						YoHttpRequest request = new YoHttpRequest(getSessionProperties().getSecondaryUrl(), getSessionProperties().getUserAgent(), 
								getSessionProperties().getConnectTimeout(), getSessionProperties().getReadTimeout(), getSessionProperties().getRequestTimeout());
						YoHttpConnection.get(request, new EventListener<YoHttpResponse>() {
							@Override
							public void handle(Event<YoHttpResponse> event) {
								final YoHttpResponse response2 = event.getPayload();
								if (response2.isFailed()) {
									YoLog.e(Constant.getLogTag(), "Secondary Url request failed: " + getSessionProperties().getSecondaryUrl() + ", status: " + 
											response2.getStatus() + ", error: " + response2.getErrorCode());
									setState(State.NO_ANALYTICS);
									callback.handle(new Event<Session>(session));
								} else {
									// Marked as failover before parsing, so it is set even if the
									// secondary manifest yields no analytics URL.
									setIsFailover(true);
									// The redirect target is preferred so that relative playlist
									// URIs resolve against the final location.
									String baseUrl = response2.getRedirectUrl();
									if (baseUrl == null) baseUrl = getSessionProperties().getSecondaryUrl();
									parseManifestResponse(response2, baseUrl);
									if (getState() == State.INITIALISED) initialisePoller();
									callback.handle(new Event<Session>(session));
								}
							}
						});		
					} else {
						setState(State.NO_ANALYTICS);
						callback.handle(new Event<Session>(session));
					}
				} else {
					String baseUrl = response.getRedirectUrl();
					if (baseUrl == null) baseUrl = getSessionProperties().getPrimaryUrl();
					parseManifestResponse(response, baseUrl);
					if (getState() == State.INITIALISED) initialisePoller();
					callback.handle(new Event<Session>(session));
				}
			}
		});
	}

	/**
	 * Builds the poller but does not start it; onPlaybackStart starts it on the first transition
	 * to playing. Without a policy handler, static and interactive prefetch are on and iframe
	 * prefetch is off.
	 */
	private void initialisePoller() {		
		if (getAnalyticsUrl() == null || getState() != State.INITIALISED) return;

		boolean pollStatic = mPolicyHandler == null || mPolicyHandler.shouldPrefetchNonLinearStaticResources();
		boolean pollIframe = mPolicyHandler != null && mPolicyHandler.shouldPrefetchIFrameResources();
		boolean pollInteractive = mPolicyHandler == null || mPolicyHandler.shouldPrefetchInteractiveUnits();
		mVastPoller = new VastPoller(getAnalyticsUrl(), pollStatic, pollIframe, pollInteractive, getSessionProperties());
		mVastPoller.addListener(new EventListener<VastPayload>() {

			@Override
			public void handle(Event<VastPayload> event) {
				onSessionStateChanged(event.getPayload());
			}
		});
	}

	private boolean isMetadataInSequence(TimedMetadata last, TimedMetadata met) {
		// Any pending metadata forces the out-of-sequence path in onTimedMetadataImpl, which
		// clears the pending value.
		if (mPendingTimedMetadata != null) {
			YoLog.d(32, Constant.getLogTag(), "Pending metatdata");
			return false;
		}
		return met.isInSequence(last);
	}

	private synchronized void onAdvertBreakStart() {
		// Idempotent. The current break is null if no VAST payload has been queued yet.
		if (isInAdBreak()) return;

		setInAdBreak(true);
		setCurrentAdBreak(mAdBreaks.size() > 0 ? mAdBreaks.get(0) : null);
		YoLog.d(256, Constant.getLogTag(), "*** AdBreak count: " + mAdBreaks.size());
		for (AnalyticEventListener listener : getListeners("breakstart")) {
			listener.onAdvertBreakStart(getCurrentAdBreak());
		}
	}

	/**
	 * Removes the head of mAdBreaks, taking it to be the current break. Clearing the last metadata
	 * stops the next break's first metadata from being treated as a duplicate.
	 */
	private synchronized void onAdvertBreakEnd() {
		if (!isInAdBreak()) return;

		setInAdBreak(false);
		for (AnalyticEventListener listener : getListeners("breakend")) {
			listener.onAdvertBreakEnd(getCurrentAdBreak());
		}		
		if (mAdBreaks.size() > 0) {
			mAdBreaks.remove(0);
			YoLog.d(256, Constant.getLogTag(), "*** Removed AdBreak, remaining: " + mAdBreaks.size());
		}
		mLastTimedMetadata = null;
		mPendingTimedMetadata = null;
		setCurrentAdvert(null);
		setCurrentAdBreak(null);
	}

	private synchronized void onAdvertStart(final Advert advert, final long startTime) {
		// Order matters: ending the previous advert may end and dequeue its break, and the break
		// start that follows then enters the new head break.
		onAdvertEnd(true);
		onAdvertBreakStart();
		// Set again because onAdvertBreakStart returns early when already in a break, which would
		// leave a stale current break.
		setCurrentAdBreak(mAdBreaks.size() > 0 ? mAdBreaks.get(0) : null);
		if (getCurrentAdBreak() == null) {
			YoLog.e(Constant.getLogTag(), "*** AdBreak is NULL ***");
			return;
		}
		setCurrentAdvert(advert);		
		advert.setStartMillis(startTime);
		if (advert.isFiller()) {
			mFillerCountdown = advert.getDuration();
			YoLog.d(512, Constant.getLogTag(), "Filler duration countdown: " + mFillerCountdown);
		}
		YoLog.d(256, Constant.getLogTag(), "*** Advert count: " + getCurrentAdBreak().getAdverts().size());
		for (AnalyticEventListener listener : getListeners("advertstart")) {
			listener.onAdvertStart(advert);
		}		

		// The impression and any trackers due at offset 0 fire immediately on start.
		fireImpressionReport(); 
		fireAllDueTrackingReports(0L);
	}

	private synchronized void onAdvertEnd(boolean fireProgressReports) {
		// Cancels the watchdog even when no advert is current.
		cancelScheduleWatchdog();
		if (getCurrentAdvert() == null) return;

		// Fire all tracking which may not have been fired but is due.
		mFillerCountdown = 0;
		if (fireProgressReports) {
			// Passing the full duration as the offset fires every tracker not yet sent.
			fireAllDueTrackingReports(getCurrentAdvert().getDuration());
		}

		for (AnalyticEventListener listener : getListeners("advertend")) {
			listener.onAdvertEnd(getCurrentAdvert());
		}

		getCurrentAdBreak().removeAdvert(getCurrentAdvert());
		YoLog.d(256, Constant.getLogTag(), "*** Removed advert, remaining: " + getCurrentAdBreak().getAdverts().size());
		setCurrentAdvert(null);

		// With adverts still left in the break, the break end is only scheduled after 2600ms, so
		// metadata for the next advert must arrive to keep the break alive.
		if (getCurrentAdBreak().getAdverts().isEmpty()) {
			onAdvertBreakEnd();
		} else {
			scheduleAdvertBreakEnd();
		}
	}

	@Override
	public synchronized void onPlaybackBufferingEnd() {
		super.onPlaybackBufferingEnd();

		// Only reschedules once playback is actually playing again.
		if (getPlaybackState() != PlaybackState.PLAYING) return;

		if (getCurrentAdvert() != null) {
			getCurrentAdvert().ResumedAt(System.currentTimeMillis());
			// Resumes advert timing and arms the watchdog with the null-metadata timeout of half
			// the target duration.
			scheduleAdvertEnd(null);
		} else {
			scheduleAdvertBreakEnd();
		}
	}	

	@Override
	public synchronized void onPlaybackBufferingStart() {
		super.onPlaybackBufferingStart();

		// When paused, onPlaybackPause has already cancelled the watchdog and recorded the pause
		// time, so nothing is repeated here.
		if (getPlaybackState() != PlaybackState.PAUSED) {
			cancelScheduleWatchdog();
			if (getCurrentAdvert() != null) {
				getCurrentAdvert().PausedAt(System.currentTimeMillis());
			}
		}
	}

	@Override
	public synchronized void onPlaybackPause() {		
		if (getPlaybackState() == PlaybackState.PAUSED) return;

		super.onPlaybackPause();

		cancelScheduleWatchdog();
		// While buffering, the pause time was already recorded by onPlaybackBufferingStart.
		if (getCurrentAdvert() != null && !isPlaybackBuffering()) {
			getCurrentAdvert().PausedAt(System.currentTimeMillis());
		}
	}

	@Override
	public synchronized void onPlaybackStart() {		
		PlaybackState priorState = getPlaybackState();
		// Resumes only from a plain pause; a resume while buffering is handled by
		// onPlaybackBufferingEnd.
		if (priorState == PlaybackState.PAUSED && !isPlaybackBuffering()) {
			if (getCurrentAdvert() != null) {
				getCurrentAdvert().ResumedAt(System.currentTimeMillis());
				scheduleAdvertEnd(null);
			} else {
				scheduleAdvertBreakEnd();
			}
		}

		if (priorState == PlaybackState.PLAYING) return;

		super.onPlaybackStart();

		// The poller starts on the first transition to playing and is not restarted while it runs.
		if (mVastPoller == null || mVastPoller.isRunning()) return;

		mVastPoller.start();
	}

	private synchronized void onSessionStateChanged(final VastPayload vastPayload) {
		final List<Advert> adList = vastPayload.getAdverts();
		YoLog.d(4, Constant.getLogTag(), "Received: " + adList.size() + " adverts");
		if (adList.isEmpty()) return;

		// Create and populate a new AdBreak from VAST
		int duration = 0;
		for (Advert advert : adList) {
			duration += advert.getDuration();
		}
		AdBreak adbreak = new AdBreak(adList.get(0).getStartMillis(), duration);
		adbreak.setAdverts(adList);
		adbreak.setVastBytes(vastPayload.getRaw().getBytes());
		mAdBreaks.add(adbreak);
		YoLog.d(256, Constant.getLogTag(), "Parsed VAST, added new AdBreak (number of breaks:" + mAdBreaks.size() + ")");

		// If we have pending metadata, process it now
		if (mPendingTimedMetadata != null) {
			YoLog.d(32, Constant.getLogTag(), "Process pending metadata: " + mPendingTimedMetadata);
			onTimedMetadataImpl(mPendingTimedMetadata);
			mPendingTimedMetadata = null;
		}

		for (AnalyticEventListener listener : getListeners("vast")) {
			listener.onVastReceived(vastPayload);
		}
	}

	private synchronized void onTimedMetadata(TimedMetadata timedMetadata) {
		YoLog.d(32, Constant.getLogTag(), "(Session:" + Integer.toHexString(System.identityHashCode(this)) + 
				") Received metadata: " + timedMetadata + ", timestamp: " + timedMetadata.getTimestamp());
		onTimedMetadataImpl(timedMetadata);
	}

	private synchronized void onTimedMetadataImpl(TimedMetadata currentTimetadata) {
		// Metadata is ignored while buffering.
		if (isPlaybackBuffering()) {
			YoLog.w(Constant.getLogTag(), "Playback buffering - should not be receiving timed metadata");
			return;
		}
		if (currentTimetadata == null || !currentTimetadata.isAdvert()) {
			YoLog.d(32, Constant.getLogTag(), "Non-advert metadata: " + currentTimetadata);
			return;
		}

		// Re-armed before the duplicate check, so repeated metadata for the same advert keeps the
		// advert-end watchdog from firing.
		scheduleAdvertEnd(currentTimetadata);

		if (currentTimetadata.isDuplicate(mLastTimedMetadata)) {
			YoLog.d(32, Constant.getLogTag(), "Duplicate metadata: " + currentTimetadata);
			return;
		}

		// Match the active advert from metadata
		final String velnodexId = currentTimetadata.getMediaId();
		int index = getFirstAdvertIndex(velnodexId);
		// An unmatched id still enters a break, and first-in-sequence metadata is kept until VAST
		// for it arrives.
		if (index == -1) {
			if (currentTimetadata.isFirstInSequence()) {
				YoLog.d(32, Constant.getLogTag(), "Pending metadata for advert: " + velnodexId);
				mPendingTimedMetadata = currentTimetadata;
				mLastTimedMetadata = null;
			}
			onAdvertBreakStart();
			return;
		}

		// A successful match always returns 0, and the matched advert sits at the head of the head
		// break after pruning.
		Advert advert = mAdBreaks.get(0).getAdverts().get(index);
		Advert currentAdvert = getCurrentAdvert();
		if (isMetadataInSequence(mLastTimedMetadata, currentTimetadata)) {
			if (currentTimetadata.isFirstInSequence()) {
				onAdvertStart(advert, System.currentTimeMillis());
			} else if (currentTimetadata.isLastInSequence()) {
				// A filler's last-in-sequence metadata does not end it; fillers end through the
				// countdown or the watchdog.
				if (currentAdvert == null || currentAdvert.isFiller()) {
					// Do not fire tracking data yet for a filler advert.
				} else {
					onAdvertEnd(true);
				}
			} else if (currentAdvert != null) {
				if (currentTimetadata.getTypeWithinSegment() == TimedMetadata.TypeWithinSegment.END 
						&& currentAdvert.isFiller() && hasFillerExpired()) {
					YoLog.d(512, Constant.getLogTag(), "Filler expired, ending advert and break");
					onAdvertEnd(true);
				} else {
					// The playback offset is clamped to 0. Example: start 1000 and timestamp 16000
					// give 15000, so reports due up to that point fire.
					fireAllDueTrackingReports(Math.max(currentTimetadata.getTimestamp() - currentAdvert.getStartMillis(), 0));
				}
			} else {
				onAdvertBreakStart();
			}
			mLastTimedMetadata = currentTimetadata;
		} else {
			YoLog.d(32, Constant.getLogTag(), "Metadata out of sequence");
			mPendingTimedMetadata = null;
			// Out of sequence, which includes any replay of pending metadata.
			if (currentAdvert == null) {
				if (currentTimetadata.isFirstInSequence()) {
					onAdvertStart(advert, System.currentTimeMillis());
				} else {
					// No advert is playing and this is not its start: end the break after a delay.
					scheduleAdvertBreakEnd();
				}
			} else if (currentAdvert != null && !currentAdvert.getVelnodexId().equals(advert.getVelnodexId())) {
				onAdvertEnd(true);
				if (currentTimetadata.isFirstInSequence()) {
					onAdvertStart(advert, System.currentTimeMillis());
				}
			}
			mLastTimedMetadata = currentTimetadata;
		}
	}

	private void parseManifestResponse(final YoHttpResponse response, String baseUrl) {
		// Decoded with the platform default charset.
		String manifest = new String(response.getContent());
		PlaylistPayload playlistPayload = null;
		if (isHlsManifest(manifest)) {
			YoLog.d(1, Constant.getLogTag(), "Processing HLS master playlist: " + baseUrl);
			playlistPayload = HlsManifestParser.parse(baseUrl, manifest, baseUrl.substring(0, baseUrl.lastIndexOf("/")) + "/");
		} else {
			YoLog.d(1, Constant.getLogTag(), "Processing DASH manifest: " + baseUrl);
			playlistPayload = DashManifestParser.parse(manifest.getBytes());
		}
		if (playlistPayload != null) {
			setAnalyticsUrl(playlistPayload.getAnalyticUrl());
			setScheme(playlistPayload.getScheme());
			setHostNode(playlistPayload.getHostNode());
			setSessionId(playlistPayload.getSessionIdentifier());
			setPort(playlistPayload.getPort());
			setQueryString(playlistPayload.getQueryString());
			setPlayerUrl(playlistPayload.getLocation());
			// The analytics URL is stored even when empty, and that emptiness alone decides
			// between INITIALISED and NO_ANALYTICS.
			setState(TextUtils.isEmpty(playlistPayload.getAnalyticUrl()) ? State.NO_ANALYTICS : State.INITIALISED);
			YoLog.d(1, Constant.getLogTag(), "Successful, url: " + getPlayerUrl());
		} else {
			setState(State.NO_ANALYTICS);
			YoLog.d(1, Constant.getLogTag(), "Playlist/manifest processing unsuccessful");
		}
	}

	@Override
	void pingUrl(Advert advert, String eventType, String url, SessionProperties properties, int trackingTime) {

		if (advert == null || TextUtils.isEmpty(eventType) || TextUtils.isEmpty(url)) return;

		final String rawString = advert.getLinearCreative().getAssetUri();
		String assetUri = rawString;
		String contentPlayhead = "00:00:00";
		try {
			assetUri = URLEncoder.encode(assetUri, "UTF-8");
			contentPlayhead = URLEncoder.encode(contentPlayhead, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		//Random number generator for cache busting.
		Random rand = new Random();
		// nextInt(100000000) plus 10000000 gives values from 10000000 to 109999999, so the cache
		// buster has eight or nine digits.
		String cacheBust = Integer.toString(rand.nextInt(100000000) + 10000000);

		//Substitute relevant macros in the given string.
		String ts = ConversionUtils.millisToTimeString(trackingTime);
		url = url.replace("[ASSETURI]", assetUri);
		url = url.replace("[CACHEBUSTING]", cacheBust);
		url = url.replace("[CONTENTPLAYHEAD]", contentPlayhead);
		// The actual duration comes from trackingTime through ConversionUtils and is substituted
		// without URL encoding.
		url = url.replace("[YO:ACTUAL_DURATION]", ts);

		// Send the report without registering a listener (forget).
		YoLog.d(16, Constant.getLogTag(), "Ping report url: " + url);
		YoHttpRequest request= new YoHttpRequest(url, properties.getUserAgent());
		YoHttpConnection.getForget(request);
	}

	private synchronized void scheduleAdvertBreakEnd() {
		// The old watchdog is cancelled even when there is no executor to schedule a new one.
		cancelScheduleWatchdog();
		if (mExecutor != null) {
			mAdvertEndWatchdog = mExecutor.schedule(new MetadataWatchdog(true), 2600L, TimeUnit.MILLISECONDS);
			YoLog.d(1024, Constant.getLogTag(), "Scheduled adbreak end watchdog timer: 2600ms");
		}
	}

	private synchronized void scheduleAdvertEnd(TimedMetadata metadata) {
		cancelScheduleWatchdog();
		if (mExecutor != null) {
			final int timeout = getMetadataTimeout(metadata);
			mAdvertEndWatchdog = mExecutor.schedule(new MetadataWatchdog(false), timeout, TimeUnit.MILLISECONDS);
			YoLog.d(1024, Constant.getLogTag(), "Scheduled advert end watchdog timer: " + timeout + "ms");
		}
	}

	public void setTimedMetadataSource(EventSource<TimedMetadata> eventSource) {
		mTimedMetadataEventSource = eventSource;
		// The listener is kept so that shutdown can remove the same instance.
		mTimedMetadataEventListener = new EventListener<TimedMetadata>() {

			@Override
			public void handle(Event<TimedMetadata> event) {
				onTimedMetadata(event.getPayload());
			}
		};
		mTimedMetadataEventSource.addListener(mTimedMetadataEventListener);
	}

	@Override
	public synchronized void shutdown() {
		super.shutdown();
		// Detaches from the metadata source and stops the poller, so no further metadata or VAST
		// callbacks reach this session.
		if (mTimedMetadataEventSource != null) {
			mTimedMetadataEventSource.removeListener(mTimedMetadataEventListener);
		}
		mTimedMetadataEventListener = null;			
		
		if (mVastPoller != null) {
			mVastPoller.shutdown();
			mVastPoller = null;
		}
		YoLog.d(256, Constant.getLogTag(), "resources released");
	}
}
