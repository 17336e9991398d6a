/*
 * A multi-select dialog of three toggleable channel-type rows. When bound, it checks each row
 * whose entry string appears in the preference summary. On a positive close, it collects the
 * checked entries into a set, passes the set to the hidden-features use case, and writes the set's
 * string form as the summary, which the next bind reads back. The use case is fetched in onAttach
 * once injection has filled useCaseProvider.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.preference.Preference;
import android.view.View;
import android.widget.CheckedTextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.settings.hidden_features.HiddenFeaturesUseCase;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import roboguice.RoboGuice;

public class ChannelTypeListDialogFragmentPreference extends UversePreferenceDialogFragment {

    public static final String TAG = ChannelTypeListDialogFragmentPreference.class.getSimpleName();

    /**
     * Assigned in onAttach and null before it.
     */
    private HiddenFeaturesUseCase hiddenSettingsUseCase;

    @Inject
    private UseCaseProvider useCaseProvider;

    /**
     * Rows are held in the fixed order live, staged, pre-prod. Index i pairs with entries[i], so
     * the string array must list the types in the same order and have no more than three items.
     */
    private List<CheckedTextView> channelTypeChecked = new ArrayList<CheckedTextView>();

    private String[] entries;

    public static DialogFragment newInstance(Preference preference) {
        ChannelTypeListDialogFragmentPreference fragment = new ChannelTypeListDialogFragmentPreference();

        Bundle args = new Bundle();
        args.putString("key", preference.getKey());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection must run before useCaseProvider is read on the next line.
        RoboGuice.injectMembers(context, this);
        hiddenSettingsUseCase = useCaseProvider.getUseCase(HiddenFeaturesUseCase.class);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        entries = getResources().getStringArray(R.array.prefs_hidden_features_channel_type);

        CheckedTextView liveChannelType = (CheckedTextView) view.findViewById(R.id.live_channels);
        CheckedTextView stagingChannelType = (CheckedTextView) view.findViewById(R.id.staged_channels);
        CheckedTextView preProdChannelType = (CheckedTextView) view.findViewById(R.id.pre_prod_channels);

        channelTypeChecked.add(liveChannelType);
        channelTypeChecked.add(stagingChannelType);
        channelTypeChecked.add(preProdChannelType);

        liveChannelType.setOnClickListener(clickListener);
        stagingChannelType.setOnClickListener(clickListener);
        preProdChannelType.setOnClickListener(clickListener);

        // Assumes the preference already has a summary; a null summary makes toString throw.
        String fieldSummary = getPreference().getSummary().toString();

        for (int i = 0; i < entries.length; i++) {
            // This is a substring match. A summary of "[A, C]" checks the rows for entries A and
            // C, and any entry contained in another entry's text also matches.
            if (fieldSummary.indexOf(entries[i]) != -1) {
                channelTypeChecked.get(i).setChecked(true);
            }
        }

    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // A HashSet drops duplicates, but the order of types in the resulting summary is not
            // fixed.
            Set<String> result = new HashSet<>();

            for (int i = 0; i < channelTypeChecked.size(); i++) {
                if (channelTypeChecked.get(i).isChecked()) {
                    result.add(entries[i]);
                }
            }

            hiddenSettingsUseCase.onLiveChannelServerTypeChanged(result);
            Preference preference = getPreference();
            // Stores the set's string form, the text that onBindDialogView searches on the next
            // opening.
            preference.setSummary(result.toString());
        }
    }

    /**
     * Flips a row's checked state on each tap, since CheckedTextView does not toggle itself.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            CheckedTextView check = (CheckedTextView) v;
            if (!check.isChecked()) {
                check.setChecked(true);
            }
            else {
                check.setChecked(false);
            }
        }
    };
}
