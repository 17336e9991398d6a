package com.ixletor.vstb.exposed.player.model.ad;

import com.ixletor.vstb.exposed.player.v4.info.history.DefaultPlaybackCuePointHistory;
import com.ixletor.vstb.exposed.player.v4.info.history.PlaybackCuePointHistory;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.service.database.VstbDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility helper for managing lists of cue points.
 */
public final class CuePointHelper {
    /**
     * Static helpers only; never instantiated.
     */
    private CuePointHelper() {
    }

    /**
     * Acquires cue points intersecting a given time range.  Cue points are considered to be intersecting
     * if they are partially contained within the range.
     *
     * @param cuePoints List of {@link CuePoint} to be searched.
     * @param startBoundTime Lower bound of the range to search for cue points.
     * @param endBoundTime Upper bound of the range to search for cue points.
     * @return List of {@link CuePoint cue points} partially contained in range provided.
     */
    public static List<CuePoint> getIntersectingCuePoints(List<CuePoint> cuePoints, long startBoundTime, long endBoundTime) {
        List<CuePoint> cuePointsToReturn = new ArrayList<CuePoint>();

        for (CuePoint cuePoint : cuePoints) {
            long cuePointStart = cuePoint.getStartTime();
            long cuePointEnd = cuePoint.getEndTime();
            boolean addCuePoint = false;

            // The range is half-open and only the start of the cue point counts. Example: for
            // range 1000–2000, a DYNAMIC cue point starting at 1000 is included, and one starting
            // at 2000 is not.
            switch (cuePoint.getType()) {
                case DYNAMIC:
                    if (cuePointStart >= startBoundTime && cuePointStart < endBoundTime) {
                        addCuePoint = true;
                    }
                    break;

                case STITCHED_IN:
                    // Matches a cue point that spans the start bound, spans the end bound, or lies
                    // inside the range, bounds included. Example: for range 1000–2000, a cue point from
                    // 500 to 1200 matches the first clause.
                    if ((cuePointStart < startBoundTime && cuePointEnd > startBoundTime)
                            || (cuePointStart < endBoundTime && cuePointEnd > endBoundTime)
                            || (cuePointStart >= startBoundTime && cuePointEnd <= endBoundTime)) {
                        addCuePoint = true;
                    }
                    break;

                // Cue points of any other type are never returned.
                default:
                    break;
            }

            if (addCuePoint) {
                cuePointsToReturn.add(cuePoint);
            }
        }

        return cuePointsToReturn;
    }

    /**
     * Method to acquire cue points from a list by placement
     *
     * @param cuePoints {@link List} of {@link CuePoint cue points} to be filtered.
     * @param placement {@link AdPlacement} of cue points to be searched.
     * @return {@link List} of cue points filtered by placement.
     */
    public static List<CuePoint> filter(List<CuePoint> cuePoints, AdPlacement placement) {
        return filter(cuePoints, placement, null);
    }

    /**
     * Method to acquire cue points from a list using placement and/or type.
     * @param cuePoints {@link List} of {@link CuePoint cue points} to be filtered.
     * @param placement {@link AdPlacement} of cue points to be searched.  If <code>null</code>,
     * a placement type will not be included in the filter.
     * @param type {@link AdType} of cue points to be searched If <code>null</code>,
     * a type will not be included in the filter.
     * @return {@link List} of cue points matching the given placement and type.
     */
    public static List<CuePoint> filter(List<CuePoint> cuePoints, AdPlacement placement, AdType type) {
        List<CuePoint> cuePointsToReturn = new ArrayList<CuePoint>();

        // A null placement or type acts as a wildcard. equals is called on the argument, so a cue
        // point with a null placement or type simply does not match.
        for (CuePoint cuePoint : cuePoints) {
            if ((placement == null || placement.equals(cuePoint.getPlacement()))
                    && (type == null || type.equals(cuePoint.getType()))) {
                cuePointsToReturn.add(cuePoint);
            }
        }

        return cuePointsToReturn;
    }

    /**
     * Loads the cue point history and applies the hit and view count to the cue points.
     *
     * @param cuePoints Cue points to apply the stored history to.
     * @param playbackItem Playback object to load history.
     * @param dataStoreName Name of the data store holding the history.
     */
    public static void loadCuePointHistory(List<CuePoint> cuePoints, PlaybackItem playbackItem, String dataStoreName) {
        // Load the appropriate cue point history
        VstbDataStore dataStore = new VstbDataStore(dataStoreName);
        // May return null when nothing is stored for this item. The cue points are then left
        // unchanged.
        PlaybackCuePointHistory playbackCuePointHistory = dataStore.getPlaybackCuePointHistoryRecord(playbackItem);

        // Map out the parameter cue points for easier access
        Map<String, CuePoint> idCuePointMap = new HashMap<String, CuePoint>();
        // A cue point without an id cannot receive history. With duplicate ids the later cue point
        // replaces the earlier in the map, so only the later one gets the counts.
        for (CuePoint cuePoint : cuePoints) {
            if (cuePoint.getId() != null) {
                idCuePointMap.put(cuePoint.getId(), cuePoint);
            }
        }

        if (playbackCuePointHistory != null) {
            // Go through each CuePointRecord in playback history, enter the high water hit/view
            // counts into their associated cue point object.
            for (PlaybackCuePointHistory.CuePointRecord cuePointRecord : playbackCuePointHistory.getCuePointRecords()) {
                // Records whose id is not among the given cue points are ignored.
                CuePoint cuePoint = idCuePointMap.get(cuePointRecord.getId());
                if (cuePoint != null) {
                    cuePoint.setUserHitCount(cuePointRecord.getHitCount());
                    cuePoint.setUserViewCount(cuePointRecord.getViewCount());
                }
            }
        }
    }

    /**
     * Stores history in cue points.
     *
     * @param cuePoints Cue points whose history is stored.
     * @param playbackItem The playback object associated with the cue point list.
     * @param dataStoreName Name of the data store to write the history to.
     */
    public static void storeCuePointHistory(List<CuePoint> cuePoints, PlaybackItem playbackItem, String dataStoreName) {
        // The record is built from every cue point passed in. loadCuePointHistory later matches it
        // back to cue points by id.
        PlaybackCuePointHistory cuePointHistory = new DefaultPlaybackCuePointHistory(playbackItem,
                DefaultPlaybackCuePointHistory.DefaultCuePointRecord.getCuePointRecords(cuePoints));

        VstbDataStore dataStore = new VstbDataStore(dataStoreName);
        dataStore.updatePlaybackCuePointHistoryRecord(playbackItem, cuePointHistory);
    }
}
