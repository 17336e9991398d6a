/*
 * Preference row with its own layout that shows a library version read from an injected manager,
 * filled in on every bind.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.quickplay.QuickPlayManager;
import com.google.inject.Inject;

import roboguice.RoboGuice;

/**
 * {@link Preference} that has custom layout to display the QP library version.
 */
public class SDKVersionsPreference extends Preference {
    public static final String TAG = SDKVersionsPreference.class.getSimpleName();

    public SDKVersionsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setLayoutResource(R.layout.activity_sdk_version);
        // Injection happens in the constructor, so the manager field is set before any bind even
        // though it is declared below.
        RoboGuice.injectMembers(context, this);
    }

    @Inject
    private QuickPlayManager quickPlayManager;

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The layout must contain qp_version, or setText fails on null.
        TextView qp = (TextView)holder.findViewById(R.id.qp_version);
        // Read again on each bind rather than cached.
        qp.setText("QuickPlay: " + this.quickPlayManager.getQPLibraryVersion());
    }
}
