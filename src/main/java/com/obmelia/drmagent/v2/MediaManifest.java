package com.obmelia.drmagent.v2;

public interface MediaManifest {

    /**
     * Returns the time scale for this manifest. You can see this as the number of ticks per seconds.
     *
     * @return The number of ticks per second.
     */
    public int getTimeScale();

    /**
     * Returns the duration of the stream.
     *
     * @return The duration of the stream.
     */
    public long getDuration();

    /**
     * Returns the start timestamp of the stream.
     *
     * @return The start timestamp of the stream.
     */
    public long getStartTimestamp();

    /**
     * Returns the size of the DVR window.
     *
     * @return The DVR window size.
     */
    public long getDVRWindowSize();

    /**
     * Returns if the media manifest is a live one.
     *
     * @return true if the media manifest is a live one.
     */
    public boolean isLive();

    /**
     * Receives the DRMContent together with the manifest passed for that update. MediaManifest
     * itself defines no setters.
     */
    public interface MediaManifestUpdateListener {

        public void onMediaManifestUpdate(DRMContent drmContent, MediaManifest mediaManifest);
    }
}
