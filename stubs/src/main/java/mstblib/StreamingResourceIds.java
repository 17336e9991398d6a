// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import android.os.Parcelable;

/** The app's layout and view ids that the streaming player screen is built from. */
public interface StreamingResourceIds extends Parcelable {
    int getPlayerLayoutId();

    int getSurfaceId();

    int getMediaControlsLayoutId();

    int getTopViewId();

    int getBottomViewId();

    int getSeekBarId();

    int getPausePlayButtonId();

    int getRewindButtonId();

    int getFastForwardButtonId();

    int getScaleVideoButtonId();

    int getCurrentTimeTextViewId();

    int getDurationTextViewId();

    int getContentNameTextViewId();
}
