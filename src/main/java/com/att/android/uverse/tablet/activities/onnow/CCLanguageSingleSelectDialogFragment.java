/*
 * Shows a single-choice dialog of closed-caption options built from the language names in its
 * arguments, preselects the row matching the passed CCState, and on a click updates that state.
 * The updated state goes back to the target fragment's onActivityResult as an extra. Rows are Off
 * followed by the languages, or Off and Auto when no languages are given. The passed state is
 * adjusted to fit that layout before the preselected row is worked out.
 */
package com.att.android.uverse.tablet.activities.onnow;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.quickplay.CCState;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

import java.util.ArrayList;

@Instrumented
public class CCLanguageSingleSelectDialogFragment extends DialogFragment implements TraceFieldInterface {

	private static final String ARG_ORIGINAL_LANGUAGE_OPTION_NAME = "arg_original_option_strings";
	private static final String ARG_ORIGINAL_SELECTED_OPTION_STATE = "arg_original_selected_option";

	public static final String EXTRA_SELECTED_LANGUAGE_OPTION = "extra_selected_language";

	private static final int OFF_INDEX = 0;
	private static final int AUTO_INDEX = 1;

	private ArrayList<String> languageDisplayNames;
	private CCState origState;

	/**
	 * The caller must set a target fragment, since a click reports its result through
	 * getTargetFragment().
	 */
	public static CCLanguageSingleSelectDialogFragment newInstance(String[] optionNames, CCState origSelectedEnableCCWrapper) {
		CCLanguageSingleSelectDialogFragment fragment = new CCLanguageSingleSelectDialogFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARG_ORIGINAL_LANGUAGE_OPTION_NAME, optionNames);
		args.putSerializable(ARG_ORIGINAL_SELECTED_OPTION_STATE, origSelectedEnableCCWrapper);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String[] optionNames = (String[]) getArguments().getSerializable(ARG_ORIGINAL_LANGUAGE_OPTION_NAME);

		origState = (CCState) getArguments().getSerializable(ARG_ORIGINAL_SELECTED_OPTION_STATE);
		origState = origState == null?new CCState(): origState;

		// We must add the off and auto options to the list (if available)
		languageDisplayNames = new ArrayList<String>();
		languageDisplayNames.add(OFF_INDEX, getString(R.string.cc_language_selection_dialog_off_option));

		if (optionNames.length > 0) {
            // With languages present there is no Auto row, so any state other than OFF becomes
            // LANGUAGE_SELECTED.
            if (origState.getSelectedOptionType() != CCState.Type.OFF) {
                origState.setSelectedOptionType(CCState.Type.LANGUAGE_SELECTED);
            }
            for (String name : optionNames) {
				languageDisplayNames.add(name);
			}
		} else {
            // With no languages there is no language row, so LANGUAGE_SELECTED falls back to AUTO.
            if (origState.getSelectedOptionType() == CCState.Type.LANGUAGE_SELECTED) {
                origState.setSelectedOptionType(CCState.Type.AUTO);
            }
            languageDisplayNames.add(AUTO_INDEX, getString(R.string.cc_language_selection_dialog_auto_option));
		}
		int defaultSelection = mapOriginalSelectionToListIndex(origState);

		CharSequence[] languageDisplayNamesArray = languageDisplayNames.toArray(new CharSequence[languageDisplayNames.size()]);
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.cc_language_selection_dialog_title).setSingleChoiceItems(languageDisplayNamesArray, defaultSelection, mOnItemClickListener)
				.create();
	}

	private int mapOriginalSelectionToListIndex(CCState originalSelectedItem) {

		if (originalSelectedItem == null) {
			return OFF_INDEX;
		}

		switch (originalSelectedItem.getSelectedOptionType()) {
		case OFF:
			return OFF_INDEX;
		case AUTO:
			return AUTO_INDEX;
		case LANGUAGE_SELECTED:
            // For options {"English", "Spanish"} the rows are Off, English, Spanish, so a selected
            // name "Spanish" maps to index 2.
            return mapLanguageCodeToOptionList(originalSelectedItem.getSelectedLanguageName());
		}

		// As a last ditch effort just select auto
		return AUTO_INDEX;
	}

	private DialogInterface.OnClickListener mOnItemClickListener = new DialogInterface.OnClickListener() {
		// When user makes a selection
		@Override
		public void onClick(DialogInterface dialog, int clickedItemIndex) {

			updateCCStateAccordingToUserSelection(clickedItemIndex);

			Intent i = new Intent();
			// pass the translated OnNow CC selection back through the extras
			i.putExtra(EXTRA_SELECTED_LANGUAGE_OPTION, origState);
			// The result goes straight to the target fragment with RESULT_OK rather than through
			// the fragment manager.
			getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);

			dialog.dismiss();
		}
	};

	/**
	 * The outcome depends on the row layout built in onCreateDialog. Row 0 always gives OFF. Any
	 * other row gives AUTO when no languages were passed, and otherwise LANGUAGE_SELECTED with the
	 * row's name recorded.
	 */
	private void updateCCStateAccordingToUserSelection(int clickedItemIndex) {
		if (clickedItemIndex == OFF_INDEX) {
			origState.setSelectedOptionType(CCState.Type.OFF);
		} else if (((String[]) getArguments().getSerializable(ARG_ORIGINAL_LANGUAGE_OPTION_NAME)).length == 0) {
			origState.setSelectedOptionType(CCState.Type.AUTO);
		} else {
            origState.setSelectedOptionType(CCState.Type.LANGUAGE_SELECTED);
            origState.setSelectedLanguageName(languageDisplayNames.get(clickedItemIndex));
		}
	}

	/**
	 * Matches by display name; a name not in the list yields OFF_INDEX, so the dialog preselects
	 * Off.
	 */
	private int mapLanguageCodeToOptionList(String language) {
		int index = OFF_INDEX;
		for (int i = 0; i < languageDisplayNames.size(); i++) {
            if (languageDisplayNames.get(i).equals(language)) {
                index = i;
                break;
            }
		}
		return index;
	}


	/**
	 * New Relic trace holder, set through _nr_setTrace and read back by getPublicApiId.
	 */
	public Trace _nr_trace;
	
	@Override 
	public void _nr_setTrace(Trace trace){
		_nr_trace=trace;
	}
	
	public Trace getPublicApiId(){
		return _nr_trace;
	}


}
