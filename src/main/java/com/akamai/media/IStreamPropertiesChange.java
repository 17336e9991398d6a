package com.akamai.media;

/**
 * Receives the stream property and buffering callbacks of a codec helper.
 */
public interface IStreamPropertiesChange {

    void onVideoPropertiesChange(int width, int height, int dar, int sar);

    void onAudioPropertiesChange(int stream, int channels, int samplingRate);

    void onStartBuffering();

    void onEndBuffering();

    void onPlaybackFinished();
}
