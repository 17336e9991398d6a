/*
 * Holds one caption event's cues with its mode and event type. The mode and type are converted
 * from the uplynk CaptionEvent enums by constant name, and a null or unmatched name becomes
 * UNKNOWN.
 */
package com.evtetec.datg.videoplatforms.sdk.media;

import com.uplynk.media.CaptionEvent;

import java.util.Vector;

/**
 * The cues of one caption event with the event's mode and type, in the SDK's own enums.
 */
public class CaptionData {
    public enum CaptionMode { POP_ON, ROLL_UP, PAINT_ON, UNKNOWN }

    public enum CaptionEventType { TEXT, LINEBREAK, CLEAR, UNKNOWN }

    /**
     * getCues returns this same Vector, so changes a caller makes show up in later reads; addCue
     * drops null cues.
     */
    private final Vector<CaptionCue> cues = new Vector<CaptionCue>();
    private CaptionMode mode = CaptionMode.UNKNOWN;
    private CaptionEventType eventType = CaptionEventType.UNKNOWN;

    public void addCue(CaptionCue cue) {
        if (cue != null) {
            cues.add(cue);
        }
    }

    public Vector<CaptionCue> getCues() {
        return cues;
    }

    /**
     * Matches by name: a source POP_ON becomes POP_ON, while null or a name the SDK enum lacks
     * becomes UNKNOWN.
     */
    public void setMode(CaptionEvent.CaptionMode mode) {
        this.mode = mode == null ? CaptionMode.UNKNOWN : valueOf(CaptionMode.class, mode.name(), CaptionMode.UNKNOWN);
    }

    public CaptionMode getMode() {
        return mode;
    }

    public void setEventType(CaptionEvent.CaptionEventType eventType) {
        this.eventType = eventType == null ? CaptionEventType.UNKNOWN
                : valueOf(CaptionEventType.class, eventType.name(), CaptionEventType.UNKNOWN);
    }

    public CaptionEventType getEventType() {
        return eventType;
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for an unknown name; in that case the fallback
     * is returned instead.
     */
    private static <E extends Enum<E>> E valueOf(Class<E> type, String name, E fallback) {
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
