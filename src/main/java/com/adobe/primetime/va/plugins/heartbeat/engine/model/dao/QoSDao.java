/*
 * Holds the playback quality figures and writes them as "qos." parameters. All three fields are
 * primitives, so every parameter is always present, starting at 0.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.model.dao;

/**
 * Quality of service: bitrate, frames per second, dropped frames.
 */
public class QoSDao extends Dao {

    private static final String REALM = "qos";

    private long _bitrate;
    /**
     * A double, so a whole rate such as 30.0 goes out as qos.fps=30, while 29.97 keeps its
     * decimals.
     */
    private double _fps;
    private long _droppedFrames;

    public QoSDao() {
        super(REALM);
        setBitrate(_bitrate);
        setFps(_fps);
        setDroppedFrames(_droppedFrames);
    }

    /**
     * A copy of the other DAO's values; a null DAO gives the defaults.
     */
    public QoSDao(QoSDao other) {
        this();
        // Returns with the zero defaults when there is nothing to copy.
        if (other == null) return;
        setBitrate(other._bitrate);
        setFps(other._fps);
        setDroppedFrames(other._droppedFrames);
    }

    public long getBitrate() {
        return _bitrate;
    }

    public void setBitrate(long bitrate) {
        _bitrate = bitrate;
        // With no hint, the long is written as is; 2500000 gives qos.bitrate=2500000.
        setField("bitrate", bitrate, null);
    }

    public double getFps() {
        return _fps;
    }

    public void setFps(double fps) {
        _fps = fps;
        setField("fps", fps, null);
    }

    public long getDroppedFrames() {
        return _droppedFrames;
    }

    public void setDroppedFrames(long droppedFrames) {
        _droppedFrames = droppedFrames;
        setField("dropped_frames", droppedFrames, null);
    }
}
