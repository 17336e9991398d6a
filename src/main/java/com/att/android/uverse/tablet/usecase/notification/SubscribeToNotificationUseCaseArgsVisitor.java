/*
 * One overload per args class: the NULL, EPG, VOD and team cases each get their own handling.
 */
package com.att.android.uverse.tablet.usecase.notification;

public interface SubscribeToNotificationUseCaseArgsVisitor<T> {
	T visit(SubscribeToNotificationUseCaseArgs.NULLSubscribeToNotificationUseCaseArgs useCaseArgs);
	T visit(SubscribeToEPGNotificationUseCaseArgs useCaseArgs);
	T visit(SubscribeToVODNotificationUseCaseArgs useCaseArgs);
	T visit(SubscribeToTeamsNotificationUseCaseArgs useCaseArgs);
}
