// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The library's streaming player screen, which StreamingPlayerActivityIntent opens (action
 * mstblib.action.STREAM). It draws nothing: its title names the content it was given, which it
 * plays through Player (whose listener hears the start and the player's reports), and closing it
 * stops the playback (the listener hears the finish).
 */
public class StreamingPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Content content = new Content(intent.getLongExtra(StreamingPlayerActivityIntent.EXTRA_CONTENT_ID, 0),
                intent.getStringExtra(StreamingPlayerActivityIntent.EXTRA_CONTEXT_PATH));
        content.setName(intent.getStringExtra(StreamingPlayerActivityIntent.EXTRA_CONTENT_NAME));
        setTitle(content.getName());
        Player.playFromLastPausePoint(content, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Player.stopPlayback();
    }
}
