/*
 * Args for the subscribe toggle, dispatched through accept to a visitor. NULL is a shared null
 * object that the use case reports as a show that does not exist.
 */
package com.att.android.uverse.tablet.usecase.notification;

public interface SubscribeToNotificationUseCaseArgs {
	<T> T accept(SubscribeToNotificationUseCaseArgsVisitor<T> visitor);
	boolean equals(Object o);
	int hashCode();
	
	public static SubscribeToNotificationUseCaseArgs NULL = new SubscribeToNotificationUseCaseArgs.NULLSubscribeToNotificationUseCaseArgs();
	
	public static class NULLSubscribeToNotificationUseCaseArgs implements SubscribeToNotificationUseCaseArgs {
		@Override
		public <T> T accept(SubscribeToNotificationUseCaseArgsVisitor<T> visitor) {
			return visitor.visit(this);
		}
		
		@Override
		public int hashCode() {
			return NULLSubscribeToNotificationUseCaseArgs.class.hashCode();
		}
		
		@Override
		public boolean equals(Object other) {
			if (other == null) return false;
			// Equal only to objects of exactly this class, which keeps equals consistent with the
			// class-based hashCode.
			return NULLSubscribeToNotificationUseCaseArgs.class.equals(other.getClass());
		}
	}
}
