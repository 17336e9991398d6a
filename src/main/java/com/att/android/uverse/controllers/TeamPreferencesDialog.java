/*
 * Builds the team preferences dialog view from its own layout, reuses the inherited favorite and
 * notification setup on that view, and sets the title.
 */
package com.att.android.uverse.controllers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.util.ContextUtils;

public class TeamPreferencesDialog extends ExplorePreferencesDialog {
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the returned view is the inflated layout root
        // itself, and the lookups below search only it.
        View view = inflater.inflate(R.layout.team_preferences_dialog, container, false);

        initFavoriteView(view);
        initNotificationView(view);

        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        titleTextView.setText(titleText);
        String heading = ContextUtils.getAppContext().getString(R.string.heading);
        // The content description joins the title and the heading string with " , ", so screen
        // readers announce the title and then the heading label.
        titleTextView.setContentDescription(titleText + " , " + heading);

        return view;
    }

}
