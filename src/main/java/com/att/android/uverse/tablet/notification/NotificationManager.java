/*
 * Turns a NotificationMessage into a posted system notification.
 * convertToNativeNotificationAndNotify picks a path by type: new EPG episodes wait for an image
 * fetch and post from its callback, SWYW messages first start a dedicated activity, and all others
 * post at once. Posting checks the notifications setting, builds a tap PendingIntent and a
 * type-specific notification, then posts it under the message nid. On Android O and later every
 * builder uses NotificationReceiver.CHANNEL_ID, the channel that NotificationReceiver creates.
 */
package com.att.android.uverse.tablet.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.att.android.uverse.R;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.tablet.util.images.EnhancedImageFetcher;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;

import java.util.UUID;

public class NotificationManager implements NotificationIntentParams {

    private Context context;

    private final String TAG = getClass().getSimpleName();

    private AppSettingsManager appSettings;

    private EnhancedImageFetcher imageFetcher;

    @Inject
    private SWYWNotificationManager swywNotificationManager;

    /**
     * The UtilityContext is stored as the Context used for system services, resources and
     * builders; swywNotificationManager is field-injected after this constructor returns.
     */
    @Inject
    public NotificationManager(UtilityContext context, AppSettingsManager appSettings, EnhancedImageFetcher imageFetcher) {
        this.context = context;
        this.appSettings = appSettings;
        this.imageFetcher = imageFetcher;
    }

    /**
     * Converts a notification message into a native notification and displays it
     *
     * @param notificationMessage the notification message
     */
    public void convertToNativeNotificationAndNotify(final NotificationMessage notificationMessage) {
        if (notificationMessage.getType() == NotificationMessage.NotificationType.NEW_EPG_EPISODE) {
            // refId1 must be a decimal int, because Integer.parseInt throws on null or on text
            // such as "abc", and the exception escapes before anything is posted. The notification
            // is posted later from the fetch callback, with the callback's response as the image.
            imageFetcher.requestImage(Integer.parseInt(notificationMessage.getRefId1()),
                    (response, requestUrl, requestId) -> convertToNativeNotificationWithImageAndNotify(notificationMessage, response));
        } else if (notificationMessage.getType() == NotificationMessage.NotificationType.SWYW) {
            // The context and message are set before startSWYWActivity so the activity starts with
            // current data; the notification is still posted, without an image.
            swywNotificationManager.setContext(context);
            swywNotificationManager.setNotificationMessage(notificationMessage);
            swywNotificationManager.startSWYWActivity();
            convertToNativeNotificationWithImageAndNotify(notificationMessage, null);
        } else {
            convertToNativeNotificationWithImageAndNotify(notificationMessage, null);
        }
    }

    /**
     * Converts a notification message into a native notification and displays it
     *
     * @param notificationMessage the notification message
     */
    private void convertToNativeNotificationWithImageAndNotify(NotificationMessage notificationMessage, BitmapDrawable imageDrawable) {
        //Check to see if we have notifications enabled
        if (!appSettings.isNotificationsEnabled()) {
            // The setting is checked at post time, so for EPG messages the image is still fetched
            // when notifications are off.
            return;
        }
        Notification notification = createNativeNotification(notificationMessage, imageDrawable);

        // Calling notify with an id already in use replaces that notification, so two messages
        // with the same nid show as one.
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //For now, just use the notification message ID to differentiate the notifications
        notificationManager.notify(notificationMessage.getNid(), notification);
    }

    private Notification createNativeNotification(NotificationMessage notificationMessage, BitmapDrawable imageDrawable) {
        // The intent to launch when the user clicks the expanded notification
        Intent notificationClickIntent = createUniqueClickIntentForNotification(notificationMessage);
        // Request code 0 is shared by all notifications. The random type set in
        // createUniqueClickIntentForNotification keeps each PendingIntent distinct, since intent
        // matching ignores extras but compares type. FLAG_ONE_SHOT lets each intent be sent once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationClickIntent, PendingIntent.FLAG_ONE_SHOT);

        Notification notification;

        switch (notificationMessage.getType()) {
            case NEW_EPG_EPISODE:
                notification = createBigPictureNotification(notificationMessage, imageDrawable, pendingIntent);
                break;
            case SWYW:
                notification = createShopWhileYouWatchNotification(notificationMessage, pendingIntent);
                break;
            default:
                notification = createSimpleNotification(notificationMessage, pendingIntent);
        }

        return notification;
    }

    /**
     * Creates a unique intent for a notification that will launch the application
     *
     * @param notificationMessage NotificationMessage
     * @return Intent
     */
    private Intent createUniqueClickIntentForNotification(NotificationMessage notificationMessage) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity, so
        // this relies on the app having one.
        Intent intentToLaunchApp = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A random MIME type on each call makes each intent unequal to earlier ones, so
        // PendingIntent.getActivity creates a new entry instead of reusing one that carries an
        // older message extra.
        intentToLaunchApp.setType(UUID.randomUUID().toString());
        // NEW_TASK together with CLEAR_TASK clears any existing task of the app before the
        // activity starts.
        intentToLaunchApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentToLaunchApp.setAction(ACTION_LAUNCHED_FROM_NOTIFICATION);
        intentToLaunchApp.putExtra(EXTRA_NOTIFICATION_MESSAGE, notificationMessage);

        switch (notificationMessage.getType()) {
            case SWYW:
                // For SWYW the intent built above is discarded, including its unique type, action
                // and message extra, and the intent from SWYWNotificationManager is used instead.
                intentToLaunchApp = swywNotificationManager.createSWYWIntent();
                break;
            default:
        }

        return intentToLaunchApp;
    }

    private String getTitle(NotificationMessage.NotificationType type) {
        // EPG episodes and test messages share one title; default returns an empty title for any
        // type not listed.
        switch (type) {
            case NEW_EPG_EPISODE:
            case TEST_MESSAGE:
                return context.getString(R.string.notification_title_epg);
            case SWYW:
                return context.getString(R.string.notification_title_swyw);
            case NEW_VOD_EPISODE:
                return context.getString(R.string.notification_title_vod);
            case UNKNOWN:
                return context.getString(R.string.notification_title_unknown);
            default:
                return "";
        }
    }

    /**
     * @param message
     * @param intentToLaunchApp
     * @return Returns a simple {@link Notification} object.
     */
    private Notification createSimpleNotification(NotificationMessage message, PendingIntent intentToLaunchApp) {
        String title = getTitle(message.getType());
        String text = message.getText();

        Notification.Builder notificationBuilder = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(intentToLaunchApp)
                .setSmallIcon(R.drawable.ic_audio_notification)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);

        // On Android O and later a notification without a channel id is not shown, so this id must
        // match the channel that NotificationReceiver creates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(NotificationReceiver.CHANNEL_ID);
        }

        return notificationBuilder.build();
    }

    private Notification createBigPictureNotification(NotificationMessage message,
                                                     BitmapDrawable imageDrawable, PendingIntent intentToLaunchApp) {
        // A null image, from a fetch that produced nothing, falls back to the plain notification
        // so the message still posts.
        if (imageDrawable == null) {
            return createSimpleNotification(message, intentToLaunchApp);
        } else {
            String title = getTitle(message.getType());
            String text = message.getText();

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(intentToLaunchApp)
                    .setSmallIcon(R.drawable.ic_audio_notification)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder.setChannelId(NotificationReceiver.CHANNEL_ID);
            }

            // The style wraps the builder, and building the style builds the notification; the
            // title is repeated as the expanded title and the text becomes the summary under the
            // picture.
            NotificationCompat.BigPictureStyle bif = new NotificationCompat.BigPictureStyle(notificationBuilder)
                    .bigPicture(imageDrawable.getBitmap())
                    .setBigContentTitle(title)
                    .setSummaryText(text);

            return bif.build();
        }
    }

    /**
     * @param message
     * @param intentToLaunchApp
     * @return Returns a Shop While You Watch {@link Notification} object.
     */
    private Notification createShopWhileYouWatchNotification(NotificationMessage message, PendingIntent intentToLaunchApp) {
        android.support.v4.app.NotificationCompat.Builder nativeNotificationBuilder = new NotificationCompat.Builder(context);

        if (Build.VERSION.SDK_INT >= 21) {
            nativeNotificationBuilder.setSmallIcon(R.drawable.tv_icon);
        } else {
            nativeNotificationBuilder.setSmallIcon(R.drawable.icon);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nativeNotificationBuilder.setChannelId(NotificationReceiver.CHANNEL_ID);
        }

        // Unlike the other builders, this one sets ticker text, using the title.
        return nativeNotificationBuilder
                .setContentIntent(intentToLaunchApp)
                .setContentTitle(getTitle(message.getType()))
                .setAutoCancel(true)
                .setTicker(getTitle(message.getType()))
                .setWhen(System.currentTimeMillis())
                .setContentText(message.getText())
                .build();
    }
}
