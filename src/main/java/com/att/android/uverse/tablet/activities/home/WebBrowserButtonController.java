package com.att.android.uverse.tablet.activities.home;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.att.android.uverse.R;
import com.att.android.uverse.mra.json.home.ToutButton;
import com.att.android.uverse.util.Log;

import java.util.List;

/**
 * Controller for handling when a url link should be opened in other apps.
 *
 */
public class WebBrowserButtonController extends BaseSpecialButtonController {
    private static final String TAG = "WebBrowserButtonController";

    private Context context;
    private Button button;
    private ImageView bigImage;
    private ToutButton toutButton;

    public WebBrowserButtonController(Context context, Button button, ImageView bigImage, ToutButton toutButton) {
        this.context = context;
        this.button = button;
        this.toutButton = toutButton;
        this.bigImage = bigImage;
    }

    /**
     * Checks if app is installed, hides button if it is.
     *
     * if it isn't, fix the Name string if needed, then set the button onclick
     */
    @Override
    public void setup() {
        // A non-null intent is used only as proof that the app is installed. It is never started
        // here.
        Intent appIntent = constructAppIntent(context, toutButton.getData());
        if (null == appIntent) {
            // not installed
            button.setVisibility(Button.VISIBLE);

            // Replace the known wrong app store button text
            String newText = toutButton.getName();
            // The name must be non-null. The match is exact and case-sensitive, so any other
            // spelling keeps the original text.
            if (newText.equals(context.getString(R.string.home_special_explore_bogus_app_store_button_text))) {
                newText = context.getString(R.string.home_special_explore_correct_app_store_button_text);
            }
            button.setText(newText);


            button.setOnClickListener(buttonClick);
            if (null != bigImage) {
                bigImage.setOnClickListener(buttonClick);
            }
        } else {
            button.setVisibility(Button.GONE);
        }
    }

    /**
     * The listener reads toutButton and context when clicked, not when created. That is why it
     * sees the values the constructor assigns after this initializer runs.
     */
    private View.OnClickListener buttonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Runs before the launch attempt, so it happens even when no app can handle the link.
            performOnClick(v);
            try {
                // Uri.parse does no validation, so a malformed link fails only at startActivity.
                Uri uri = Uri.parse(toutButton.getData());
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(context, "Could not find an app to launch this", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "Could not find an app to launch this: " + toutButton.getData(), anfe);
            }
        }
    };

    /**
     * Scans the installed apps on the tablet to match one with the same package installed.
     */
    private Intent constructAppIntent(Context context, String dataUrl) {
        Uri uri = Uri.parse(dataUrl);

        String appPackage = uri.getQueryParameter("id");
        if (null == appPackage) {
            // No package id in the url.
            return null;
        }

        // Look for matching app
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(appPackage);

        // The list is empty when the package is absent or has no launcher activity. Both cases
        // count as not installed.
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resolveInfoList.size() == 0) {
            // Not installed
            return null;
        }

        // When the package has several launcher activities, only the first match is used.
        ActivityInfo activityInfo = resolveInfoList.get(0).activityInfo;
        if (activityInfo == null) {
            return null;
        }

        // Return Intent that launches the app
        Intent ret = new Intent(Intent.ACTION_MAIN);
        ret.addCategory(Intent.CATEGORY_LAUNCHER);
        ret.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
        return ret;
    }
}
