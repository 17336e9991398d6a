/*
 * Turns a notification message into one navigation call on a presenter. A new EPG episode opens
 * show details for the number parsed from ref id 1, and a new VOD episode opens series details
 * with ref id 1 as the series and ref id 3 as the episode count. Any other type, or an EPG id that
 * cannot be parsed, opens the home screen. Each parseNotificationContent call makes exactly one
 * presenter call.
 */
package com.att.android.uverse.tablet.activities.account;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.tablet.notification.NotificationMessage;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.ShowDetailsPresenter;

public class GetContentBehindNotification {
    private NotificationMessage notificationMessage;
    private NotificationContentPresenter notificationContentPresenter;

    public GetContentBehindNotification(NotificationMessage message, NotificationContentPresenter notificationContentPresenter) {
        notificationMessage = message;
        this.notificationContentPresenter = notificationContentPresenter;
    }

    public void parseNotificationContent() {
        if(isEPGShow()) {
            presentEPGShow();
        } else if (isVodSeries()){
            presentVodSeries();
        } else {
            notificationContentPresenter.presentHome();
        }
    }

    private void presentEPGShow() {
        try {
            // "42" gives 42, while a non-numeric or null ref id makes parseInt throw
            // NumberFormatException, which is caught below.
            int watchId = Integer.parseInt(notificationMessage.getRefId1());
            notificationContentPresenter.presentEpgShowDetails(watchId);
        } catch (NumberFormatException e) {
            ExceptionLogger.logException(e);
            // A broken EPG id is logged and falls back to home, so the user still lands somewhere.
            notificationContentPresenter.presentHome();
        }
    }

    private void presentVodSeries() {
        int episodes = notificationMessage.getRefId3();
        String seriesId = notificationMessage.getRefId1();
        notificationContentPresenter.presentVodSeriesDetails(seriesId, episodes);
    }

    private boolean isEPGShow() {
        return notificationMessage.getType()== NotificationMessage.NotificationType.NEW_EPG_EPISODE;
    }

    private boolean isVodSeries() {
        return notificationMessage.getType() == NotificationMessage.NotificationType.NEW_VOD_EPISODE;
    }

    /**
     * Adds the home fallback to the show-details calls the presenter already offers.
     */
    public interface NotificationContentPresenter extends ShowDetailsPresenter {
        void presentHome();
    }
}
