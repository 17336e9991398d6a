/*
 * Toggles a notification subscription for an EPG series, a VOD series or a team, and reports the
 * outcome to a presenter. Each toggleNotificationSubscription call first stores its presenter in a
 * field, then lets the args dispatch to the inner visitor. The visitor reads that field, so the
 * presenter must be set before accept runs. The visitor reads the current state from
 * NotificationStateManager and calls the matching add or remove. On success it presents the
 * flipped state; on failure the message depends on whether a removal or an add was tried.
 */
package com.att.android.uverse.tablet.usecase.notification;

import android.text.TextUtils;

import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.notification.NotificationStateManager;
import com.att.android.uverse.tablet.usecase.notification.presentation.NotificationButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.notification.presentation.NotificationSubscriptionPresenter;
import com.att.android.uverse.tablet.usecase.notification.presentation.TeamsNotificationSubscriptionPresenter;

public class SubscribeToNotificationUseCaseImpl implements SubscribeToNotificationUseCase {
	/**
	 * One visitor instance is reused for every call. It keeps no state of its own; results leave
	 * only through the presenter fields.
	 */
	private final SubscribeToNotificationUseCaseArgsHelper subscribeToNotificationUseCaseArgsHelper = new SubscribeToNotificationUseCaseArgsHelper();
	private SubscribeToNotificationUseCaseDependencies dependencies;
	/**
	 * Overwritten on every call of the first overload. The NULL, EPG and VOD visits report through
	 * this field; the team visit uses the field below.
	 */
	private NotificationSubscriptionPresenter notificationButtonPresenter;
    private TeamsNotificationSubscriptionPresenter teamsNotificationButtonPresenter;

	public SubscribeToNotificationUseCaseImpl(SubscribeToNotificationUseCaseDependencies dependencies) {
		this.dependencies = dependencies;
	}
	
	@Override
	public void toggleNotificationSubscription(SubscribeToNotificationUseCaseArgs useCaseArgs, NotificationSubscriptionPresenter notificationButtonPresenter) {
		this.notificationButtonPresenter = notificationButtonPresenter;
		useCaseArgs.accept(subscribeToNotificationUseCaseArgsHelper);
	}

    /**
     * Sets only the team presenter field, which is the one read by the team visit.
     */
    @Override
    public void toggleNotificationSubscription(SubscribeToTeamsNotificationUseCaseArgs useCaseArgs, TeamsNotificationSubscriptionPresenter notificationButtonPresenter) {
        this.teamsNotificationButtonPresenter = notificationButtonPresenter;
        useCaseArgs.accept(subscribeToNotificationUseCaseArgsHelper);
    }

	/**
	 * removingSubscription true means the show was subscribed and the removal failed; false means
	 * the add failed.
	 */
	private void presentFailureAccordingToRequest(boolean removingSubscription, String showTitle) {
		if (removingSubscription) {
			notificationButtonPresenter.presentFailureRemovingSubscriptionToNotifications(showTitle);
		} else {
			notificationButtonPresenter.presentFailureSubscribingForNotifications(showTitle);
		}
	}

	public static class SubscribeToNotificationUseCaseDependencies {
		private NotificationStateManager notificationStateManager;
		public SubscribeToNotificationUseCaseDependencies(NotificationStateManager notificationStateManager) {
			this.notificationStateManager = notificationStateManager;
		}
	}
	
	private class SubscribeToNotificationUseCaseArgsHelper implements SubscribeToNotificationUseCaseArgsVisitor<Void> {
		@Override
		public Void visit(SubscribeToNotificationUseCaseArgs.NULLSubscribeToNotificationUseCaseArgs useCaseArgs) {
			// NULL args mean there is no show, reported without touching the manager.
			notificationButtonPresenter.presentShowDoesNotExist();
			return null;
		}

		@Override
		public Void visit(SubscribeToEPGNotificationUseCaseArgs useCaseArgs) {
			EPGShowBroadcast enhancedShowDetails = useCaseArgs.enhancedShowDetails;
			Integer seriesID = enhancedShowDetails.getSeriesID();
			if (seriesID == null || seriesID <= 0) {
				notificationButtonPresenter.presentShowDoesNotExist();
				return null;
			}
			// The current state sets the direction: subscribed leads to a removal, not subscribed
			// to an add.
			boolean removingSubscription = dependencies.notificationStateManager.isSubscribedToEpgNotifications(seriesID);
			boolean success = toggleEPGSubscription(enhancedShowDetails, seriesID, removingSubscription);
			if (!success) {
				presentFailureAccordingToRequest(removingSubscription, enhancedShowDetails.getTitle());
				return null;
			}
			// The model shows the state after the toggle. For example, subscribed true means a
			// removal; on success the button model gets false. It carries the same args, like the
			// model built by GetEnhancedShowNotificationButtonImpl.
			NotificationButtonPresentationModel pm = new NotificationButtonPresentationModel(!removingSubscription, enhancedShowDetails.getTitle(), useCaseArgs);
			notificationButtonPresenter.presentUpdatedEPGNotificationSubscription(pm);
			return null;
		}

		@Override
		public Void visit(SubscribeToVODNotificationUseCaseArgs useCaseArgs) {
			String vodSeriesId = useCaseArgs.vodSeriesId;
			int networkId = useCaseArgs.networkId;
			// Same guard as the button resolver: an empty series id or a network id of 0 or less
			// is reported as a show that does not exist.
			if (TextUtils.isEmpty(vodSeriesId) || networkId <= 0) {
				notificationButtonPresenter.presentShowDoesNotExist();
				return null;
			}
			boolean removingSubscription = dependencies.notificationStateManager.isSubscribedToVodNotifications(vodSeriesId, networkId);
			boolean success = toggleVODSubscription(vodSeriesId, networkId, useCaseArgs.title, removingSubscription);
			if (!success) {
				presentFailureAccordingToRequest(removingSubscription, useCaseArgs.title);
				return null;
			}
			NotificationButtonPresentationModel pm = new NotificationButtonPresentationModel(!removingSubscription, useCaseArgs.title, useCaseArgs);
			notificationButtonPresenter.presentUpdatedVODNotificationSubscription(pm);
			return null;
		}

        @Override
        public Void visit(SubscribeToTeamsNotificationUseCaseArgs useCaseArgs) {
            // Unlike the EPG and VOD paths, no identifier is validated here; any nameId goes
            // straight to the manager.
            int nameId = useCaseArgs.getNameID();
            String team = useCaseArgs.getName();
            boolean removingSubscription = dependencies.notificationStateManager.isSubscribedToTeamNotifications(nameId);
            // Passes the negated state because toggleTeamSubscription takes a subscribing flag,
            // the reverse of the EPG and VOD helpers. For example, subscribed true gives removing
            // true, subscribing false, and so removeTeamNotificationSubscription is called.
            boolean success = toggleTeamSubscription(nameId, team, !removingSubscription);
            if (success) {
                teamsNotificationButtonPresenter.presentUpdatedTeamNotificationSubscription(!removingSubscription);
            } else {
                // The failure message follows the attempted direction. These presenter methods
                // take no title.
                if (!removingSubscription) {
                    teamsNotificationButtonPresenter.presentFailureSubscribingForNotifications();
                } else {
                    teamsNotificationButtonPresenter.presentFailureRemovingSubscriptionToNotifications();
                }
            }
            return null;
        }

        /**
         * Returns the manager's success flag. A removal needs only the series id; an add also
         * passes the broadcast's title.
         */
        private boolean toggleEPGSubscription(EPGShowBroadcast enhancedShowDetails, Integer seriesID, boolean removingSubscription) {
			if (removingSubscription) {
				return dependencies.notificationStateManager.removeEPGNotificationSubscription(seriesID);
			} else {
				return dependencies.notificationStateManager.addEPGNotificationSubscription(enhancedShowDetails.getTitle(), seriesID);
			}
		}
		
		/**
		 * The removal is keyed by series id and network id; the add also stores the title.
		 */
		private boolean toggleVODSubscription(String vodSeriesId, int networkId, String title, boolean removingSubscription) {
			if (removingSubscription) {
				return dependencies.notificationStateManager.removeVODNotificationSubscription(vodSeriesId, networkId);
			} else {
				return dependencies.notificationStateManager.addVODNotificationSubscription(title, vodSeriesId, networkId);
			}
		}

        /**
         * subscribing true adds with both id and team name; false removes by nameId alone.
         */
        private boolean toggleTeamSubscription(int nameId, String team, boolean subscribing) {
            if (subscribing) {
                return dependencies.notificationStateManager.addTeamNotificationSubscription(nameId, team);
            } else {
                return dependencies.notificationStateManager.removeTeamNotificationSubscription(nameId);
            }
        }
	}
}
