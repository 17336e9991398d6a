package com.att.android.uverse.tablet.event;

/**
 * UI has moved to the background.
 */
public class MoveToBackgroundEvent {
}
