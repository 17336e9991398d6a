/*
 * Toggles notification subscriptions. One entry point serves EPG, VOD and NULL args; the other
 * serves team args with a presenter whose methods take no title.
 */
package com.att.android.uverse.tablet.usecase.notification;

import com.att.android.uverse.tablet.usecase.notification.presentation.NotificationSubscriptionPresenter;
import com.att.android.uverse.tablet.usecase.notification.presentation.TeamsNotificationSubscriptionPresenter;

public interface SubscribeToNotificationUseCase {
	void toggleNotificationSubscription(SubscribeToNotificationUseCaseArgs useCaseArgs, NotificationSubscriptionPresenter presenter);
	/**
	 * Java picks between these overloads at compile time from the argument's declared type.
	 */
	void toggleNotificationSubscription(SubscribeToTeamsNotificationUseCaseArgs useCaseArgs, TeamsNotificationSubscriptionPresenter presenter);
}
