/*
 * Checked exception that signals a failed favorite or unfavorite call in FavoriteStateModifier.
 */
package com.att.android.uverse.repository.favorites;

public class FavoriteStateModifierException extends Exception {

	private static final long serialVersionUID = 948482354078L;

	public FavoriteStateModifierException () {
		super();
	}

	public FavoriteStateModifierException(String detailMessage) {
		super(detailMessage);
	}

	public FavoriteStateModifierException(Throwable throwable) {
		super(throwable);
	}

	public FavoriteStateModifierException (String detailMessage, Throwable throwable) {
		// The cause's simple class name and message are folded into the detail text, so "save
		// failed" with an IOException whose message is "disk full" becomes "save failed:
		// IOException:disk full"; the throwable must not be null, since getClass is called on it.
		super (detailMessage + ": " + throwable.getClass().getSimpleName() + ":" + throwable.getMessage(), throwable);
	}

}
