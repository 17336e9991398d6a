package com.att.android.uverse.tablet.event;

/**
 * This event is fired when the parental controls are out of sync
 */
public class ParentalControlsOutOfSyncEvent {
}
