package com.att.android.uverse.tablet.event;

/**
 * This event is fired when the set-top boxes have been updated.
 */
public class STBBoxesUpdatedEvent {
}
