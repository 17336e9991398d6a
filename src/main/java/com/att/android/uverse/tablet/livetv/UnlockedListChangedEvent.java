package com.att.android.uverse.tablet.livetv;

/**
 * Event posted when the unlocked list has changed.
 */
public class UnlockedListChangedEvent {
	/**
	 * Carries no data; the event type itself is the whole message.
	 */
	public UnlockedListChangedEvent() {
	}
}
