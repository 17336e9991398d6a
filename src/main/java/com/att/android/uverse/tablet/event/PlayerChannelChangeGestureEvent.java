package com.att.android.uverse.tablet.event;

/**
 * A swipe on the player asks for the next (UP) or previous (DOWN) channel.
 */
public class PlayerChannelChangeGestureEvent {
	public enum Direction {
		UP, DOWN
	}

	private final Direction direction;

	public PlayerChannelChangeGestureEvent(Direction direction) {
		this.direction = direction;
	}

	public Direction getDirection() {
		return direction;
	}
}
