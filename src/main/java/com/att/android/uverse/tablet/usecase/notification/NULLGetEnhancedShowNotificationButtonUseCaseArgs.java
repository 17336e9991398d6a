/*
 * Null-object args for the button use case: accept calls the NULL visit overload, which gives no
 * button.
 */
package com.att.android.uverse.tablet.usecase.notification;

public class NULLGetEnhancedShowNotificationButtonUseCaseArgs implements GetEnhancedShowNotificationButtonUseCaseArgs {
	@Override
	public <T> T accept(GetEnhancedShowNotificationButtonUseCaseArgsVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	public int hashCode() {
		return NULLGetEnhancedShowNotificationButtonUseCaseArgs.class.hashCode();
	}

	@Override
	public boolean equals(Object other) {
		if (other == null) return false;
		// Equal only to objects of exactly this class, not subclasses, which matches the
		// class-based hashCode above.
		return NULLGetEnhancedShowNotificationButtonUseCaseArgs.class.equals(other.getClass());
	}
}
