/*
 * Decides whether a notification toggle button can be shown for an EPG or VOD show, and hands the
 * result to a presenter. The args object calls the inner resolver through accept, which picks the
 * visit overload for its concrete class. Each visit validates its identifiers, then asks the
 * shared NotificationStateManager for the subscription state. If that state is null, it asks the
 * manager to fetch all subscriptions from the server once and checks again. A non-null model goes
 * to presentNotificationButton; null means the button is unavailable.
 */
package com.att.android.uverse.tablet.usecase.notification;

import android.text.TextUtils;

import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.notification.NotificationStateManager;
import com.att.android.uverse.tablet.usecase.notification.presentation.NotificationButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.notification.presentation.NotificationButtonPresenter;

public class GetEnhancedShowNotificationButtonImpl implements GetEnhancedShowNotificationButton {
	private GetEnhancedShowNotificationButtonDependencies dependencies;
	private NotificationButtonPMResolver notificationButtonPMResolver = new NotificationButtonPMResolver();
	
	public GetEnhancedShowNotificationButtonImpl(GetEnhancedShowNotificationButtonDependencies dependencies) {
		this.dependencies = dependencies;
	}
	
	@Override
	public void getEnhancedShowNotificationButton(GetEnhancedShowNotificationButtonUseCaseArgs useCaseArgs, NotificationButtonPresenter presenter) {
		// The resolver returns null for NULL args and for every failed check, so this one null
		// test covers every way the button can be unavailable.
		NotificationButtonPresentationModel pm = useCaseArgs.accept(notificationButtonPMResolver);
		if (pm != null) {
			presenter.presentNotificationButton(pm);
		} else {
			presenter.presentNotificationButtonUnAvailable();
		}
	}
	
	/**
	 * Non-static inner class, so it can read the outer dependencies field. Each model carries the
	 * current state, the title and a subscribe-args object that SubscribeToNotificationUseCase
	 * accepts.
	 */
	private class NotificationButtonPMResolver implements GetEnhancedShowNotificationButtonUseCaseArgsVisitor<NotificationButtonPresentationModel> {
		@Override
		public NotificationButtonPresentationModel visit(NULLGetEnhancedShowNotificationButtonUseCaseArgs useCaseArgs) {
			return null;
		}

		@Override
		public NotificationButtonPresentationModel visit(EPGGetEnhancedShowNotificationButtonUseCaseArgs useCaseArgs) {
			EPGShowBroadcast enhancedShowDetails = useCaseArgs.enhancedShowDetails;
			Integer seriesID = enhancedShowDetails.getSeriesID();
			// A missing series id, or one such as 0 or -5, leaves nothing to subscribe to, so no
			// button is built and the manager is never queried.
			if (seriesID == null || seriesID <= 0) return null;
			Boolean subscribed = dependencies.notificationStateManager.isSubscribedToEpgNotifications(seriesID);
			// A null answer means the state is unknown. One server refresh and a recheck follow;
			// if the recheck is also null, the next line returns no button.
			if (subscribed == null) {
				subscribed = refreshWithServerAndRecheckEPGSubscription(seriesID);
			}
			if (subscribed == null) return null;
			SubscribeToEPGNotificationUseCaseArgs args = new SubscribeToEPGNotificationUseCaseArgs(enhancedShowDetails);
			NotificationButtonPresentationModel pm = new NotificationButtonPresentationModel(subscribed, enhancedShowDetails.getTitle(), args);
			return pm;
		}

		/**
		 * The refresh runs before the recheck so that the second isSubscribedToEpgNotifications
		 * call can see subscriptions just loaded from the server.
		 */
		private Boolean refreshWithServerAndRecheckEPGSubscription(Integer seriesID) {
			dependencies.notificationStateManager.getAllNotificationSubscriptionsFromServer();
			return dependencies.notificationStateManager.isSubscribedToEpgNotifications(seriesID);
		}
		
		@Override
		public NotificationButtonPresentationModel visit(VODGetEnhancedShowNotificationButtonUseCaseArgs useCaseArgs) {
			String vodSeriesId = useCaseArgs.vodSeriesId;
			int networkId = useCaseArgs.networkId;
			// Both identifiers are required. A networkId of 0, or a null or empty vodSeriesId,
			// returns null before the manager is consulted.
			if(networkId <= 0 || TextUtils.isEmpty(vodSeriesId)) return null;
			Boolean isSubscribed = dependencies.notificationStateManager.isSubscribedToVodNotifications(vodSeriesId, networkId);
			if (isSubscribed == null) {
				isSubscribed = refreshWithServerAndRecheckVODSubscription(vodSeriesId, networkId);
			}
			if (isSubscribed == null) return null;
			String title = useCaseArgs.title;
			SubscribeToVODNotificationUseCaseArgs args = new SubscribeToVODNotificationUseCaseArgs(vodSeriesId, title, networkId);
			return new NotificationButtonPresentationModel(isSubscribed, title, args);
		}

		/**
		 * Same refresh-then-recheck order as the EPG helper, keyed by series id and network id.
		 */
		private Boolean refreshWithServerAndRecheckVODSubscription(String vodSeriesId, int networkId) {
			dependencies.notificationStateManager.getAllNotificationSubscriptionsFromServer();
			return dependencies.notificationStateManager.isSubscribedToVodNotifications(vodSeriesId, networkId);
		}
	}

	/**
	 * Holds the manager that both resolvers query. The field is private, but the enclosing class
	 * can still read it because this class is nested in it.
	 */
	public static class GetEnhancedShowNotificationButtonDependencies {
		private NotificationStateManager notificationStateManager;
		public GetEnhancedShowNotificationButtonDependencies(NotificationStateManager notificationStateManager) {
			this.notificationStateManager = notificationStateManager;
		}
	}
}
