/*
 * Declares read and write access to the sponsored-data user-notification timestamp.
 */
package com.att.android.uverse.database;

public interface SponsoredDataUserNotificationSettingsProvider {
    void setSponsoredDataUserNotificationTimeStamp(long timeStamp);
    long getSponsoredDataUserNotificationTimeStamp();
}
