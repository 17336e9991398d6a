// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import android.view.View;
import android.widget.SeekBar;

import java.util.Collection;

/** The app's playback controls, driven by the player. */
public interface QPMediaController {
    QPSurfaceView getSurfaceView();

    Collection<View> getViews();

    SeekBar getSeekBar();

    void setPausePlayButtonListener(View.OnClickListener listener);

    void setFastForwardButtonListener(View.OnClickListener listener);

    void setRewindButtonListener(View.OnClickListener listener);

    void onPausePlayToggled(boolean isPlaying);

    void onVideoTimeUpdated(long currentTime, long duration);
}
