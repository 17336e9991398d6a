/*
 * Shows one notification subscription as a row with a title, an optional subtitle and a remove
 * button, for one of three kinds: a guide series, an on-demand series on a network, or a team.
 * Each set...Params method stores the title, the identifiers and a listener, and the remove button
 * passes those identifiers to that listener's onRemove. The row's views exist only after
 * onBindViewHolder, so setters that run earlier only store state. The bind step then reapplies the
 * text and reinstalls the button handler.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.att.android.uverse.R;

/**
 * The Class PreferencesNotificationPreference.
 *
 */
public class PreferencesNotificationPreference extends Preference {

    private EPGNotificationPreferenceListener listener;
    private VODNotificationPreferenceListener vodNotificationPreferenceListener;
    private TeamsNotificationPreferenceListener teamsNotificationPreferenceListener;
    private int seriesId;
    private int networkId;
    private int teamNameId;
    private String teamName;
    private String vodSeriesId;
    private ImageButton clearButton;
    private String title;
    private String subtitle;
    private TextView titleText;
    private TextView subtitleText;

    /**
     * Receives the seriesId given to setEpgNotificationSettingsParams when the remove button is
     * pressed.
     */
    public interface EPGNotificationPreferenceListener {
        void onRemove(int seriesId);
    }

    /**
     * Receives the vodSeriesId and networkId given to setVoaNotificationSettingsParams.
     */
    public interface VODNotificationPreferenceListener {
        void onRemove(String seriesId, int networkId);
    }

    /**
     * Receives the teamNameId given to setTeamNotificationSettingsParams.
     */
    public interface TeamsNotificationPreferenceListener {
        void onRemove(int teamNameId);
    }

    public PreferencesNotificationPreference(Context context){
        this(context, null);
    }
    
    public PreferencesNotificationPreference(Context context, AttributeSet attrs) {
            super(context, attrs);
            setLayoutResource(R.layout.notification_preference);
    }

    /**
     * Sets the parameters.
     *
     * @param notificationText     the text on the title
     * @param seriesId             the seriesId
     * @param epgNotificationPreferenceListener listener
     */
    public void setEpgNotificationSettingsParams(String notificationText, int seriesId, EPGNotificationPreferenceListener epgNotificationPreferenceListener) {

        setTitleText(notificationText);
        listener = epgNotificationPreferenceListener;
        this.seriesId = seriesId;
        // Before the first bind clearButton is null, so this installs nothing and onBindViewHolder
        // adds the handler later.
        setClearButtonEpgListener();

    }

    private void setClearButtonVodListener() {
        // The handler is installed only for a non-empty series id and a positive network id; a
        // networkId of 0 leaves the button without it.
        if (clearButton != null && !TextUtils.isEmpty(vodSeriesId) && networkId > 0 && vodNotificationPreferenceListener != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (vodNotificationPreferenceListener != null) {
                        vodNotificationPreferenceListener.onRemove(vodSeriesId, networkId);
                    }
                }
            });
        }
    }

    private void setClearButtonEpgListener() {
        // A seriesId of 0 or less counts as unset, so no guide handler is installed.
        if (clearButton != null && seriesId > 0 && listener != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onRemove(seriesId);
                    }
                }
            });
        }
    }

    private void setClearButtonTeamsListener() {
        // As with the other kinds, a teamNameId of 0 or less leaves the button without a team
        // handler.
        if (clearButton != null && teamNameId > 0 && teamsNotificationPreferenceListener != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    teamsNotificationPreferenceListener.onRemove(teamNameId);
                }
            });
        }
    }

    public void setVoaNotificationSettingsParams(String notificationName, String vodSeriesId, int networkId, VODNotificationPreferenceListener vodNotificationPreferenceListener) {
        setTitleText(notificationName);
        this.vodSeriesId = vodSeriesId;
        this.networkId = networkId;
        this.vodNotificationPreferenceListener = vodNotificationPreferenceListener;
        setClearButtonVodListener();
    }

    public void setTeamNotificationSettingsParams(int teamNameId, String teamName, TeamsNotificationPreferenceListener teamsNotificationPreferenceListener) {
        setTitleText(teamName);
        this.teamNameId = teamNameId;
        this.teamName = teamName;
        this.teamsNotificationPreferenceListener = teamsNotificationPreferenceListener;
        setClearButtonTeamsListener();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        titleText = (TextView) holder.findViewById(R.id.notification_preferences_title_text);
        subtitleText = (TextView) holder.findViewById(R.id.notification_preferences_subtitle_text);
        clearButton = (ImageButton) holder.findViewById(R.id.notification_preferences_remove_button);
        setTitleText(title);
        setSubTitle(subtitle);
        if (clearButton != null) {
            // A recycled row may still carry a handler from another preference, so it is cleared
            // before the three installers run. If more than one kind is configured, each later
            // setOnClickListener replaces the earlier one, so team beats on-demand, which beats
            // guide.
            clearButton.setOnClickListener(null);
        }
        setClearButtonEpgListener();
        setClearButtonVodListener();
        setClearButtonTeamsListener();
    }

    public void setSubTitle(String subTitleText) {
        this.subtitle = subTitleText;
        setSubTitleText();
    }

    private void setTitleText(String titleText) {
        // The text is kept in the field so onBindViewHolder can reapply it to a freshly bound
        // view.
        this.title = titleText;
        setTitle();
    }

    private void setTitle() {
        // An empty title leaves the view's previous text in place, whereas an empty subtitle is
        // blanked.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (titleText == null) {
            return;
        } else {
            titleText.setText(title);
        }
    }

    private void setSubTitleText() {
        if (TextUtils.isEmpty(subtitle)) {
            // Blanking the view keeps a rebound row from still showing an earlier subtitle when
            // this preference has none.
            if (subtitleText != null) {
                subtitleText.setText("");
            }
            return;
        }
        if (subtitleText == null) {
            return;
        } else {
            subtitleText.setText(subtitle);
        }
    }
}
