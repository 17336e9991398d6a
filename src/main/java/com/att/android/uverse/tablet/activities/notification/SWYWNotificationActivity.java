/*
 * Shows a notification's title and text in a modal alert and opens the attached URL when the user
 * confirms. The launching intent carries id, title, text and url extras keyed by string resources.
 * onCreate finishes at once if the shared manager reports an instance already running, otherwise
 * it shows the dialog. onStart sets that running flag and onStop and onDestroy clear it. Either
 * dialog button cancels the notification by its id and finishes the activity.
 */
package com.att.android.uverse.tablet.activities.notification;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.activities.UverseActivityBasic;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.notification.SWYWNotificationManager;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

public class SWYWNotificationActivity extends UverseActivityBasic {

    private final String TAG = getClass().getSimpleName();

    @Inject
    private SWYWNotificationManager swywNotificationManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is set in onStart, so a second launch while an earlier instance is started
        // finishes here before inflating its layout or showing a dialog.
        if (swywNotificationManager.getIsSWYWActivityRunning())
        {
            this.finish();
            return;
        }

        setContentView(R.layout.notification_swyw);

        showAlertDialog();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Setting the flag here rather than in onCreate ties it to the started state, which onStop
        // undoes.
        swywNotificationManager.setIsSWYWActivityRunning(true);
    }

    @Override
    public void onStop() {
        super.onStop();

        swywNotificationManager.setIsSWYWActivityRunning(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        swywNotificationManager.setIsSWYWActivityRunning(false);
    }

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.SWYW;
    }

    protected void showAlertDialog() {

        Intent intent = getIntent();
        // -1 is the fallback when the id extra is missing; that value is still passed to
        // cancelNotification by both buttons.
        final int swywId = intent.getIntExtra(getString(R.string.swyw_notification_broadcast_receiver_id), -1);
        String swywTitle = intent.getStringExtra(getString(R.string.swyw_notification_broadcast_receiver_title));
        String swywText = intent.getStringExtra(getString(R.string.swyw_notification_broadcast_receiver_text));
        final String swywUrl = intent.getStringExtra(getString(R.string.swyw_notification_broadcast_receiver_url));

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(swywTitle)
                .setMessage(swywText)
                .setPositiveButton(getString(R.string.swyw_alert_dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Take action based on the SWYW URL.
                        Uri uri = Uri.parse(swywUrl);

                        if (uri.getScheme() != null)
                        {
                            // Any exception, not only ActivityNotFoundException, is logged and
                            // swallowed, so the notification is still cancelled and the activity
                            // still finishes below.
                            try
                            {
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                            catch (Exception e)
                            {
                                // There may not be an Activity to handle the custom URL, so just log the error.
                                Log.e(TAG, "Failed to navigate to SWYW URL.");
                            }
                        }
                        else
                        {
                            Log.e(TAG, "SWYW URL missing scheme.");
                        }

                        // Cancel the notification and finish the SWYW activity because the user has taken action.
                        swywNotificationManager.cancelNotification(swywId);

                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.swyw_alert_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel the notification and finish the SWYW activity because the user has taken action.
                        swywNotificationManager.cancelNotification(swywId);

                        finish();
                    }
                }).create();

        // Ensure that taps/clicks outside of the modal alert dialog do not affect other elements on screen.
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();
    }
}
