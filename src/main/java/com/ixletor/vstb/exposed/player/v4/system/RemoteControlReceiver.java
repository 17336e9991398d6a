/*
 * Turns hardware media button broadcasts into app-local broadcasts that the player's remote
 * control listener handles. A received intent is kept only if it is a media button action whose
 * key event is a key release. Its key code is then mapped to one of the listener's command
 * intents, and that intent is sent through LocalBroadcastManager, so only receivers in the same
 * process see it.
 */
package com.ixletor.vstb.exposed.player.v4.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.hidden.player.v4.system.RemoteControlReceiverListener;

/**
 * Broadcast receiver used to detect remote control key events.
 * <br>
 * Remote control events are yet to be processed by listeners registered in {@link com.ixletor.vstb.hidden.player.v4.system.RemoteControlReceiverListener}.
 */
public final class RemoteControlReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive( final Context context, final Intent intent ) {

        //  Process only Media service button
        final String action = intent.getAction();
        // Any other broadcast delivered to this receiver is ignored.
        if ( !Intent.ACTION_MEDIA_BUTTON.equals( action ) ) {
            return;
        }

        //  Get the key event
        final KeyEvent rawEvent = intent.getParcelableExtra( Intent.EXTRA_KEY_EVENT );
        if ( rawEvent == null ) {
            CoreManager.aLog().d( "Key event is null" );
            return;
        }

        //  Process only ACTION_UP
        if ( rawEvent.getAction() != KeyEvent.ACTION_UP ) {
            // A press sends a key down and then a key up; acting only on the release gives one
            // command per press.
            CoreManager.aLog().d( "Process only ACTION_UP" );
            return;
        }

        //  Translate the key event into an Intent
        final int keyCode = rawEvent.getKeyCode();
        CoreManager.aLog().d( "Key event:" + rawEvent );

        Intent remoteControlIntent = null;
        switch ( keyCode ) {

            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            // The single button on a wired headset acts as play/pause.
            case KeyEvent.KEYCODE_HEADSETHOOK:
                remoteControlIntent = RemoteControlReceiverListener.makePlayPauseIntent();
                break;

            case KeyEvent.KEYCODE_MEDIA_PLAY:
                remoteControlIntent = RemoteControlReceiverListener.makePlayIntent();
                break;

            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                remoteControlIntent = RemoteControlReceiverListener.makePauseIntent();
                break;

            case KeyEvent.KEYCODE_MEDIA_STOP:
                remoteControlIntent = RemoteControlReceiverListener.makeStopIntent();
                break;

            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                remoteControlIntent = RemoteControlReceiverListener.makeFastForwardIntent();
                break;

            case KeyEvent.KEYCODE_MEDIA_REWIND:
                remoteControlIntent = RemoteControlReceiverListener.makeRewindIntent();
                break;

            // Keys not listed, such as next or previous track, are logged and produce no
            // broadcast.
            default:
                CoreManager.aLog().w( "Unhandled key code:" + keyCode );
                break;

        }      //  End of switch


        //
        //  Send the Intent to local listeners
        //
        if ( remoteControlIntent != null ) {
            // LocalBroadcastManager delivers only inside this app's process, so the command never
            // reaches other apps.
            final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance( context );
            localBroadcastManager.sendBroadcast( remoteControlIntent );
        }

    }       //  onReceive()

}
