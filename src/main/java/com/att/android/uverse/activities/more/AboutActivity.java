/*
 * Shows the About screen, with a custom title bar reading the about title and a line built from
 * the application's version and build fields.
 */
package com.att.android.uverse.activities.more;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseActivity;

public class AboutActivity extends UverseActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.about);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.default_title);
        TextView title = (TextView) findViewById(R.id.titleText);
        title.setText(getResources().getString(R.string.about_title));
        // Displaying the App Version on the 'About' page
        TextView version = (TextView) findViewById(R.id.about_versionTextView);
        // Joined with fixed spaces, so the text reads "Version <VERSION> Build <BUILD>".
        version.setText("Version " +
        				ATTUverseApplication.VERSION +
        				" Build " +
        				ATTUverseApplication.BUILD);
    }

}
