package com.att.android.uverse.tablet.notification;

import android.content.Intent;
import android.text.TextUtils;

import com.att.android.uverse.util.Log;

import java.io.Serializable;

/**
 * <div>
 * Object representing an original message sent from the notifications server.
 * </div>
 */
@SuppressWarnings("serial")
public class NotificationMessage implements Serializable {
    /**
     * Instances are put into intents as an extra, which needs Serializable. Changing fields
     * without changing serialVersionUID breaks deserialization of older instances.
     */
    private static final String TAG = "NotificationMessage";
    /**
     * Alert text, preferred over the text extra when present
     */
    private static String EXTRA_NOTIFICATION_ALERT = "alert";
    /**
     * The text of the notification
     */
    private static String EXTRA_NOTIFICATION_TEXT = "text";
    /**
     * Notification ID
     */
    private static String EXTRA_NOTIFICATION_ID = "nid";
    /**
     * The type of notification
     */
    private static String EXTRA_NOTIFICATION_TYPE = "ntype";
    /**
     * The refId1's value varies by event type (stored in ntype)
     */
    private static String EXTRA_NOTIFICATION_REF_ID_1 = "refid1";
    /**
     * The refId3's value varies by event type (stored in ntype)
     */
    private static String EXTRA_NOTIFICATION_REF_ID_3 = "refid3";
    private static final long serialVersionUID = 1L;

    /**
     * Notification types
     */
    public static enum NotificationType {
        /**
         * The ids are the ntype values parsed from the push extras.
         */
        UNKNOWN(0),
        TEST_MESSAGE(1),
        NEW_EPG_EPISODE(2),
        NEW_VOD_EPISODE(3),
        SWYW(4);

        int typeId;

        private NotificationType(int typeId) {
            this.typeId = typeId;
        }

        /**
         * Any id without a match, including the 0 returned for a missing or bad value, maps to
         * UNKNOWN.
         */
        public static NotificationType fromId(int typeId) {
            for (NotificationType n : NotificationType.values()) {
                if (n.typeId == typeId) {
                    return n;
                }
            }
            return UNKNOWN;
        }
    }

    private String text;

    private int nid;

    private NotificationType type;

    /**
     * The refId1's value varies by event type (stored in type)
     * If type = 2 (NEW_EPG_EPISODE) then it is used to request the notification image
     */
    private String refId1;

    /**
     * The refId3's value varies by event type (stored in type)
     */
    private int refId3;

    /**
     * The alert field of the push notification.
     */
    private String alert;

    public static NotificationMessage fromIntent(Intent intent) {
        return new NotificationMessage(intent);
    }

    private NotificationMessage(Intent intent) {
        // An empty alert counts as missing, so the text extra is used instead.
        text = intent.getStringExtra(EXTRA_NOTIFICATION_ALERT);
        if (TextUtils.isEmpty(text)) {
            text = intent.getStringExtra(EXTRA_NOTIFICATION_TEXT);
        }
        // nid is required. A missing or non-numeric value throws NumberFormatException. A value
        // beyond int range keeps only its low 32 bits, so 4294967297 becomes 1.
        nid = (int) Long.parseLong(intent.getStringExtra(EXTRA_NOTIFICATION_ID));
        type = NotificationType.fromId(parseInt(intent.getStringExtra(EXTRA_NOTIFICATION_TYPE)));
        refId1 = intent.getStringExtra(EXTRA_NOTIFICATION_REF_ID_1);
        alert = intent.getStringExtra(EXTRA_NOTIFICATION_ALERT);

        // When absent, refId3 stays 0.
        if(intent.hasExtra(EXTRA_NOTIFICATION_REF_ID_3))
            refId3 = parseInt(intent.getStringExtra(EXTRA_NOTIFICATION_REF_ID_3));

        Log.d(TAG, toString());
    }

    public int getNid() {
        return nid;
    }

    public NotificationType getType() {
        return type;
    }

    public void setType(NotificationType type) {
        this.type = type;
    }

    public String getRefId1() {
        return refId1;
    }

    public int getRefId3() {
        return refId3;
    }

    public String getText() {
        return text;
    }

    public String getAlert() {
        return alert;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Null or unparsable input gives 0, so a bad value cannot be told apart from a real "0".
     */
    private static Integer parseInt(String s) {
        if (s == null)
            return 0;

        Integer result = 0;
        try {
            result = Integer.valueOf(s);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Unable to parse as an int: " + s, e);
        }
        return result;
    }

    @Override
    public String toString() {
        // Leaves out refId3 and alert.
        String message = "text: " + text + " nid: " + nid + " type: " + type + " refId1: " + refId1;
        return message;
    }
}
