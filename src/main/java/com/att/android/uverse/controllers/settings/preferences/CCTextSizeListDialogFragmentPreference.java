/*
 * Shows a list preference's entries in a single-choice dialog where each row is drawn at the text
 * size it stands for. Each entry value is parsed as a multiplier of a 14-dip base size. The
 * inherited dialog builds its list from setupAdapter and writes back the chosen entry value. The
 * adapter here only renders rows, and it checks the row whose text equals the preference's current
 * entry.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.att.android.uverse.R;

import java.util.Arrays;
import java.util.List;

public class CCTextSizeListDialogFragmentPreference extends CustomListDialogFragmentPreference {

    /**
     * Base size in dip. Each entry value is multiplied by it.
     */
    private static final float DEFAULT_TEXT_SIZE = 14.0f;

    public static DialogFragment newInstance(Preference preference) {
        CCTextSizeListDialogFragmentPreference fragment = new CCTextSizeListDialogFragmentPreference();

        // The key is stored under ARG_KEY so the inherited dialog code can look up its preference.
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, preference.getKey());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    @NonNull
    protected CCTextSizeAdapter setupAdapter() {

        // Adapter positions match the indices of getEntryValues, which getView relies on to pair a
        // row with its value.
        return new CCTextSizeAdapter(getContext(),
                Arrays.asList(getListPreference().getEntries()));
    }

    private class CCTextSizeAdapter extends ArrayAdapter<CharSequence> {
        public CCTextSizeAdapter(Context context, List<CharSequence> elementsArray) {
            // The layout resource is 0 because getView always inflates its own row layout.
            super(context, 0, elementsArray);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // A recycled row is reused as is; only its check, text and size are reset below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cc_preferences_list_item, parent, false);
            }
            RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.option_selected);
            TextView titleText = (TextView) convertView.findViewById(R.id.cc_preference_text);

            ListPreference listPreference = getListPreference();

            String elementText = getItem(position).toString();
            // The value must parse as a float or Float.valueOf throws. For example, "1.5" gives
            // 1.5 × 14 = 21 dip.
            String elementValue = listPreference.getEntryValues()[position].toString();
            // Rows are matched by display text, not by value, so two entries with the same text
            // would both show as checked.
            radioButton.setChecked(elementText.equals(listPreference.getEntry()));
            titleText.setText(elementText);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    Float.valueOf(elementValue) * DEFAULT_TEXT_SIZE);

            return convertView;
        }
    }
}
