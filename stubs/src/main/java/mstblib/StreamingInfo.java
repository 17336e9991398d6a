// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

/** What the player reports about the stream it plays. */
public class StreamingInfo {
    private final int activeTrackId;
    private final int numberOfTracks;
    private final long mediaDuration;
    private final String mediaType;
    private final int videoBitRate;
    private final String videoCodec;
    private final int videoFrameRate;
    private final int videoWidth;
    private final int videoHeight;
    private final int audioBitRate;
    private final int audioNumOfChannel;
    private final int audioSamplingRate;

    StreamingInfo(int activeTrackId, int numberOfTracks, long mediaDuration, String mediaType, int videoBitRate,
            String videoCodec, int videoFrameRate, int videoWidth, int videoHeight, int audioBitRate,
            int audioNumOfChannel, int audioSamplingRate) {
        this.activeTrackId = activeTrackId;
        this.numberOfTracks = numberOfTracks;
        this.mediaDuration = mediaDuration;
        this.mediaType = mediaType;
        this.videoBitRate = videoBitRate;
        this.videoCodec = videoCodec;
        this.videoFrameRate = videoFrameRate;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.audioBitRate = audioBitRate;
        this.audioNumOfChannel = audioNumOfChannel;
        this.audioSamplingRate = audioSamplingRate;
    }

    public int getActiveTrackId() {
        return activeTrackId;
    }

    public int getNumberOfTracks() {
        return numberOfTracks;
    }

    public long getMediaDuration() {
        return mediaDuration;
    }

    public String getMediaType() {
        return mediaType;
    }

    public int getVideoBitRate() {
        return videoBitRate;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getAudioBitRate() {
        return audioBitRate;
    }

    public int getAudioNumOfChannel() {
        return audioNumOfChannel;
    }

    public int getAudioSamplingRate() {
        return audioSamplingRate;
    }
}
