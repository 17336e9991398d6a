/*
 * Input to the notification button use case, dispatched through accept. NULL is a shared null
 * object that yields no button.
 */
package com.att.android.uverse.tablet.usecase.notification;

public interface GetEnhancedShowNotificationButtonUseCaseArgs {
	<T> T accept(GetEnhancedShowNotificationButtonUseCaseArgsVisitor<T> visitor);
	boolean equals(Object object);
	int hashCode();

	GetEnhancedShowNotificationButtonUseCaseArgs NULL = new NULLGetEnhancedShowNotificationButtonUseCaseArgs();
}
