package com.ixletor.vstb.eventlogger.hidden.utils;

import com.ixletor.vstb.exposed.player.model.ad.AdType;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * A concrete implementation of PlayerProgressMarkerLogHelper based on percentage of the playback progress.
 * 
 * The percentage is calculated on the clip duration without stitched-in ads, so time spent in
 * stitched-in ads (and dynamic ads replaced by stitched ones) does not count towards the progress.
 * Whatever percent markers are crossed at the given time are reported together
 * (see {@link #getReportableMarkerList(long)}).
 */
public class PlaybackProgressPercentLogHelper implements PlayerProgressMarkerLogHelper  {

	private static final int HUNDRED_PERCENT = 100;

	/**
	 * Key is a marker percent; value is true once that marker has been reported or passed, false
	 * while it is still pending.
	 */
	private Map<Byte, Boolean> mIsMarkerEnabled = new HashMap<Byte, Boolean>();
	private long mClipDuration;
	private List<CuePoint> mCuePoints;

	public PlaybackProgressPercentLogHelper(long startPosition, long clipDuration, 
			List<CuePoint> cuePoints, byte... enabledMarkers) {
		mClipDuration = clipDuration;
		mCuePoints = Collections.unmodifiableList(cuePoints == null? Collections.<CuePoint>emptyList() 
				: cuePoints);
		for (int loop = 0; loop < enabledMarkers.length; loop++) {
			mIsMarkerEnabled.put(enabledMarkers[loop], Boolean.FALSE);
		}
		// Markers already passed at the start position are marked visited, so resuming mid-clip
		// does not report them.
		onSeekUpdateReportableMarker(startPosition);
	}

	/**
	 * @see PlayerProgressMarkerLogHelper#getReportableMarkerList(long)
	 */
	@Override
	public synchronized List<Byte> getReportableMarkerList(long position) {
		List<Byte> markerList = null;
		int percentage = calculatePercentage(position);
		Set<Map.Entry<Byte, Boolean>> entrySet = mIsMarkerEnabled.entrySet();
		//update all percentile boolean values
		for (Map.Entry<Byte, Boolean> eachEntry : entrySet) {
			// First pass: markers above the current percent are set pending again, so after a
			// backward seek they are reported a second time.
			if(percentage < eachEntry.getKey() && eachEntry.getValue()) {
				//then update percentile value to false
				//Example, this could happen when client chooses to seek backward
				eachEntry.setValue(Boolean.FALSE);
			}
		}
		// Second pass: every pending marker at or below the current percent is reported and marked
		// visited. The list is null, not empty, when nothing is due.
		for (Map.Entry<Byte, Boolean> eachEntry : entrySet) {
			if(!eachEntry.getValue() && 
					percentage >= eachEntry.getKey()) {
				//if current percentage is greater than or equal to the specified percentage and percentage is disabled, 
				//then return the whole list in current loop as a batch. Then stop progress event logging 
				//for that specific percentage. Otherwise, skip. Example: If 25% is currently visited and if 50% is not set, then 50% will be visited later 
				//when we actually hit 50%
				eachEntry.setValue(Boolean.TRUE);
				if(markerList == null) {
					markerList = new ArrayList<Byte>(1); //optimization for minimal allocation
				}
				markerList.add(eachEntry.getKey());
			}
		}
		return markerList;
	}

	/**
	 * @see PlayerProgressMarkerLogHelper#onSeekUpdateReportableMarker(long)
	 */
	@Override
	public synchronized void onSeekUpdateReportableMarker(long position) {
        int percentage = calculatePercentage(position);
        Set<Map.Entry<Byte, Boolean>> entrySet = mIsMarkerEnabled.entrySet();
		for (Map.Entry<Byte, Boolean> eachEntry : entrySet) {
			// Strict '>' here: a marker equal to the landing percent stays pending, so the next
			// getReportableMarkerList call reports it.
			if (percentage > eachEntry.getKey() && !eachEntry.getValue()) {
				//mark visited
				eachEntry.setValue(Boolean.TRUE);
			}
		}
	}

	/**
	 * Cue point times are converted from ms to whole seconds and compared with position, so
	 * position and clip duration are treated as seconds. Example: clip 100 s with one 10 s
	 * stitched ad at 20-30 s and position 50 gives 40 s of content out of 90 s, which is 44%.
	 */
	private int calculatePercentage(long position) {
		long playbackDuration = mClipDuration;
		int noAdDuration = 0;   //sum of stitched-in ads
		int noAdPlayedDuration = 0; //seconds of stitched-in ads played up to position
		
		for(CuePoint eachCuePoint: mCuePoints) {
			if(eachCuePoint.getType() == AdType.STITCHED_IN) {
				noAdDuration += TimeUnit.MILLISECONDS.toSeconds(eachCuePoint.getDuration()); 
				long position_ = TimeUnit.MILLISECONDS.toSeconds(eachCuePoint.getStartTime());
				long end = TimeUnit.MILLISECONDS.toSeconds(eachCuePoint.getEndTime());
				long duration = TimeUnit.MILLISECONDS.toSeconds(eachCuePoint.getDuration());
				// Once past the ad's end the whole ad counts as played; inside the ad only the
				// elapsed part counts.
				if(position > end) {
					noAdPlayedDuration += duration;
				} else if(position > position_) {
					noAdPlayedDuration += position - position_;
				}
			}
			else if(eachCuePoint.getType() == AdType.DYNAMIC) {
				// Dynamic types are only included if the Server replaces the decisioned ad with
				// a stitched ad
				if (eachCuePoint.getStitchedReplacementEndTime() != 0) {
					noAdDuration += TimeUnit.MILLISECONDS.toSeconds(eachCuePoint.getDuration()); 
					long position_ = TimeUnit.MILLISECONDS.toSeconds(eachCuePoint.getStitchedReplacementStartTime());
					long end = TimeUnit.MILLISECONDS.toSeconds(eachCuePoint.getStitchedReplacementEndTime());
					long duration = end - position_;
					if(position > end) {
						noAdPlayedDuration += duration;
					} else if(position > position_) {
						noAdPlayedDuration += position - position_;
					}
				}
			}
		}

		//Let mD = media duration (sec)
		//Let mC = Clip duration without ads (sec)  = mD - noAdDuration
		//eventPercentage = P% = (p/mC)*100, where p = position of playback at which event must be sent. p >= 0 and p <= mC
		long totalPlayedDuration = position;
		long noAdPlayedDurationSafe = totalPlayedDuration - noAdPlayedDuration;
		// A position inside a leading ad leaves no content time, so the result is 0%.
		if(noAdPlayedDurationSafe <= 0) {
			noAdPlayedDurationSafe = 0;
		} 
		else if(totalPlayedDuration > mClipDuration || noAdPlayedDurationSafe > (playbackDuration - noAdDuration)) {
			return HUNDRED_PERCENT; //return 100% progress
		}
		// Rounded to the nearest percent. With zero content duration a positive played time
		// already returned 100 above, and 0/0 gives NaN, which Math.round turns into 0.
		return Math.round(((1f * (noAdPlayedDurationSafe))/((playbackDuration - noAdDuration))) * HUNDRED_PERCENT);
	}

}
