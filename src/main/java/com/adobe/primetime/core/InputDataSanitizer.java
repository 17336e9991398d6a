package com.adobe.primetime.core;

import com.adobe.primetime.core.radio.ICallback;
import com.adobe.primetime.va.AdBreakInfo;
import com.adobe.primetime.va.AdInfo;
import com.adobe.primetime.va.ChapterInfo;
import com.adobe.primetime.va.ErrorInfo;
import com.adobe.primetime.va.VideoInfo;

/**
 * Checks what the player delegate answers. Invalid data is refused and reported to the
 * callback given at construction, as an ErrorInfo.
 */
public class InputDataSanitizer {

    private final ICallback _onInvalid;

    public InputDataSanitizer(ICallback onInvalid) {
        _onInvalid = onInvalid;
    }

    /**
     * A video info needs an id, a length, a playhead that is a number, a stream type and a player
     * name.
     */
    public boolean sanitizeVideoInfo(VideoInfo info) {
        if (info == null) return invalid("VideoInfo is missing.");
        if (isEmpty(info.id)) return invalid("VideoInfo has no id.");
        if (info.length == null) return invalid("VideoInfo has no length.");
        if (info.playhead == null || info.playhead.isNaN()) return invalid("VideoInfo has no valid playhead.");
        if (isEmpty(info.streamType)) return invalid("VideoInfo has no stream type.");
        if (isEmpty(info.playerName)) return invalid("VideoInfo has no player name.");
        return true;
    }

    /**
     * An ad break info needs a player name and a position of at least 1; a missing one is
     * accepted when allowed.
     */
    public boolean sanitizeAdBreakInfo(AdBreakInfo info, boolean allowNull) {
        if (info == null) return allowNull || invalid("AdBreakInfo is missing.");
        if (isEmpty(info.playerName)) return invalid("AdBreakInfo has no player name.");
        if (info.position == null || info.position < 1) return invalid("AdBreakInfo has no valid position.");
        if (info.startTime == null) info.startTime = Double.NaN;
        return true;
    }

    /**
     * An ad info needs an id, a length and a position of at least 1; a missing one is accepted
     * when allowed.
     */
    public boolean sanitizeAdInfo(AdInfo info, boolean allowNull) {
        if (info == null) return allowNull || invalid("AdInfo is missing.");
        if (isEmpty(info.id)) return invalid("AdInfo has no id.");
        if (info.length == null || info.length.isNaN()) return invalid("AdInfo has no valid length.");
        if (info.position == null || info.position < 1) return invalid("AdInfo has no valid position.");
        return true;
    }

    /**
     * A chapter info needs a length, a position of at least 1 and a start time; a missing one is
     * accepted when allowed.
     */
    public boolean sanitizeChapterInfo(ChapterInfo info, boolean allowNull) {
        if (info == null) return allowNull || invalid("ChapterInfo is missing.");
        if (info.length == null || info.length.isNaN()) return invalid("ChapterInfo has no valid length.");
        if (info.position == null || info.position < 1) return invalid("ChapterInfo has no valid position.");
        if (info.startTime == null || info.startTime.isNaN()) return invalid("ChapterInfo has no valid start time.");
        return true;
    }

    private boolean invalid(String details) {
        Logger.error(this, details);
        if (_onInvalid != null) _onInvalid.call(new ErrorInfo("Invalid input data", details));
        return false;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
