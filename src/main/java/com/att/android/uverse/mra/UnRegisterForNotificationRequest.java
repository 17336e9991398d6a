/*
 * Builds the UnRegisterDeviceForNotifications POST. Its XML body is only the
 * UnRegisterDeviceForNotificationsReq root element, since no children are added, and the auth
 * token travels in the header the base class sets.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

public class UnRegisterForNotificationRequest extends XmlMRAPostRequest {

    private static final String ELEM_UNREGISTER_FOR_NOTIFICATIONS_REQUEST = "UnRegisterDeviceForNotificationsReq";
    private static final String UNREGISTER_FOR_NOTIFICATIONS_URL = "/UnRegisterDeviceForNotifications";

    public UnRegisterForNotificationRequest(String urlBase, String authToken) throws IOException {
        super(urlBase + UNREGISTER_FOR_NOTIFICATIONS_URL, authToken,
                ELEM_UNREGISTER_FOR_NOTIFICATIONS_REQUEST, false);
        buildEntity();
    }

    @Override
    public String getApiRequestName() {
        return "UnRegisterDeviceForNotifications";
    }
}
