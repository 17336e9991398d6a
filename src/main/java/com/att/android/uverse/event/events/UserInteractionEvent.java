package com.att.android.uverse.event.events;

/**
 * This event will be sent out immediately after the User has interacted with the MRA.
 */
public class UserInteractionEvent {
}
