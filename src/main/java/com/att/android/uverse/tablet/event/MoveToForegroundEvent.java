package com.att.android.uverse.tablet.event;

/**
 * UI has moved to the foreground.
 */
public class MoveToForegroundEvent {
}
