/*
 * Callbacks for notification settings. Three deliver a list of subscription settings each, one per
 * kind (EPG, team, VOD). One reports a failed subscription, and two report whether the
 * notification setting ended up disabled or enabled.
 */
package com.att.android.uverse.tablet.usecase.settings.preferences.presentation;

import com.att.android.uverse.tablet.usecase.notification.EPGNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.TeamNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.VODNotificationSettings;

import java.util.List;

public interface PreferencesNotificationSettingsPresenter {
    void presentEpgNotificationSubscription(List<EPGNotificationSettings> notificationSettingsList);

    void presentTeamNotificationSubscription(List<TeamNotificationSettings> notificationSettingsList);

    void presentVodNotificationSubscription(List<VODNotificationSettings> notificationSettingsList);

    /**
     * Takes no arguments, so the view gets no detail about which subscription failed or why.
     */
    void presentNotificationSubscriptionFailed();

    void presentNotificationSettingDisabled();

    void presentNotificationSettingEnabled();
}
