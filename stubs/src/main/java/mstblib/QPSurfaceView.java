// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** The surface the player draws video on. */
public class QPSurfaceView extends SurfaceView {
    public QPSurfaceView(Context context) {
        super(context);
    }

    public QPSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QPSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
