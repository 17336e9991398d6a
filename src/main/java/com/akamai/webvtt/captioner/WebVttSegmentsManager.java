/*
 * Downloads WebVTT subtitle segments listed by a playlist, or a single .vtt file, on a background
 * thread; it decrypts AES-encrypted segments, parses them into cues and serves the cues active at
 * a given playback time. The worker thread started by start() loads the playlist, fetches each
 * segment URL not yet processed, and appends its cues to a shared list guarded by a ReentrantLock,
 * which getTrackCues reads from the caller's thread under the same lock. For live playlists the
 * thread reloads every 5 seconds, drops the cues of segments that left the playlist, and once
 * derives a DVR start timestamp that getStartOffset reports. stop() sets a volatile flag that the
 * worker checks between steps, then joins the thread.
 */
package com.akamai.webvtt.captioner;

import android.text.format.Time;
import android.util.Log;

import com.akamai.webvtt.parser.WebVttParser;
import com.akamai.webvtt.parser.WebVttTimestamp;
import com.akamai.webvtt.parser.WebVttTimings;
import com.akamai.webvtt.parser.WebVttTrackCue;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class WebVttSegmentsManager {
	private ArrayList<WebVttTrackCue> mCues;
	/**
	 * Keys are unique identifiers of cues already added, and the values are unused empty strings,
	 * so a cue whose identifier repeats across segments is stored once; cues without an identifier
	 * are always added.
	 */
	private Map<String, String> mCuesHash;
	/**
	 * mPreviousSegments holds the list from before the latest reload, and is compared with
	 * mSegments to find segments that dropped out.
	 */
	private ArrayList<SubtitlesSegment> mSegments, mPreviousSegments;
	private PlaylistProcessorThread mProcessorThread;
	private boolean mIsLive = false;
	private String mSegmentsPlaylistUrl, mPlaylist = null;
	/**
	 * URLs of segments whose download, decryption and parse all succeeded; they are used only on
	 * the worker thread.
	 */
	private Set<String> mProcessedUrls = new HashSet<String>();
	private volatile WebVttTimestamp mDvrStartTimestamp = null;
	/**
	 * Wall-clock moment at which mDvrStartTimestamp was computed.
	 */
	private Date mDSTdate = new Date();
	private volatile boolean mStop = false;
	private Hashtable<String, String> mCookies;
	private final Lock mLock;
	private final String TAG = "CCPlugin.WebVttSegmentsManager";

	public WebVttSegmentsManager(String segmentsPlaylistUrl, Hashtable<String, String> cookies) {
		mSegmentsPlaylistUrl = segmentsPlaylistUrl;
		mCues = new ArrayList<WebVttTrackCue>();
		mCuesHash = new HashMap<String, String>();
		mLock = new ReentrantLock();
		mCookies = cookies;
	}

	public void start() {
		// Only the first call creates a thread; later calls, even after stop(), do nothing.
		if(mProcessorThread != null)
			return;

		mProcessorThread = new PlaylistProcessorThread();
		mProcessorThread.start();
	}

	public void stop() {
		// The flag is only checked between steps, so the join waits out any download already under
		// way; an interrupt of the caller ends the wait silently.
		if(mProcessorThread != null && mProcessorThread.isAlive()) {
			Log.d(TAG, "Stopping processor thread");
			mStop = true;
			try {
				mProcessorThread.join();
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Uses a half-open interval: a cue from 1000 to 3000 ms is returned for 1000 and 2999 but not
	 * for 3000. The returned list is new, so the caller may use it without the lock.
	 */
	public ArrayList<WebVttTrackCue> getTrackCues(long trackTimeMilliseconds) {
		ArrayList<WebVttTrackCue> cues = new ArrayList<WebVttTrackCue>();
		try {
			mLock.lock();
			for(WebVttTrackCue cue : mCues) {
				WebVttTimings timings = cue.getCueTimings();
				if(timings.getStartTime().getMilliseconds() <= trackTimeMilliseconds &&
						timings.getEndTime().getMilliseconds() > trackTimeMilliseconds)
					cues.add(cue);
			}
		}
		finally {
			mLock.unlock();
		}

		return cues;
	}

	public long getStartOffset() {
		// Returns 0 for a complete playlist, and also for a live one until the DVR timestamp
		// exists.
		return (mIsLive && mDvrStartTimestamp != null)? mDvrStartTimestamp.getMilliseconds() + (new Date().getTime() - mDSTdate.getTime()) : 0;
	}

	private class PlaylistProcessorThread extends Thread {
		/**
		 * Next moment at which to reload the playlist; it stays null until the first successful
		 * download.
		 */
		private Time mReloadTime = null;
		private int mUnchangedCount = 0;
		private int mLastSegmentDuration = 0;

		public void run() {
			try {
				try {
					URL url = new URL(mSegmentsPlaylistUrl);
					// A path ending in .vtt is handled as one segment that is processed once,
					// after which the thread ends; a malformed URL falls through to playlist mode.
					if(url.getPath().endsWith(".vtt")) {
						Log.d(TAG, "Working in VTT direct access mode");
						mSegments = new ArrayList<SubtitlesSegment>();
						SubtitlesSegment segment = new SubtitlesSegment();
						segment.setUrl(mSegmentsPlaylistUrl);
						mSegments.add(segment);
						processSubtitlesSegments();
						return;
					}
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				}

				while(!mStop) {
					if(mStop)
						break;

					if(mReloadTime != null) {
						Time timeNow = new Time();
						timeNow.setToNow();
						// Polls every 200 ms instead of sleeping the whole interval, so stop() is
						// noticed within about 200 ms.
						if(Time.compare(timeNow,  mReloadTime) < 0) {
							sleep(200); // sleep until reload time is here
							continue;
						}
					}

					if(mStop)
						break;

					if(!parseSegmentVariantList()) {
						Log.e(TAG, "Failed to parse segment's variant list");
						// A live playlist is loaded again at the next reload time.
						if(!mIsLive)
							break;
						mReloadTime.setToNow();
						mReloadTime.set(mReloadTime.toMillis(false) + 5000);
					}

					// A complete playlist is processed once and the loop exits.
					if(!mIsLive)
						break;
				}
			}
			catch(InterruptedException e) {
			}
		}

		private boolean parseSegmentVariantList() {
			HttpDownloader downloader = new HttpDownloader();
			downloader.setCookies(mCookies);
			byte[] buffer = downloader.loadFile(mSegmentsPlaylistUrl, false);
			if(buffer == null) {
				Log.e(TAG, "Failed to load " + mSegmentsPlaylistUrl);
				return false;
			}

			if(mStop)
				return false;

			// Bytes are decoded with the platform default charset.
			String playlistText = new String(buffer);
			if(mReloadTime == null)
				mReloadTime = new Time();

			mReloadTime.setToNow();

			int waitMillis = 5000;

			// The reload is scheduled a fixed 5 seconds after this download, whatever the segment
			// durations are.
			mReloadTime.set(mReloadTime.toMillis(false) + waitMillis);

			// Kept before mSegments is replaced, for the cue removal step below.
			mPreviousSegments = mSegments;

			if(mStop)
				return false;

			PlaylistParser parser = new PlaylistParser();
			mSegments = parser.parseSubtitlesPlaylist(mSegmentsPlaylistUrl, playlistText, mCookies);
			// An empty parse result counts as a failure and leaves mSegments empty.
			if(mSegments.size() == 0) {
				Log.e(TAG, "Invalid playlist " + mSegmentsPlaylistUrl);
				return false;
			}

			// A playlist that the parser does not report as complete is treated as live and
			// reloaded.
			mIsLive = !parser.isComplete();
			if(mStop)
				return false;

			processSubtitlesSegments();
			if(mStop)
				return false;

			if(mIsLive && mDvrStartTimestamp == null && mCues.size() > 0) {
				Log.d(TAG, "Calculating the initial DVR start offset");

				// end time of the last cue, reduced by 45 seconds and by the
				// duration of trailing empty segments, gives the DVR start
				long totalEmptySegmentDurationMillis = 0;
				// Walks back from the last segment, summing the durations of consecutive empty
				// segments until the first one with cues.
				for(int i = mSegments.size() - 1; i >= 0; --i) {
					if(!mSegments.get(i).isEmpty())
						break;

					totalEmptySegmentDurationMillis += (mSegments.get(i).getDuration() * 1000);
				}

				// For example, a last cue ending at 120000 ms with two trailing empty 6-second
				// segments gives 120000 - 45000 - 12000 = 63000 ms. This is computed only once, at
				// the first live reload that has cues.
				// getStartOffset adds the wall-clock time elapsed since this moment to the DVR
				// start timestamp.
				mDSTdate = new Date();
				mDvrStartTimestamp = new WebVttTimestamp(mCues.get(mCues.size() - 1).getCueTimings().getEndTime().getMilliseconds() - 45000 - totalEmptySegmentDurationMillis);
				Log.d(TAG, "Initial DVR start offset: " + String.valueOf(mDvrStartTimestamp));
			}

			if(mStop)
				return false;

			// remove unused cues from 'mCues'
			if(mPreviousSegments != null) {
				// For each old segment URL absent from the new list, its cues are removed under
				// the lock and the URL is forgotten; this compares every pair of old and new
				// segments.
				for(int i = 0; i < mPreviousSegments.size(); ++i) {
					boolean still_playing = false;
					String url = mPreviousSegments.get(i).getUrl();

					for(SubtitlesSegment segment: mSegments) {
						if(segment.getUrl().equals(url)) {
							still_playing = true;
							break;
						}
					}

					if(!still_playing) {
						// remove all track cues for this segment
						try
						{
							mLock.lock();
							Iterator<?> it = mCues.iterator();
							while(it.hasNext()) {
								WebVttTrackCue cue = (WebVttTrackCue)it.next();
								if(cue.getSegmentUrl().equals(url))
									it.remove();
							}
						}
						finally {
							mLock.unlock();
						}

						// schedule re-processing
						mProcessedUrls.remove(url);
					}
				}
			}

			mUnchangedCount = 0;

			return true;
		}

		private void processSubtitlesSegments() {
			int i;

			for(i = 0; i < mSegments.size(); ++i) {
				if(mStop)
					break;

				// Skips finished URLs, so each reload fetches only new segments or ones that
				// failed earlier.
				if(mProcessedUrls.contains(mSegments.get(i).getUrl()))
					continue;

				if(mStop)
					break;

				HttpDownloader downloader = new HttpDownloader();
				downloader.setCookies(mCookies);
				byte[] buffer = downloader.loadFile(mSegments.get(i).getUrl(), false);
				if(mStop) break;

				if(buffer == null) {
					Log.e(TAG, "Failed to load segment data");
					// The URL is not recorded, so the segment is tried again on the next reload.
					continue;
				}

				if(mSegments.get(i).getKeyInfo() != null) {
					buffer = decryptSegment(mSegments.get(i), buffer);
					if(buffer == null) {
						Log.e(TAG, "Failed to decrypt segment data");
						continue;
					}
				}

				if(mStop) break;

				WebVttParser parser = new WebVttParser();
				if(!parser.parseWebVttFile(mSegments.get(i).getUrl(), buffer)) {
					Log.e(TAG, "Failed to parse WEBVTT segment data");
					continue;
				}

				if(mStop) break;

				ArrayList<WebVttTrackCue> cues = parser.getCues();
				if(cues.size() > 0) {
					// Marks the segment as having cues; the trailing-empty-segment sum in the DVR
					// calculation depends on this.
					mSegments.get(i).setIsEmpty(false);

					try {
						// The lock is held only while appending, so getTrackCues never iterates
						// mCues during a change.
						mLock.lock();
						for(int j = 0; j < cues.size(); ++j) {
							WebVttTrackCue cue = cues.get(j);
							if(cue.getUniqueIdentifier() != null) {
								if(!mCuesHash.containsKey(cue.getUniqueIdentifier())) {
									mCuesHash.put(cue.getUniqueIdentifier(), "");
									mCues.add(cue);
								}
							}
							else
								mCues.add(cue);
						}
					}
					finally {
						mLock.unlock();
					}
				}

				// Recorded even when the parse yields no cues, so segments without cues are not
				// fetched again.
				mProcessedUrls.add(mSegments.get(i).getUrl());
			}
		}
	}

	private byte[] decryptSegment(SubtitlesSegment segment, byte[] encryptedData) {
		KeyInfo keyInfo = segment.getKeyInfo();

		Log.d(TAG, "Encrypted segment size: " + String.valueOf(encryptedData.length));
		Log.d(TAG, "Key info size: " + String.valueOf(keyInfo.getKeyData().length));

		byte[] iv = keyInfo.getIV();

		// Without an explicit IV, the media sequence number becomes a 16-byte big-endian value, as
		// in HLS AES-128: sequence 258 gives bytes 12 to 15 of 00 00 01 02, with all earlier bytes
		// zero.
		if(iv == null) {
			iv = new byte[16];
			int sequence = segment.getMediaSequence();
			iv[12] = (byte) (sequence >>> 24);
			iv[13] = (byte) (sequence >>> 16);
			iv[14] = (byte) (sequence >>> 8);
			iv[15] = (byte) (sequence);
		}

    	try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
	    	// The key data is used directly as the AES key, so it must be 16, 24 or 32 bytes long
	    	// or init throws InvalidKeyException.
	    	SecretKeySpec key = new SecretKeySpec(keyInfo.getKeyData(), "AES");

			IvParameterSpec ivSpec = new IvParameterSpec(iv);
	    	cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

			return cipher.doFinal(encryptedData);
		} catch (NoSuchPaddingException e) {
			Log.e(TAG, e.getLocalizedMessage());
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, e.getLocalizedMessage());
		} catch (InvalidKeyException e) {
			Log.e(TAG, e.getLocalizedMessage());
		} catch (InvalidAlgorithmParameterException e) {
			Log.e(TAG, e.getLocalizedMessage());
		} catch (BadPaddingException e) {
			Log.e(TAG, e.getLocalizedMessage());
		} catch (IllegalBlockSizeException e) {
			Log.e(TAG, e.getLocalizedMessage());
			e.printStackTrace();
		}

		return null;
	}
}
