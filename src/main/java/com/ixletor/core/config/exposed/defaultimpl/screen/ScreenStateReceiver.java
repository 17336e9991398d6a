/*
 * Turns the system's screen-on and screen-off broadcasts into two abstract callbacks. Each
 * instance registers with the given context as soon as it is built and stays registered until
 * cleanup unregisters it from that same context.
 */
package com.ixletor.core.config.exposed.defaultimpl.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers itself for the screen turning on and off until {@link #cleanup()}.
 */
public abstract class ScreenStateReceiver extends BroadcastReceiver {
    private final Context mContext;

    public ScreenStateReceiver(Context context) {
        mContext = context;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Because registering happens in the constructor, each instance needs exactly one later
        // cleanup. Android throws when asked to unregister a receiver that is not registered.
        mContext.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            screenTurnedOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            screenTurnedOff();
        }
    }

    public void cleanup() {
        mContext.unregisterReceiver(this);
    }

    public abstract void screenTurnedOn();

    public abstract void screenTurnedOff();
}
