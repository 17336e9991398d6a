/*
 * Shows a login form, checks the member ID, password, network and agreement checkbox, and sends
 * the credentials to an authentication service through an Intent. Progress comes back through an
 * injected authentication state manager: the fragment listens for its changes while resumed, and
 * updateUI turns each state into dialogs and enabled or disabled inputs. After a successful login
 * it starts the channel manager and polls the application on a Handler until channel setup
 * succeeds or fails, then opens the navigation activity and finishes its own. Failed logins go
 * through handleLoginError, which chooses an error dialog, sometimes with a help button that opens
 * a web page. Placeholder links in the terms text are swapped for clickable spans that open in-app
 * web dialogs.
 */
package com.att.android.uverse.tablet.activities.account;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.att.android.uverse.R;
import com.att.android.uverse.controllers.settings.SettingsActivity;
import com.att.android.uverse.database.SponsorshipSettingsProvider;
import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.AlertDialogFragment;
import com.att.android.uverse.tablet.AlertDialogFragment.AlertDialogFragmentListener;
import com.att.android.uverse.tablet.IndeterminateProgressDialogFragment;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.activities.CustomWebViewDialogFragment;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.mra.AuthenticationChangeNotifier;
import com.att.android.uverse.tablet.mra.AuthenticationChangeNotifier.ChangeListener;
import com.att.android.uverse.tablet.mra.AuthenticationState;
import com.att.android.uverse.tablet.prefs.TabletAuthenticationStateManager;
import com.att.android.uverse.tablet.services.AuthenticationService;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.views.AccessibilityTextView;
import com.google.inject.Inject;

public class LoginFragment extends UverseFragment {
    public static final String TAG = "LoginFragment";

    /**
     * Duration in milliseconds, shared by the field background transitions and the checkbox
     * fade-in.
     */
    public static final int ERROR_ANIMATION_DURATION = 1000;

    private EditText memberIDEditText;
    private EditText passwordEditText;
    private Button loginButton;
    private TextView forgotMemberLink;
    private TextView forgotPassLink;
    private AccessibilityTextView termsAndPrivacyAgreement;
    private CheckBox agreeCheckBox;
    private TextView errorCheckBoxNotSet;
    private View hiddenGearButton;
    /**
     * Created in onActivityCreated. It only schedules mWaitForChannelInitialization, and onStop
     * removes that callback.
     */
    private Handler mUiHandler;
    private Button sponsorshipTermsButton;
    private TextView sponsorshipTermsRefused;
    private View sponsorshipAgreement;
    private View loginFormDetails;

    private static final String TAG_FAILURE_DIALOG = "failure_dialog";

    private static final String DIALOG_LOADING = "dialog_loading";
    private static final String DIALOG_FRAGMENT_PROGRESS = "LoginFragment:dialogFragmentProgress";
    private static final String DIALOG_FRAGMENT_PRVIACY = "LoginFragment:dialogFragmentPrivacy";
    private static final String DIALOG_FRAGMENT_FREE_TV = "LoginFragment:dialogFragmentFreeTv";
    private static final String DIALOG_FRAGMENT_ERROR = "LoginFragment:dialogFragmentError";
    private static final String DIALOG_FRAGMENT_ERROR_HELP = "LoginFragment:dialogFragmentErrorWithHelp";
    private static final String DIALOG_EULA = "LoginFragment:Eula";
    private static final String DIALOG_FRAGMENT_SPONSORSHIP = "LoginFragment:dialogFragmentProgress";
    /**
     * Bundle key that records whether the checkbox error text was visible, so the error survives
     * recreation.
     */
    private static final String EXTRA_LOGIN_CHECKBOX_ERROR = "LoginFragment:checkbox_error";
    /**
     * Set in initializeLoginForm and read when the license link is tapped.
     */
    private String EULAUrl;


    @Inject
    private MRAWebService webService;

    @Inject
    private SponsorshipSettingsProvider sponsorshipSettingsProvider;

    // Listeners for the different error dialogs

    private AlertDialogFragmentListener authErrorDialogListener = new AlertDialogFragmentListener() {
        @Override
        public void positiveButtonClick() {
        	// This does nothing, as we just want to close the dialog
        }

        // The negative button is the help button added by showErrorDialogWithHelpButton, so this
        // opens the lock help page in a browser.
        @Override
        public void negativeButtonClick() {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(getString(R.string.login_error_help_link)));
            startActivity(browserIntent);
        }
    };

    /**
     * Used for the NO_UVERSE_MEMBER_ID status. Its help button opens a second, informational
     * dialog rather than a browser.
     */
    private AlertDialogFragmentListener authErrorBadUserListener = new AlertDialogFragmentListener() {
        @Override
        public void positiveButtonClick() {
        	// This does nothing, as we just want to close the dialog
        }

        @Override
        public void negativeButtonClick() {

            final Context context = getContext();
            FragmentManager fm = getFragmentManager();
            // The dialog button can fire after the fragment has lost its host; with no context or
            // fragment manager the dialog cannot be shown, so it returns quietly.
            if (context == null || fm == null) {
                return;
            }

            AlertDialogFragment dialog = AlertDialogFragment.newInstance(R.string.login_bad_user_more_info_title,
                    R.string.login_bad_user_more_info, android.R.string.ok);
            dialog.show(getFragmentManager(), DIALOG_FRAGMENT_ERROR);
            // Runs the show transaction now, so the dialog and its message view exist for the
            // lookup below.
            getFragmentManager().executePendingTransactions();
            TextView messageTextView = (TextView) dialog.getDialog().findViewById(android.R.id.message);
            // LinkMovementMethod makes links inside the message text respond to taps.
            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    };


    private AlertDialogFragmentListener authDirtyErrorDialogListener = new AlertDialogFragmentListener() {
        @Override
        public void positiveButtonClick() {
            // nothing to do, just close the dialog
        }

        // Help button for the dirty-password error; it opens its own help page, separate from the
        // lock page.
        @Override
        public void negativeButtonClick() {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(getString(R.string.dirty_password_help_link)));
            startActivity(browserIntent);
        }

    };

    /**
     * Polls until channel data is ready. updateUI schedules the first run 3 seconds after
     * AUTHENTICATED; it then reposts itself every second while neither isInitialized nor
     * anyInitializationFailed is true. Example: if setup finishes at 4.5 s, runs happen at 3 s, 4
     * s and 5 s, and navigation starts at 5 s.
     */
    Runnable mWaitForChannelInitialization = new Runnable() {
        @Override
        public void run() {
            ATTUverseAndroidApplication appContext = (ATTUverseAndroidApplication) (getActivity().getApplication());
            if (appContext.isInitialized()) {
                // Success!
                startNextActivity();
            } else if (appContext.anyInitializationFailed()) {
                // Failure!
                showFailureDialog();
            } else {
                mUiHandler.postDelayed(mWaitForChannelInitialization, 1000 /* wait 1 second */);
            }
        }
    };

    @Inject
    private AuthenticationChangeNotifier notifier;
    /**
     * Registered in onResume and removed in onPause, so changes made while paused are not
     * delivered here; onResume calls updateUI to catch up.
     */
    private ChangeListener changeListener = new ChangeListener() {
        @Override
        public void onAuthenticationStateChanged() {
            switch (authState.getAuthenticationState()) {
                // Only FAILED gets extra handling: an analytics event, closing the progress dialog
                // and an error dialog built from the last login exception. Every state then
                // reaches updateUI.
                case FAILED:
                    mFlurry.logEvent(FlurryEvent.LOGIN_FAILED);
                    hideProgressDialog();
                    Log.d(TAG, "authState " + authState.getLastLoginException());
                    handleLoginError(authState.getLastLoginException());
                    break;
                default:
                    break;
            }
            updateUI();
        }

    };
    @Inject
    private TabletAuthenticationStateManager authState;
    private OnEditorActionListener loginActionListener = (v, actionId, event) -> {

        // Any editor action on the password field starts the login
        performLogin();
        // Returning false leaves the editor action unconsumed, so the editor's default handling
        // for that action still runs.
        return false;
    };

    /**
     * The forgot-member-ID link first shows an OK/Cancel confirmation. Only OK opens the recovery
     * page in a browser; Cancel just closes the dialog.
     */
    private OnClickListener memberIDClick = new OnClickListener() {
        private AlertDialogFragmentListener memberIDDialogListener = new AlertDialogFragmentListener() {

            @Override
            public void positiveButtonClick() {

                Uri uri = Uri.parse(getString(R.string.forgotten_member_id_link));
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            @Override
            public void negativeButtonClick() {

            }

        };

        @Override
        public void onClick(View v) {
            mFlurry.logEvent(FlurryEvent.LOGIN_FORGOT_MEMBER_ID);
            _newRelicWrapper.reportUiButtonTapped(
                "Login", "Member ID", "AT&T Forgot Member ID");
            showForgotMemberIDDialog();
        }

        private void showForgotMemberIDDialog() {
            AlertDialogFragment dialog = AlertDialogFragment.newInstance(
                    R.string.login_forgotten_member_id_dialog_title,
                    R.string.login_external_link_dialog_message,
                    android.R.string.ok,
                    android.R.string.cancel);
            dialog.setDialogListener(memberIDDialogListener);
            // The same tag is used by the forgot-password and privacy policy dialogs.
            dialog.show(getFragmentManager(), DIALOG_FRAGMENT_PRVIACY);
        }
    };

    /**
     * Same flow as memberIDClick, but it opens the forgotten-password page.
     */
    private OnClickListener passwordClick = new OnClickListener() {
        private AlertDialogFragmentListener passwordDialogListener = new AlertDialogFragmentListener() {

            @Override
            public void positiveButtonClick() {
                Uri uri = Uri.parse(getString(R.string.forgotten_password_link));
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            @Override
            public void negativeButtonClick() {
            }
        };

        @Override
        public void onClick(View v) {
            mFlurry.logEvent(FlurryEvent.LOGIN_FORGOT_PASSWORD);
            _newRelicWrapper.reportUiButtonTapped("Login", "Password",
                "AT&T Forgot Password");
            showForgotPasswordDialog();
        }

        private void showForgotPasswordDialog() {
            AlertDialogFragment dialog = AlertDialogFragment.newInstance(
                    R.string.login_forgotten_password_dialog_title,
                    R.string.login_external_link_dialog_message,
                    android.R.string.ok,
                    android.R.string.cancel);
            dialog.setDialogListener(passwordDialogListener);
            dialog.show(getFragmentManager(), DIALOG_FRAGMENT_PRVIACY);
        }
    };

    /**
     * Any toggle hides the checkbox error text; checking the box also dismisses the soft keyboard.
     */
    private OnCheckedChangeListener agreeCheckBoxListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            errorCheckBoxNotSet.setVisibility(View.GONE);
            // The reported label becomes "Checkbox selected" or "Checkbox unselected".
            _newRelicWrapper.reportUiButtonTapped("Login", "I Agree - Login",
                        "Checkbox " +
                        (isChecked ? "" : "un") + "selected");
            if (isChecked) {
                hideKeyboard();
            }
        }
    };

    /**
     * Listener for the login warning dialog from updateUI. Tapping OK goes straight to the
     * navigation activity, which skips the loading dialog and the channel polling.
     */
    private AlertDialogFragmentListener loginWarningListener = new AlertDialogFragmentListener() {
        @Override
        public void positiveButtonClick() {
            startNextActivity();
        }

        @Override
        public void negativeButtonClick() {

        }
    };

    /**
     * This span and the next two replace placeholder URLSpans in the terms text, as set up by
     * addPrivacyAndLicenseClickableLinks. Each one opens an in-app web dialog.
     */
    private ClickableSpan privacyPolicyClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            mFlurry.logEvent(FlurryEvent.LOGIN_PRIVACY_POLICY_VIEWED);
            _newRelicWrapper.reportUiButtonTapped(
                "Login", "Privacy Policy", "AT&T Privacy Policy");
            CustomWebViewDialogFragment privacyPolicyDialog;
            privacyPolicyDialog = CustomWebViewDialogFragment.newInstance(
                    getString(R.string.privacy_policy_url), getString(R.string.privacy_title));
            privacyPolicyDialog.show(getFragmentManager(), DIALOG_FRAGMENT_PRVIACY);
        }
    };

    private ClickableSpan freeTvClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            CustomWebViewDialogFragment licensePolicyDialog;
            licensePolicyDialog = CustomWebViewDialogFragment.newInstance(
                    getString(R.string.free_tv_url), getString(R.string.free_tv_title));
            licensePolicyDialog.show(getFragmentManager(), DIALOG_FRAGMENT_FREE_TV);

            _newRelicWrapper.reportUiButtonTapped("Login", "Data Free TV",
                "AT&T Data Free TV");
        }
    };

    private ClickableSpan licenseAgreementClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            mFlurry.logEvent(FlurryEvent.LOGIN_EULA_VIEWED);
            _newRelicWrapper.reportUiButtonTapped("Login",
                     "AT&T End User License Agreement",
                     "AT&T End User License Agreement");
            CustomWebViewDialogFragment licensePolicyDialog;
            // EULAUrl is the logged-out address loaded in initializeLoginForm; it is null until
            // that method has run.
            licensePolicyDialog = CustomWebViewDialogFragment.newInstance(EULAUrl,
                    getString(R.string.eula_title));
            licensePolicyDialog.show(getFragmentManager(), DIALOG_EULA);
        }
    };

    public LoginFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.login_form, container, false);

        // Find view objects
        loginButton = (Button) view.findViewById(R.id.loginButton);
        memberIDEditText = (EditText) view.findViewById(R.id.memberID);
        passwordEditText = (EditText) view.findViewById(R.id.password);
        forgotMemberLink = (TextView) view.findViewById(R.id.login_forgot_member_link);
        forgotPassLink = (TextView) view.findViewById(R.id.login_forgot_password_link);
        termsAndPrivacyAgreement = (AccessibilityTextView) view.findViewById(R.id.login_license_agreement_label);
        agreeCheckBox = (CheckBox) view.findViewById(R.id.login_license_agreement_check_box);
        errorCheckBoxNotSet = (TextView) view.findViewById(R.id.login_error_check_box_not_set);
        hiddenGearButton = view.findViewById(R.id.hidden_settings_gear);
        sponsorshipTermsButton = (Button) view.findViewById(R.id.sponsorship_terms_accepted);
        sponsorshipTermsRefused = (TextView) view.findViewById(R.id.sponsorship_terms_refused);
        sponsorshipAgreement = view.findViewById(R.id.login_form_sponsorship_agreement);
        loginFormDetails = view.findViewById(R.id.login_form_details);

        // Runs on every view creation, because each inflation produces a new text view with the
        // raw resource text.
        addPrivacyAndLicenseClickableLinks();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mUiHandler = new Handler();
        // Only a fresh start prefills the member ID. On recreation the EditText restores its own
        // text, and only the checkbox error visibility comes from the bundle.
        if (savedInstanceState == null) {
            populateExistingCredentials(); 
        }
        else {
            errorCheckBoxNotSet.setVisibility((savedInstanceState.getBoolean(EXTRA_LOGIN_CHECKBOX_ERROR) ? View.VISIBLE : View.GONE));
        }
        // Runs in both cases so that listeners are attached to the newly created views.
        initializeLoginForm();
    }

    /**
     * Shows the sponsorship terms panel in place of the form. Accepting stores the choice and
     * switches to the login form; refusing only shows an information dialog and leaves the panel
     * visible.
     */
    private void initializeSponsorshipLegalForm() {
        sponsorshipAgreement.setVisibility(View.VISIBLE);
        loginFormDetails.setVisibility(View.GONE);

        sponsorshipTermsButton.setOnClickListener(v -> {
            sponsorshipSettingsProvider.setSponsorshipTermsAccepted(true);
            initializeLoginForm();
        });

        sponsorshipTermsRefused.setOnClickListener(v -> {
            AlertDialogFragment.newInstance(R.string.login_sponsorship_refusal_dialog_title,
                    R.string.login_sponsorship_refusal_dialog_message, android.R.string.ok)
            .show(getFragmentManager(), DIALOG_FRAGMENT_SPONSORSHIP);
        });
    }

    /**
     * Shows the form panel and wires every listener; calling it again simply sets the same
     * listeners again.
     */
    private void initializeLoginForm() {
        sponsorshipAgreement.setVisibility(View.GONE);
        loginFormDetails.setVisibility(View.VISIBLE);

        // The hidden settings gear is shown only when the build is not a production build.
        if (!ATTUverseAndroidApplication.isProductionBuild()) {
            enableHiddenMenu();
        }

        forgotMemberLink.setMovementMethod(LinkMovementMethod.getInstance());
        forgotPassLink.setMovementMethod(LinkMovementMethod.getInstance());

        forgotMemberLink.setOnClickListener(memberIDClick);
        forgotPassLink.setOnClickListener(passwordClick);
        loginButton.setOnClickListener(v -> {
            performLogin();
        });

        agreeCheckBox.setOnCheckedChangeListener(agreeCheckBoxListener);
        passwordEditText.setOnEditorActionListener(loginActionListener);

        // Use the logged-out EULA url on the login screen
        EULAUrl = webService.getLoggedOutEULAURI();
        Log.d(TAG, "EULA Url: " + EULAUrl);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back as a boolean in onActivityCreated.
        outState.putBoolean(EXTRA_LOGIN_CHECKBOX_ERROR, (errorCheckBoxNotSet.getVisibility() == View.VISIBLE));
    }

    private void populateExistingCredentials() {
        String existingMemberID = authState.getMemberID();
        if (existingMemberID != null) {
            memberIDEditText.setText(existingMemberID);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        notifier.addChangeListener(changeListener);
        // Brings the UI in line with the current state, covering any change that happened while
        // the listener was removed.
        updateUI();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        notifier.removeChangeListener(changeListener);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops channel polling while stopped. If the state is still AUTHENTICATED on resume,
        // updateUI schedules the poll again.
        mUiHandler.removeCallbacks(mWaitForChannelInitialization);
    }

    /**
     * The resource text holds links whose URLs are the keywords privacy, eula and freetv. Each
     * URLSpan is removed, and a ClickableSpan is placed on the same range with the same flags;
     * spans with any other URL are removed and not replaced. Example: a privacy link over
     * characters 10 to 24 becomes privacyPolicyClickableSpan over 10 to 24.
     */
    private void addPrivacyAndLicenseClickableLinks() {
        CharSequence charSequence = termsAndPrivacyAgreement.generateSpannableString(R.string.login_license_text);
        // If the generated text carries no spans, the view's text is left unchanged.
        if (charSequence instanceof Spanned) {
            Spanned mSpanned = (Spanned) charSequence;
            // Copied into a SpannableString because a plain Spanned cannot be changed.
            SpannableString spannable = new SpannableString(mSpanned);

            URLSpan[] urls = spannable.getSpans(0, spannable.length(), URLSpan.class);
            for (URLSpan span : urls) {

                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);
                int flags = spannable.getSpanFlags(span);

                spannable.removeSpan(span);

                if (span.getURL().equals("privacy")) {
                    spannable.setSpan(privacyPolicyClickableSpan, start, end, flags);
                } else if (span.getURL().equals("eula")) {
                    spannable.setSpan(licenseAgreementClickableSpan, start, end, flags);
                } else if (span.getURL().equals("freetv")) {
                    spannable.setSpan(freeTvClickableSpan, start, end, flags);
                }
            }
            termsAndPrivacyAgreement.setText(spannable);
        }
    }

    /**
     * Removes every ClickableSpan from the current text, including URLSpans, which extend
     * ClickableSpan, and leaves the words as plain text.
     */
    private void removePrivacyAndLicenseClickableLinks() {
        CharSequence charSequence = termsAndPrivacyAgreement.getText();
        if (charSequence instanceof Spanned) {
            Spanned mSpanned = (Spanned) charSequence;
            SpannableString spannable = new SpannableString(mSpanned);
            // Remove every clickable link.
            ClickableSpan[] clickableSpans = spannable.getSpans(0, spannable.length(), ClickableSpan.class);
            for (ClickableSpan clickableSpan : clickableSpans) {
                spannable.removeSpan(clickableSpan);
            }
            termsAndPrivacyAgreement.setText(spannable);
        }
    }

    /**
     * Runs on resume and after every state change. AUTHENTICATING shows the progress dialog and
     * disables input; AUTHENTICATED either starts channel loading or shows a warning first; FAILED
     * and LOGGED_OUT close the progress dialog and re-enable input. The local authState hides the
     * field, so the field is reached as this.authState.
     */
    private void updateUI() {
        final AuthenticationState.State authState = this.authState.getAuthenticationState();
        Log.d(TAG, "updating UI with authState:" + authState);
        switch (authState) {
            case AUTHENTICATING:
                showProgressDialog();
                disableUI();
                break;
            case AUTHENTICATED:
                hideProgressDialog();
                enableUI();
                String loginWarning = this.authState.getLoginWarningMessage();
                // A null or empty warning means channel loading starts immediately.
                if (TextUtils.isEmpty(loginWarning)) {
                    showLoadingDialog();
                    // initialize the Channel Manager to start the channel download
                    ATTUverseAndroidApplication.class.cast(getActivity().getApplication()).initializeChannelManager();
                    // Wait for channel initialization to complete before starting the next activity.
                    mUiHandler.removeCallbacks(mWaitForChannelInitialization);
                    mUiHandler.postDelayed(mWaitForChannelInitialization, 3000 /*wait 3 seconds */);
                } else {
                    showLoginWarningMessage(loginWarning);
                }
                break;
            case FAILED:
                hideProgressDialog();
                enableUI();
                break;
            case LOGGED_OUT:
                hideProgressDialog();
                enableUI();
                break;
        }
    }

    private void hideProgressDialog() {
        // Searches the child fragment manager, where showProgressDialog puts the dialog. The
        // loading dialog lives in the parent manager and is not found here.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_PROGRESS);
        if (fragment != null && fragment instanceof IndeterminateProgressDialogFragment) {
            IndeterminateProgressDialogFragment progress = (IndeterminateProgressDialogFragment) fragment;
            progress.dismiss();
        }
    }

    private void showProgressDialog() {
        // Stops a second progress dialog from stacking up when updateUI runs again while
        // AUTHENTICATING.
        if (getChildFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_PROGRESS) != null) {
            return;
        }
        IndeterminateProgressDialogFragment progress = IndeterminateProgressDialogFragment.newInstance(R.string.login_authenticating_message);
        // The dialog cannot be cancelled, so it stays up until updateUI sees a state other than
        // AUTHENTICATING.
        progress.setCancelable(false);
        progress.show(getChildFragmentManager(), DIALOG_FRAGMENT_PROGRESS);
    }

    private void showErrorDialog(int messageId) {
        showErrorDialog(getResources().getString(messageId));
    }

    private void showErrorDialog(String message) {
        AlertDialogFragment.newInstance(R.string.login_failed_title, message,
                android.R.string.ok).show(getFragmentManager(), DIALOG_FRAGMENT_ERROR);
    }

    private void showErrorDialogWithHelpButton(String message, AlertDialogFragmentListener listener) {
        // OK is the positive button and the help label is the negative one, so the listener's
        // negativeButtonClick handles help.
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(R.string.login_failed_title, message,
                android.R.string.ok, R.string.login_help_button);
        dialog.setDialogListener(listener);
        dialog.show(getFragmentManager(), DIALOG_FRAGMENT_ERROR_HELP);
    }

    /**
     * The order of checks decides the outcome. A message containing the expired-token status code
     * returns with no dialog. Next, an AuthenticationException with a status code exception shows
     * the help dialog for NO_UVERSE_MEMBER_ID and a plain dialog otherwise. Then a TGuard status
     * code uses a lock or dirty-password listener. If an AuthenticationException has neither, no
     * dialog appears. Any other exception gets the generic message.
     */
    protected void handleLoginError(Exception exception) {
        Log.d(TAG, "Handling login exception", exception);

        /*
         * If the exception has to do with a T-Guard Expired
         * ATS Token, than allow the spinner to keep spinning,
         * and wait for the next launched request to catch the
         * new ATS Token.
         */
        if (exception.getMessage() != null
                && exception.getMessage().contains(StatusCode.T_GUARD_EXPIRED_ATS_TOKEN + "")) {
            return;
        }

        // Interpret the error
        // This one will catch the errors from when the login validations failed.
        if (exception instanceof AuthenticationException) {
            AuthenticationException mAuthentication = ((AuthenticationException) exception);

            // Status codes from login validation are checked before TGuard status codes, so they
            // win when both are present.
            if (mAuthentication.getStatusCodeException() != null) {
                if (mAuthentication.getStatusCodeException().getStatusCode() == StatusCode.NO_UVERSE_MEMBER_ID) {
                    // "No U-verse Member": this will show a dialog with a link.
                    showErrorDialogWithHelpButton(mAuthentication.getStatusCodeException().getDescription(),
                            authErrorBadUserListener);
                } else {
                    showErrorDialog(mAuthentication.getStatusCodeException().getDescription());
                }
            } else if (mAuthentication.getTgStatusCodeException() != null) {
                // This one will catch errors when the TGuard validations failed.
                // these could be "Soft lock" "Hard lock" and "Dirty password"
                // each of which will have a different listener and may link to different URLs

                String errorMsg = mAuthentication.getTgStatusCodeException().getUserDescription(
                        getActivity());

                switch (mAuthentication.getTgStatusCodeException().getStatusCode()) {
                    // check if it is a "soft lock" or "hard lock".
                    case SOFT_LOCK:
                    case HARD_LOCK:
                        showErrorDialogWithHelpButton(errorMsg, authErrorDialogListener);
                        break;
                    case DIRTY_PASSWORD:
                        showErrorDialogWithHelpButton(errorMsg, authDirtyErrorDialogListener);
                        break;
                    default:
                        showErrorDialog(errorMsg);
                        break;
                }
            }
        } else {
            Log.e(TAG, "Unknown login exception", exception);
            showErrorDialog(R.string.login_exception_other);
        }
    }

    /**
     * The loading dialog lives in the parent fragment manager under DIALOG_LOADING; the check
     * keeps one copy when AUTHENTICATED is handled more than once. Nothing here dismisses it on
     * success; startNextActivity finishes the activity instead.
     */
    private void showLoadingDialog() {
        if (getFragmentManager().findFragmentByTag(DIALOG_LOADING) != null) {
            return;
        }
        IndeterminateProgressDialogFragment loadingDialogFragment = IndeterminateProgressDialogFragment
                .newInstance(R.string.loading);
        loadingDialogFragment.setCancelable(false);
        loadingDialogFragment.show(getFragmentManager(), DIALOG_LOADING);
    }

    private void showFailureDialog() {
        // Reached when the poll sees a failed initialization. It closes the loading dialog if one
        // is present, then shows a connection message that cannot be cancelled. No navigation
        // follows.
        Fragment loading = getFragmentManager().findFragmentByTag(DIALOG_LOADING);
        if (loading instanceof IndeterminateProgressDialogFragment) {
            ((IndeterminateProgressDialogFragment) loading).dismiss();
        }
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(0, R.string.cannot_connect, android.R.string.ok);
        dialog.setCancelable(false);
        dialog.show(getChildFragmentManager(), TAG_FAILURE_DIALOG);
    }

    private void startNextActivity() {
        mFlurry.logEvent(FlurryEvent.LOGIN_SUCCESS);
        Intent intent = new Intent(getActivity(), NavigationDrawerActivity.class);
        // CLEAR_TOP brings an existing navigation activity in the task to the top and clears any
        // activities above it. Finishing this activity stops Back from returning to the login
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Validates the entered credentials and starts the login service.
     */
    private void performLogin() {
        // Checks run in order: network, member ID, password, checkbox. The first failure gives
        // feedback and stops. Only an empty string counts as missing, so whitespace counts as
        // entered.
        if (!isInternetConnected()) {
            showErrorDialog(R.string.error_network_connection);
            return;
        }
        String mID = memberIDEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        Boolean hasMemberID = mID.length() > 0;
        Boolean hasPass = password.length() > 0;
        if (hasMemberID == false) {
            memberIDEditText.announceForAccessibility(getString(R.string.supply_member_id));
            showUserPassError();
            return;
        }

        if (hasPass == false) {
            passwordEditText.announceForAccessibility(getString(R.string.supply_password));
            showUserPassError();
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            showCheckboxError();
            return;
        }

        Log.d(TAG, "Starting Login");
        // The result is not returned here. It arrives later as an authentication state change
        // handled by changeListener.
        Intent intent = new Intent(getActivity(), AuthenticationService.class);
        intent.setAction(AuthenticationService.ACTION_LOGIN);
        intent.putExtra(AuthenticationService.EXTRA_MEMBER_ID, mID);
        intent.putExtra(AuthenticationService.EXTRA_PASSWORD, password);
        getActivity().startService(intent);
        _newRelicWrapper.reportUiButtonTapped("Login", "LOGIN", "Main login");
    }

    private void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user forced it open explicitly.
        imm.hideSoftInputFromWindow(agreeCheckBox.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showLoginWarningMessage(String message) {
        // The warning text comes from the state manager; tapping OK continues through
        // loginWarningListener.
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(0, message, android.R.string.ok);
        dialog.setDialogListener(loginWarningListener);
        dialog.show(getFragmentManager(), DIALOG_FRAGMENT_ERROR);
    }

    private boolean isInternetConnected() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true as soon as any network is connected or still connecting, so a network that
        // is coming up does not block the attempt; with no networks the loop is skipped and the
        // result is false.
        NetworkInfo[] res = connectivityManager.getAllNetworkInfo();
        for (int index = 0; index < res.length; index++) {
            if (res[index].getState() == NetworkInfo.State.CONNECTED
                    || res[index].getState() == NetworkInfo.State.CONNECTING) {
                return true;
            }
        }
        return false;
    }
    private void showUserPassError() {
        // Both field backgrounds are cast to TransitionDrawable, so the layout must give them that
        // type or a ClassCastException is thrown.
        TransitionDrawable memberIDTransition = ((TransitionDrawable) memberIDEditText.getBackground());
        TransitionDrawable passwordTransition = ((TransitionDrawable) passwordEditText.getBackground());
        memberIDTransition.startTransition(ERROR_ANIMATION_DURATION);
        passwordTransition.startTransition(ERROR_ANIMATION_DURATION);
        memberIDTransition.reverseTransition(ERROR_ANIMATION_DURATION);
        passwordTransition.reverseTransition(ERROR_ANIMATION_DURATION);
    }

    private void showCheckboxError() {
        errorCheckBoxNotSet.setVisibility(View.VISIBLE);
        errorCheckBoxNotSet.announceForAccessibility(errorCheckBoxNotSet.getText());
        // Fades the checkbox from fully transparent to opaque over ERROR_ANIMATION_DURATION to
        // draw attention to it.
        ObjectAnimator checkboxAnimation = ObjectAnimator.ofFloat(agreeCheckBox, "alpha", 0f, 1f);
        checkboxAnimation.setDuration(ERROR_ANIMATION_DURATION);
        checkboxAnimation.start();
    }

    private void disableUI() {
        // Only the button and the two text fields are disabled; the checkbox and links stay active
        // while authenticating.
        loginButton.setEnabled(false);
        memberIDEditText.setEnabled(false);
        passwordEditText.setEnabled(false);
    }

    private void enableUI() {
        loginButton.setEnabled(true);
        memberIDEditText.setEnabled(true);
        passwordEditText.setEnabled(true);
    }

    private void enableHiddenMenu() {
        hiddenGearButton.setVisibility(View.VISIBLE);
        // The gear opens the settings activity on top of this one without finishing the login
        // screen.
        hiddenGearButton.setOnClickListener((v) -> {
            Intent intent = new Intent(getActivity(), SettingsActivity.class);
            startActivity(intent);
        });
    }
}
