package com.ixletor.vstb.exposed.player.v4.system;

import com.ixletor.HiddenStrings;


import android.content.Intent;
import android.view.KeyEvent;

import com.ixletor.core.config.exposed.TestCores;
import com.ixletor.vstb.hidden.player.v4.system.RemoteControlReceiverListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Media buttons. The manifest's receiver turns a button into a local broadcast for the playback;
 * it stops where that broadcast's action, a hidden string, is decoded from an empty table.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlReceiverTest {

    @Test
    public void playPauseStopsAtTheListenersHiddenAction() {
        TestCores.installDefaultCore();
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        try {
            new RemoteControlReceiver().onReceive(RuntimeEnvironment.getApplication(), button);
            HiddenStrings.assertNotReached();
        } catch (ExceptionInInitializerError e) {
            HiddenStrings.assertStoppedIn(e, RemoteControlReceiverListener.class);
        }
    }
}
