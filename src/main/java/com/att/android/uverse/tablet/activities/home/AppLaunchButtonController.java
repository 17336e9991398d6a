/*
 * Shows a tout button only when a launch intent exists. A click on the button or its big image
 * first goes to any listener registered on the base controller, then starts that intent. If no app
 * can take the intent, a short toast and a log entry replace the launch instead of letting the
 * exception escape. setup must run once the views exist; until then neither view has this click
 * handler.
 */
package com.att.android.uverse.tablet.activities.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.att.android.uverse.mra.json.home.ToutButton;
import com.att.android.uverse.util.Log;

/**
 * Controller that handles dealing special case for when an app start should be triggered from the button
 *
 */
public class AppLaunchButtonController extends BaseSpecialButtonController {
    private static final String TAG = "AppLaunchButtonController";

    private Context context;
    private Intent appStartupIntent;
    private ToutButton toutButton;
    private Button button;
    private ImageView bigImage;

    public AppLaunchButtonController(Context context, Button button, ImageView bigImage, ToutButton toutButton, Intent appStartupIntent) {
        this.context = context;
        this.button = button;
        this.toutButton = toutButton;
        this.appStartupIntent = appStartupIntent;
        this.bigImage = bigImage;
    }

    @Override
    public void setup() {
        // A null intent hides the button with GONE, so it takes no layout space, and attaches no
        // handler to either view.
        if (appStartupIntent != null) {
            button.setVisibility(View.VISIBLE);
            button.setText(toutButton.getName());
            button.setOnClickListener(buttonClick);

            if (bigImage != null) {
                bigImage.setOnClickListener(buttonClick);
            }
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Created with the object, before the constructor body runs, so it is already set when setup
     * attaches it. It reads appStartupIntent at click time rather than capturing it.
     */
    private View.OnClickListener buttonClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            performOnClick(v); // continue other listeners clicks as well

            if (appStartupIntent != null) {

                try {
                    context.startActivity(appStartupIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Could not find app to launch", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Could not find an app to launch this: " + toutButton.getData());
                }

            }
        }
    };
}
