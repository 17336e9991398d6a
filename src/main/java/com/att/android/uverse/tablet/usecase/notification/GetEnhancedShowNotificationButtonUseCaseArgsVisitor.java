/*
 * One visit overload per args class, so the resolver handles the NULL, EPG and VOD cases without
 * instanceof checks.
 */
package com.att.android.uverse.tablet.usecase.notification;

public interface GetEnhancedShowNotificationButtonUseCaseArgsVisitor<T> {
	T visit(NULLGetEnhancedShowNotificationButtonUseCaseArgs useCaseArgs);
	T visit(EPGGetEnhancedShowNotificationButtonUseCaseArgs useCaseArgs);
	T visit(VODGetEnhancedShowNotificationButtonUseCaseArgs useCaseArgs);
}
