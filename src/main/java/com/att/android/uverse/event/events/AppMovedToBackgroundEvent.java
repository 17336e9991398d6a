package com.att.android.uverse.event.events;

/**
 * This event will be sent out immediately after the User has moved the MRA to the background.
 */
public class AppMovedToBackgroundEvent {
}
