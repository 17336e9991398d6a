package com.comscore.streaming;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for comScore's StreamSense streaming tracker (com.comscore.streaming), which is not
 * served on Maven Central. It sends nothing; it records the playlist, the clip and the events it is
 * given so they can be read back.
 */
public class StreamSense {
    private Map<String, String> playlist;
    private Map<String, String> clip;
    private final List<StreamSenseEventType> events = new ArrayList<StreamSenseEventType>();
    private final List<Long> positions = new ArrayList<Long>();

    public void setPlaylist(HashMap<String, String> playlist) {
        this.playlist = playlist == null ? null : new HashMap<String, String>(playlist);
    }

    public void setClip(HashMap<String, String> clip) {
        this.clip = clip == null ? null : new HashMap<String, String>(clip);
    }

    public boolean notify(StreamSenseEventType type, long position) {
        events.add(type);
        positions.add(position);
        return true;
    }

    public Map<String, String> getPlaylist() {
        return playlist;
    }

    public Map<String, String> getClip() {
        return clip;
    }

    public List<StreamSenseEventType> getEvents() {
        return events;
    }

    public List<Long> getPositions() {
        return positions;
    }
}
