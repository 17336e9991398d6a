package com.att.android.uverse.event.events;

/**
 * This event will be sent out after the User has restored the MRA to the foreground.
 */
public class AppRestoredToForegroundEvent {
}
