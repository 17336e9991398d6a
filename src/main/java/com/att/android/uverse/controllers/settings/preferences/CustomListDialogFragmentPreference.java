/*
 * A base for list dialogs whose rows come from a subclass adapter. Tapping a row records its index
 * and closes the dialog at once, as there is no OK button. On close, the entry value at that index
 * is saved only if the change listener accepts it.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.ListPreferenceDialogFragmentCompat;
import android.widget.ArrayAdapter;

public abstract class CustomListDialogFragmentPreference extends ListPreferenceDialogFragmentCompat {

    /**
     * An index into the entry values, or -1 when the current value matches no entry.
     */
    protected int clickedDialogEntryIndex;
    protected ArrayAdapter<CharSequence> entriesAdapter;

    public CustomListDialogFragmentPreference() {
        super();
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        // Passes false so the parent class applies no selection of its own; the value is written
        // below instead.
        super.onDialogClosed(false);

        // An index of -1 means nothing was chosen and nothing was stored, so nothing is saved.
        if (positiveResult && clickedDialogEntryIndex >= 0) {
            ListPreference preference = getListPreference();
            String value = preference.getEntryValues()[clickedDialogEntryIndex].toString();
            if (preference.callChangeListener(value)) {
                preference.setValue(value);
            }
        }
    }

    protected ListPreference getListPreference() {
        return (ListPreference) getPreference();
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        ListPreference preference = getListPreference();
        // Preselects the row of the stored value, or none if the value is -1.
        clickedDialogEntryIndex = preference.findIndexOfValue(preference.getValue());

        entriesAdapter = setupAdapter();

        builder.setSingleChoiceItems(entriesAdapter, clickedDialogEntryIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                clickedDialogEntryIndex = which;

                // Reports the tap as a positive button press, so onDialogClosed receives true.
                CustomListDialogFragmentPreference.this.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
            }
        });

        // Removes the positive button, since a tap already confirms the choice.
        builder.setPositiveButton(null, null);
    }

    /**
     * The adapter's rows must line up by position with the preference's entry values.
     */
    @NonNull
    protected abstract ArrayAdapter<CharSequence> setupAdapter();

}
