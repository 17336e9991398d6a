// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import android.net.NetworkInfo;

/** Told how streaming playback goes. */
public interface PlayerListener {
    void onPlayerStart();

    void onPlayerFinish();

    void onPlayerError(QPError error);

    void onStartBufferingAfterSeek();

    void onPlaybackResumedAfterSeek();

    void onStreamingUpdate(StreamingInfo streamingInfo);

    /** Asked when the network changes during streaming: false stops it. A listener that does not answer lets it go on. */
    default boolean shouldContinueStreaming(Content content, NetworkInfo network) {
        return true;
    }
}
