/*
 * Draws the splash content and sends its two taps to the hosting activity. The learn-more URL and
 * splash text arrive through the arguments bundle set in newInstance, which survives recreation.
 * The host is bound as the listener in onAttach. A continue tap calls the listener and then closes
 * the host. A learn-more tap calls the listener and then opens the URL in a viewer, if one is
 * given.
 */
package com.att.android.uverse.tablet.sponsor_data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.R;
import com.att.android.uverse.tablet.widget.ScreenFragment;

public class SponsorDataFragment extends ScreenFragment implements View.OnClickListener {

    public static final String TAG = SponsorDataFragment.class.getSimpleName();
    private static final String LEARN_URL_ARG = "LEARN_URL_ARG";
    private static final String SPLASH_TEXT_ARG = "SPLASH_TEXT_ARG";

    /**
     * Assigned in onAttach; onClick checks it for null before calling it.
     */
    private ButtonsClickListener buttonsClickListener;

    /**
     * Put both values in arguments rather than fields so that the fragment recreated by the
     * framework still has them. Either value may be null.
     */
    public static SponsorDataFragment newInstance(String learnMoreUrl, String splashText) {
        SponsorDataFragment fragment = new SponsorDataFragment();

        Bundle args = new Bundle();
        args.putString(LEARN_URL_ARG, learnMoreUrl);
        args.putString(SPLASH_TEXT_ARG, splashText);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sponsor_data_fragment, container, false);
        ((TextView) view.findViewById(R.id.sponsor_data_upper_title)).setTypeface(null, Typeface.BOLD);
        ((TextView) view.findViewById(R.id.sponsor_data_link_title)).setTypeface(null, Typeface.BOLD);
        view.findViewById(R.id.sponsor_data_link_title).setOnClickListener(this);
        view.findViewById(R.id.sponsor_data_user_action_button).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.sponsor_data_terms_subtitle)).setText(getArguments().getString(SPLASH_TEXT_ARG));
        return view;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            buttonsClickListener = (ButtonsClickListener) activity;
        } catch (ClassCastException e) {
            ExceptionLogger.logException(e);
            throw new ClassCastException(activity.toString()
                    + " must implement OnListItemSelectedListener");
        }
    }

    @Override
    public String getScreenTitle() {
        return "Welcome to Data Free TV";
    }

    public void onClick(View view) {
        int itemId = view.getId();
        // Continue: the callback runs before finish() so the host can log its event first.
        // getActivity() is checked because a click can arrive after detach.
        if (itemId == R.id.sponsor_data_user_action_button) {
            if (buttonsClickListener != null) {
                buttonsClickListener.onContinueClicked();
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        if (itemId == R.id.sponsor_data_link_title) {
            if (buttonsClickListener != null) {
                buttonsClickListener.onLearnMoreClicked();
            }
            // The learn-more tap is reported to the host before this check, so the tap counts even
            // when a null or empty link means nothing is opened.
            String learnMoreLink = getArguments().getString(LEARN_URL_ARG);
            if (learnMoreLink == null || learnMoreLink.isEmpty()) {
                return;
            }
            // Opens the link with ACTION_VIEW, which lets the system choose a handler such as a
            // browser.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(learnMoreLink)));
        }
    }

    public interface ButtonsClickListener {

        void onLearnMoreClicked();

        void onContinueClicked();
    }
}
