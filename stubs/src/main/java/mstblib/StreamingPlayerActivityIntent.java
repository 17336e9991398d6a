// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import android.content.Context;
import android.content.Intent;

/** The intent that opens the library's streaming player screen (StreamingPlayerActivity) on a content item. */
public class StreamingPlayerActivityIntent extends Intent {
    static final String ACTION_STREAM = "mstblib.action.STREAM";
    static final String EXTRA_CONTENT_ID = "mstblib.contentId";
    static final String EXTRA_CONTEXT_PATH = "mstblib.contextPath";
    static final String EXTRA_CONTENT_NAME = "mstblib.contentName";
    static final String EXTRA_RESOURCE_IDS = "mstblib.resourceIds";
    static final String EXTRA_FROM_LAST_PAUSE_POINT = "mstblib.fromLastPausePoint";

    public StreamingPlayerActivityIntent(Context context, Content content, StreamingResourceIds resourceIds,
            boolean fromLastPausePoint) {
        super(ACTION_STREAM);
        setPackage(context.getPackageName());
        putExtra(EXTRA_CONTENT_ID, content.getId());
        putExtra(EXTRA_CONTEXT_PATH, content.getContextPath());
        putExtra(EXTRA_CONTENT_NAME, content.getName());
        putExtra(EXTRA_RESOURCE_IDS, resourceIds);
        putExtra(EXTRA_FROM_LAST_PAUSE_POINT, fromLastPausePoint);
    }
}
