/*
 * Shows a single row that displays either a title or a progress bar. The setters only store the
 * title and the progress flag; updateView applies them once onBindViewHolder has found the two
 * views. Values set before binding therefore appear when the row is bound.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.R;

/**
 * A {@link Preference} that displays either a title text view or a progress bar.
 */
public class NotificationEmptyPreference extends Preference {
    private String mTitle;
    private TextView titleText;
    private ProgressBar progress;
    private boolean progressVisible;

    public NotificationEmptyPreference(Context context) {
        this(context, null);
    }

    public NotificationEmptyPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.notification_empty_preference);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // These views stay null until the first bind, which is what updateView tests for.
        titleText = (TextView) holder.findViewById(R.id.notification_empty_preferences_title_text);
        progress = (ProgressBar) holder.findViewById(R.id.notification_empty_preferences_progress);
        updateView();
    }

    @Override
    public void setTitle(int titleResId) {
        // The resource is resolved and routed to the String setter, so this override does not set
        // the base preference's own title.
        setTitle(getContext().getString(titleResId));
    }

    public void setTitle(String title) {
        mTitle = title;
        updateView();
    }

    public void setProgressVisible(boolean isVisible) {
        progressVisible = isVisible;
        updateView();
    }

    private void updateView() {
        // Before binding there is nothing to update; the stored state is applied by the next bind.
        if (titleText == null) {
            return;
        }
        if (progressVisible) {
            progress.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            setTitleText();
        }
    }

    private void setTitleText() {
        // A null or empty title leaves whatever text the view already shows.
        if (TextUtils.isEmpty(mTitle)) {
            return;
        }
        if (titleText == null) {
            return;
        } else {
            titleText.setText(mTitle);

        }
    }
}
