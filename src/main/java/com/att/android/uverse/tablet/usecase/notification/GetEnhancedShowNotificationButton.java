/*
 * Use case that decides whether a notification button exists for a show and reports the result to
 * a presenter.
 */
package com.att.android.uverse.tablet.usecase.notification;

import com.att.android.uverse.tablet.usecase.notification.presentation.NotificationButtonPresenter;

public interface GetEnhancedShowNotificationButton {
	void getEnhancedShowNotificationButton(GetEnhancedShowNotificationButtonUseCaseArgs useCaseArgs, NotificationButtonPresenter presenter);
}
