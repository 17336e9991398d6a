/*
 * Builds and drives the sign-in screen shown inside a BaseActivity: the constructor inflates the
 * layout, wires every view listener, applies feature switches from VariableKeeper, and registers
 * with EventBus so loading and error events can update the screen. Input is a two-step flow: the
 * user ID is checked on Continue, which reveals the password step, and the Login button checks
 * both fields before handing copies to the AttLoginListener and showing a spinner. Validation
 * flags shared between the text watchers, focus listeners and error helpers decide which end icon,
 * background and message each field shows. The static helpers start LoginActivity for the
 * different re-login paths, using state kept in VariableKeeper and LoginSdkInitializer.
 */
package com.att.astb.lib.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TextKeyListener;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.att.astb.lib.R;
import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.comm.util.beans.StepUpBean;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.comm.util.handler.AttLoginListener;
import com.att.astb.lib.comm.util.handler.RegistrationListener;
import com.att.astb.lib.comm.util.handler.ForgetCallback;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.Constants;
import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.login.biometric.BiometricHelper;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.VariableKeeper;
import com.att.astb.lib.util.AccessibilityAnnouncer;
import com.att.astb.lib.util.HaloErrorUtil;
import com.att.astb.lib.util.LoginUtils;
import com.att.halox.common.beans.AccountTypes;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every listener created in configureUIElements reads and writes this instance's fields, so the
 * error flags and view references are shared state between the watchers, focus listeners, click
 * handlers and the EventBus subscribers below.
 */
public class LoginUI implements LoginViewProcessor {

    private SDKLIB_LANGUAGE language = null;
    static final int BIOMETRIC_UI = 100;
    /**
     * These are the username_et and password_et views from the layout until the login handler
     * replaces them with fresh, unattached EditTexts holding the typed values; onSaveSomeState,
     * onRestoreSomeState and userIdPrePopulate work on whichever objects these fields hold at that
     * moment.
     */
    private EditText userName, password;
    private TextView forgotUserIDTxt, forgotPasswordTxt, togglePasswordView, headerSubTitle, signInTxt;
    private Button loginBtn, continueBtn;
    private View loginRootView;
    private ForgetCallback forgetListener;
    private RegistrationListener registrationListener;
    private AttLoginListener attlistner;
    private CheckBox savePassword;
    private BaseActivity mActivity;
    private LinearLayout errorContainer, loadingView, pwdSigninLayout;
    private TextView errorMessage;
    private RelativeLayout usernameContainer, passwordContainer;
    private ImageView logoImageView, errorDot, errorDotPassword, backBtn;

    /**
     * Set once by the constructor; when true the Continue step is skipped, and the forgot-user-ID
     * handler keeps the user ID text instead of clearing it.
     */
    private Boolean isDefaultReLogin = false;
    private Boolean isNetworkReLogin = false;
    /**
     * True while the user-ID end icon shows the error icon; the end-icon click only clears the
     * text when this is false, and the focus listener keeps the error background while it is true.
     */
    private Boolean uidErrorIconVisible = false;
    private Boolean pwdErrorIconVisible = false;
    /**
     * Set by the text watchers on each change; on focus loss a true value swaps the end icon to
     * the error icon and sets the matching ...ErrorIconVisible flag.
     */
    private Boolean isUidInlineError = false;
    private Boolean isPwdInlineError = false;
    private TextView userIDErrorMessage, passwordErrorMessage;
    private TextInputLayout uidInputLayout;
    private TextInputEditText uidEditText;
    private TextInputLayout pwdInputLayout;
    private TextInputEditText pwdEditText;
    /**
     * Static counters shared by all instances, incremented on each show or hide toggle from either
     * the end icon or the password_toggle view; nothing here resets them.
     */
    public static int showPasswordCount = 0;
    public static int hidePasswordCount = 0;

    /**
     * Order matters: views must be found and wired before the XML-driven attributes and the
     * re-login setup run, because both of those touch the fields configureUIElements assigns.
     */
    LoginUI(BaseActivity activity, Boolean isDefaultReLogin, Boolean isNetworkReLogin) {
        this.mActivity = activity;
        this.isDefaultReLogin = isDefaultReLogin;
        this.isNetworkReLogin = isNetworkReLogin;
        // Registering here is what lets the two @Subscribe getMessage methods receive
        // LoadingBarEvent and ErrorEventObject posts for this instance.
        EventBus.getDefault().register(this);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        loginRootView = View.inflate(activity, R.layout.halo_activity_login, null);
        // The field starts as null, so on construction the language is always taken from
        // LoginUtils; it is later passed to page tracking as a string.
        if(language==null){language = LoginUtils.getSdkLanguage();}
        configureUIElements();
        setUIAttributesFromBuildInXml();
        // The re-login path does its own page tracking inside configureUIElementsForReLogin, so
        // page tracking here is only for the normal path.
        if(this.isDefaultReLogin){ configureUIElementsForReLogin();}
		else{
            // Page tracking is sent only when the metrics provider's MCID is non-empty; the same
            // guard is used for every tracking call on this screen.
            if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())){
                SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login", "Common Login Pg","", language.toString());
            }
        }
    }

    /**
     * Finds all views in the inflated layout and attaches their listeners; it must run before
     * anything else reads the view fields, since they are all null until assigned here.
     */
    private void configureUIElements() {
        continueBtn = loginRootView.findViewById(R.id.continue_btn);continueBtn.setEnabled(true);
        loginBtn = loginRootView.findViewById(R.id.login_btn);loginBtn.setEnabled(true);

        headerSubTitle = loginRootView.findViewById(R.id.header_subtitle);
        userName = loginRootView.findViewById(R.id.username_et);
        usernameContainer = loginRootView.findViewById(R.id.username_container);
        password = loginRootView.findViewById(R.id.password_et);
        passwordContainer = loginRootView.findViewById(R.id.password_container);
        uidInputLayout = loginRootView.findViewById(R.id.uid_input_layout);
        uidEditText = loginRootView.findViewById(R.id.uid_edit_text);
        pwdInputLayout = loginRootView.findViewById(R.id.pwd_input_layout);
        pwdEditText = loginRootView.findViewById(R.id.pwd_edit_text);
        pwdSigninLayout = loginRootView.findViewById(R.id.pwd_signin_layout);
        // The end icons start hidden; the user-ID one appears once text is typed and the password
        // one when its field gains focus or receives text.
        uidInputLayout.setEndIconVisible(false);
        pwdInputLayout.setEndIconVisible(false);
        InputFilter[] uidFilterArray = new InputFilter[1];
        // The filter allows 10 characters beyond UID_MAX_CHARS, so typing UID_MAX_CHARS + 1
        // characters still reaches the watcher's greater-than check and shows the overflow message
        // instead of silently stopping input; the password filter below follows the same rule with
        // PWD_MAX_CHARS.
        uidFilterArray[0] = new InputFilter.LengthFilter(Constants.UID_MAX_CHARS + 10);
        uidEditText.setFilters(uidFilterArray);
        InputFilter[] pwdFilterArray = new InputFilter[1];
        pwdFilterArray[0] = new InputFilter.LengthFilter(Constants.PWD_MAX_CHARS + 10);
        pwdEditText.setFilters(pwdFilterArray);

        // Publishes the input fields to static fields on LoginActivity so that class can reach the
        // current screen's views directly.
        LoginActivity.userID_EditText=uidEditText;LoginActivity.password_EditText=pwdEditText;

        savePassword = loginRootView.findViewById(R.id.save_password);LoginActivity.savePassword_CheckBox=savePassword;
        signInTxt = loginRootView.findViewById(R.id.text_sign_in);
        Button loginButton = loginRootView.findViewById(R.id.login_btn);loginButton.setEnabled(true);
        loadingView = loginRootView.findViewById(R.id.spin_kit);
        togglePasswordView = loginRootView.findViewById(R.id.password_toggle);
        errorContainer = loginRootView.findViewById(R.id.error_container);
        errorMessage = loginRootView.findViewById(R.id.error_message);
        errorDot = loginRootView.findViewById(R.id.error_dot);
        errorDotPassword = loginRootView.findViewById(R.id.error_dot_password);
        userIDErrorMessage = loginRootView.findViewById(R.id.userid_error_message);
        passwordErrorMessage = loginRootView.findViewById(R.id.password_error_message);
        logoImageView = loginRootView.findViewById(R.id.main_logo);
        forgotUserIDTxt = loginRootView.findViewById(R.id.forgot_userid_txt);
        forgotPasswordTxt = loginRootView.findViewById(R.id.forgot_password_txt);
        Button registerButton = loginRootView.findViewById(R.id.register_txt);
        // The same spannable text is used for the visible label and the content description, so
        // screen readers announce exactly what is shown.
        registerButton.setText(getRegisterTextForButton(),TextView.BufferType.SPANNABLE);
        registerButton.setContentDescription(getRegisterTextForButton());
        backBtn = loginRootView.findViewById(R.id.back_btn);
        LoginUtils.loadLogo(logoImageView, VariableKeeper.logoName, mActivity);

        // Back delegates to the activity, then sends link tracking against the previously recorded
        // page URL and clears that URL so it is not reused.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
                SSAFMetricsProvider.getInstance().linkTracking(SSAFMetricsProvider.getInstance().getPreviousPageUrl(), "Back", "Body");SSAFMetricsProvider.getInstance().setPreviousPageUrl("");
            }
        });

        // Both close buttons behave the same way; hideLoginScreenBackKey decides which of them is
        // visible.
        loginRootView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.cancelLoginFlow();
                SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeunauthenticatedoverviewsignin", "Close_x", "Body");SSAFMetricsProvider.getInstance().setPreviousPageUrl("");
            }
        });
        loginRootView.findViewById(R.id.close_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.cancelLoginFlow();
                SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeunauthenticatedoverviewsignin", "Close_x", "Body");SSAFMetricsProvider.getInstance().setPreviousPageUrl("");
            }
        });

        // Pressing Done on the keyboard acts like tapping Continue; returning false leaves the
        // editor action unconsumed so the default handling still runs.
        uidEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    continueBtn.performClick();
                }
                return false;
            }
        });

        // On focus the key listener is restored and the background depends on whether the error
        // icon is showing; on focus loss the key listener is removed so the field takes no key
        // input while unfocused, and a pending inline error turns into the error end icon.
        uidEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    uidInputLayout.setBackground(uidErrorIconVisible ? mActivity.getDrawable(R.drawable.textinput_error_background) : mActivity.getDrawable(R.drawable.textinput_editing_background));
                    uidInputLayout.setHintTextAppearance(R.style.text_in_layout_hint_Style_OnFocus);
                    uidEditText.setKeyListener(TextKeyListener.getInstance());
                } else {
                    if (isUidInlineError) {
                        uidInputLayout.setEndIconDrawable(mActivity.getDrawable(R.drawable.ic_error_icon));
                        uidInputLayout.setEndIconVisible(true);
                        uidErrorIconVisible = true;
                    } else { if (!uidErrorIconVisible) { uidInputLayout.setEndIconVisible(false); } }
                    uidInputLayout.setBackground(mActivity.getDrawable(R.drawable.textinput_background));
                    uidEditText.setKeyListener(null);
                }
            }
        });

        // Runs on every edit: a non-empty field gets the clear icon, then the text is validated,
        // with the character check taking priority over the length check.
        uidEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String textValue = s.toString();
                String errorCode = "";
                if (s.length() > 0) {
                    uidInputLayout.setEndIconDrawable(mActivity.getDrawable(R.drawable.ic_close_clear));
                    uidInputLayout.setEndIconVisible(true);
                    // Typing replaces any error icon with the clear icon, so the flag is reset to
                    // let the end-icon click clear the text again.
                    uidErrorIconVisible = false;
                }else { uidInputLayout.setEndIconVisible(false); }
                // The character-class check comes first: "a#b" fails it and gives code "130",
                // valid characters longer than UID_MAX_CHARS give "100", and an empty string
                // matches the starred class so it shows no error.
                if (!textValue.matches("[a-zA-Z0-9-._+@? ]*")) {
                    isUidInlineError = true; errorCode = "130";
                } else if(s.length() > Constants.UID_MAX_CHARS){
                    isUidInlineError = true; errorCode = "100";
                }else{isUidInlineError=false;userIDErrorMessage.setVisibility(View.GONE);}
                if(isUidInlineError){
                    uidInputLayout.setBackground(mActivity.getDrawable(R.drawable.textinput_error_background));
                    userIDErrorMessage.setVisibility(View.VISIBLE);
                    // The code is turned into display text by HaloErrorUtil and also announced for
                    // accessibility, so the message is spoken as soon as it appears.
                    String errorMessageToDisplay = HaloErrorUtil.getLocalizedErrorMessage(errorCode);
                    userIDErrorMessage.setText(errorMessageToDisplay);
                    AccessibilityAnnouncer.announce(mActivity, userIDErrorMessage, errorMessageToDisplay);
                }else{
                    uidInputLayout.setBackground(mActivity.getDrawable(R.drawable.textinput_editing_background));
                    userIDErrorMessage.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The end icon clears the field only when it is the clear icon; while it shows the error
        // icon, a tap does nothing.
        uidInputLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!uidErrorIconVisible)
                    uidEditText.setText("");
            }
        });

        // Done on the password keyboard acts like tapping Login, which runs the full two-field
        // validation.
        pwdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginBtn.performClick();
                }
                return false;
            }
        });

        pwdEditText.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            public void onFocusChange(View v, boolean hasFocus){
                if(hasFocus){
                    pwdInputLayout.setBackground(pwdErrorIconVisible ? mActivity.getDrawable(R.drawable.textinput_error_background): mActivity.getDrawable(R.drawable.textinput_editing_background));
                    pwdInputLayout.setHintTextAppearance(R.style.text_in_layout_hint_Style_OnFocus);
                    // The password end icon is the show/hide toggle, so it is made visible
                    // whenever the field gains focus.
                    pwdInputLayout.setEndIconVisible(true); pwdEditText.setKeyListener(TextKeyListener.getInstance());
                }else {
                    if (isPwdInlineError) {
                        pwdInputLayout.setEndIconDrawable(mActivity.getDrawable(R.drawable.ic_error_icon));
                        pwdInputLayout.setEndIconVisible(true);
                        pwdErrorIconVisible=true;
                    }
                    pwdInputLayout.setBackground(mActivity.getDrawable(R.drawable.textinput_background));
                    pwdEditText.setKeyListener(null);
                }
            }
        });

        // The drawable chosen for the end icon follows its current content description: if that
        // still reads as the show-password text, the show icon is used, otherwise the hide icon,
        // so typing never flips the visibility state.
        pwdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0){
                    pwdInputLayout.setEndIconDrawable(pwdInputLayout.getEndIconContentDescription().toString().equalsIgnoreCase(mActivity.getResources().getString(R.string.show_password)) ? mActivity.getDrawable(R.drawable.ic_pwd_show) : mActivity.getDrawable(R.drawable.ic_pwd_hide));
                    pwdInputLayout.setEndIconVisible(true);pwdErrorIconVisible=false;
                }
                String errorCode="";
                // Only the last character is tested: "abC" ends in an uppercase letter and gives
                // code "120", while "aBc" passes this check because its last character is 'c';
                // only then is the length compared with PWD_MAX_CHARS for code "110".
                if ((s.length() > 0) && Pattern.matches("[A-Z]",""+s.charAt(s.length()-1))){
                    isPwdInlineError=true;
                    errorCode = "120";
                }
                else if(s.length() > Constants.PWD_MAX_CHARS){
                    isPwdInlineError=true;
                    errorCode="110";
                }else{isPwdInlineError=false;passwordErrorMessage.setVisibility(View.GONE);}
                if (isPwdInlineError) {
                    String pwdErrorMessageToDisplay = HaloErrorUtil.getLocalizedErrorMessage(errorCode);
                    passwordErrorMessage.setVisibility(View.VISIBLE);
                    passwordErrorMessage.setText(pwdErrorMessageToDisplay);
                    AccessibilityAnnouncer.announce(mActivity, passwordErrorMessage, pwdErrorMessageToDisplay);
                    pwdInputLayout.setBackground(mActivity.getDrawable(R.drawable.textinput_error_background));
                }else{
                    pwdInputLayout.setBackground(mActivity.getDrawable(R.drawable.textinput_editing_background));
                    passwordErrorMessage.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        // The toggle is ignored while the error icon is shown; otherwise the content description
        // acts as the current state, and each switch also swaps the icon and description and bumps
        // the matching static counter.
        pwdInputLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!pwdErrorIconVisible) {
                    String contentDescription = mActivity.getResources().getString(R.string.show_password);
                    String contentDescriptionHide = mActivity.getResources().getString(R.string.hide_password);
                    if (pwdInputLayout.getEndIconContentDescription().toString().equalsIgnoreCase(contentDescription)) {
                        pwdInputLayout.setEndIconDrawable(mActivity.getDrawable(R.drawable.ic_pwd_hide));pwdInputLayout.setEndIconContentDescription(contentDescriptionHide);
                        pwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        // Moving the selection to the end keeps the cursor after the last
                        // character once the transformation method changes.
                        pwdEditText.setSelection(pwdEditText.getText().length());
                        showPasswordCount ++;
                    } else {
                        pwdInputLayout.setEndIconDrawable(mActivity.getDrawable(R.drawable.ic_pwd_show));pwdInputLayout.setEndIconContentDescription(contentDescription);
                        pwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        pwdEditText.setSelection(pwdEditText.getText().length());
                        hidePasswordCount ++;
                    }
                }
            }
        });

        // These two listeners only swap the container backgrounds of the username_et and
        // password_et views between editing and normal styles.
        userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                usernameContainer.setBackground(hasFocus ? mActivity.getDrawable(R.drawable.edittext_editing_background) : mActivity.getDrawable(R.drawable.edittext_background));
            }
        });

        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                passwordContainer.setBackground(hasFocus ? mActivity.getDrawable(R.drawable.edittext_editing_background) : mActivity.getDrawable(R.drawable.edittext_background));
            }
        });

        // The toggle's own text holds the state; if the text matches neither the show nor the hide
        // string, a tap changes nothing.
        togglePasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentDescription = mActivity.getResources().getString(R.string.show_password);
                String contentDescriptionHide = mActivity.getResources().getString(R.string.hide_password);
                if (togglePasswordView.getText().toString().equalsIgnoreCase(contentDescription)) {
                    togglePasswordView.setText(contentDescriptionHide);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    password.setSelection(password.getText().length());
                    showPasswordCount ++;
                } else if (togglePasswordView.getText().toString().equalsIgnoreCase(contentDescriptionHide)) {
                    togglePasswordView.setText(contentDescription);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    password.setSelection(password.getText().length());
                    hidePasswordCount ++;
                }
            }
        });

        // Continue only checks the user ID; on failure the error state is shown and the password
        // step stays hidden.
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!LoginUtils.isValidUserId(uidEditText.getText().toString())){ setUserIdErrorState("100"); return; }
                if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())){SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login", "Continue", "Body");}

                // Clears any user-ID error look before switching to the password step, then hides
                // Continue, shows the password area and Login button, and moves focus to the
                // password field.
                uidInputLayout.setBackground(mActivity.getDrawable(R.drawable.textinput_background));uidInputLayout.setEndIconVisible(false);uidErrorIconVisible = false;userIDErrorMessage.setVisibility(View.GONE);
                continueBtn.setVisibility(View.GONE);
                pwdSigninLayout.setVisibility(View.VISIBLE);loginBtn.setVisibility(View.VISIBLE);loadingView.setVisibility(View.GONE);pwdEditText.requestFocus();
            }
        });

        // Both fields are checked on every tap, so both error messages can show at once; the login
        // only starts when neither check fails.
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uidName = uidEditText.getText().toString();
                String pwdValue = pwdEditText.getText().toString();
                Boolean hasError = false;
                if(!LoginUtils.isValidUserId(uidName)){ setUserIdErrorState("100"); hasError=true;}
                else { resetUserIdErrorState(); }
                if(!LoginUtils.isValidPassword(pwdValue)){ setPwdErrorState("110"); hasError=true;}
                else { resetPwdErrorState(); }

                if(!hasError){
                    // The button is swapped for the spinner until a LoadingBarEvent brings it
                    // back; attlistner must have been set through setAttLoginListner first, since
                    // it is called without a null check.
                    loginBtn.setVisibility(View.GONE);loadingView.setVisibility(View.VISIBLE);
                    // The listener receives new EditText objects holding plain copies of the typed
                    // values, and these objects also replace the userName and password fields.
                    userName=new EditText(mActivity);userName.setText(uidName);
                    password =new EditText(mActivity);password.setText(pwdValue);
                    attlistner.attlogin(userName,password,savePassword.isChecked());
                }
            }
        });

        // In either re-login mode the user ID is kept because it was prefilled; the password is
        // always cleared before onForget is called with 0, while the forgot-password handler below
        // passes 1.
        forgotUserIDTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((uidEditText.getText() != null) && !isDefaultReLogin && !isNetworkReLogin) {
                    uidEditText.getText().clear();
                }
                if (pwdEditText.getText() != null) { pwdEditText.getText().clear(); }
                forgetListener.onForget(0, null);
            }
        });
        forgotPasswordTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pwdEditText.getText() != null) {
                    pwdEditText.getText().clear();
                }
                forgetListener.onForget(1, null);
            }
        });
        // Registration clears both inputs and hands off to registrationListener, which must
        // already be set through setRegistrationListener.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (uidEditText.getText() != null) {
                    uidEditText.getText().clear();
                }
                if (pwdEditText.getText() != null) {
                    pwdEditText.getText().clear();
                }
                registrationListener.onRegister();
            }
        });
    }

    /**
     * Applies the VariableKeeper switches to link visibility and the save-password checkbox.
     */
    private void setUIAttributesFromBuildInXml() {
        headerSubTitle.setText(VariableKeeper.loginLabel);
        if (VariableKeeper.isRegistrationLinkEnabled) {
            loginRootView.findViewById(R.id.register_txt).setVisibility(View.VISIBLE);
        } else {
            loginRootView.findViewById(R.id.register_txt).setVisibility(View.GONE);
        }
        if (VariableKeeper.isForgotPasswordLinkEnabled) {
            forgotPasswordTxt.setVisibility(View.VISIBLE);
        } else {
            forgotPasswordTxt.setVisibility(View.GONE);
        }
        if (VariableKeeper.isForgotUserIdLinkEnabled) {
            forgotUserIDTxt.setVisibility(View.VISIBLE);
        } else {
            forgotUserIDTxt.setVisibility(View.GONE);
        }
        if (VariableKeeper.isShowSavePasswordEnabled) {
            savePassword.setVisibility(View.VISIBLE);
        } else {
            savePassword.setVisibility(View.GONE);
        }
        // The default checked state is applied before displayModal attaches its change listener,
        // so a default of true does not open the confirmation dialog at startup.
        if (VariableKeeper.isSavePasswordCheckedAsDefault) {
            savePassword.setChecked(true);
        } else {
            savePassword.setChecked(false);
        }
        if (VariableKeeper.isSavePasswordModalEnabled) {
            displayModal();
        }
    }

    /**
     * Re-login starts directly on the password step; when VariableKeeper holds a user ID it is
     * shown with the dummy domain removed through AccountTypes, the input is disabled, and the
     * forgot-user-ID and register links are hidden.
     */
    private void configureUIElementsForReLogin() {
        continueBtn.setVisibility(View.GONE);
        pwdSigninLayout.setVisibility(View.VISIBLE);
        loginBtn.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(VariableKeeper.userID)) {
            uidEditText.setText(AccountTypes.removeDummyUserIdDomain(VariableKeeper.userID));
            uidInputLayout.setBackground(mActivity.getDrawable(R.drawable.textinput_background));uidInputLayout.setEndIconVisible(false);uidInputLayout.setEnabled(false);

            forgotUserIDTxt.setVisibility(View.GONE);loginRootView.findViewById(R.id.register_txt).setVisibility(View.GONE);
        }

        if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())){SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login", "Common Login Pg","", language.toString()); }
    }

    /**
     * Attaches a listener so that every change of the checkbox to checked opens a full-screen
     * confirmation dialog; unchecking, including the uncheck done by the Not now button, opens
     * nothing.
     */
    private void displayModal() {
        savePassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    final Dialog dialog = new Dialog(mActivity, R.style.DialogTheme);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Window window = dialog.getWindow();
                    dialog.setContentView(R.layout.halo_save_password_modal);
                    if (window != null) {
                        // The window is stretched to fill the screen, and the dialog opens with no
                        // title bar, which is requested before its content view is set.
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        window.setGravity(Gravity.START | Gravity.END | Gravity.CENTER_VERTICAL);
                    }
                    TextView notNowBtn = dialog.findViewById(R.id.not_now_btn);
                    Button okBtn = dialog.findViewById(R.id.got_it_btn);
                    okBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())){SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login", "Got it", "Body");}
                            loginRootView.setAlpha(1.0f);
                            dialog.dismiss();
                            if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())){
                                SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login", "Common Login Pg","", language.toString());
                            }
                        }
                    });
                    notNowBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())){SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login", "Cancel", "Body");}
                            // Not now reverts the checkbox; Got it leaves it checked, and
                            // cancelling the dialog only dismisses it and leaves the checkbox as
                            // it is.
                            savePassword.setChecked(false);
                            loginRootView.setAlpha(1.0f);
                            dialog.dismiss();

                            if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())){
                                SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login", "Common Login Pg","", language.toString());
                            }
                        }
                    });
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            loginRootView.setAlpha(1.0f);
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.show();
					if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())){
                        SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login/kmsi/confirm/modal", "Common Login Keep Me Signed In Confirm Modal Pg","", language.toString());
                    }
                }
            }
        });
    }

    /**
     * Joins two string resources looked up by name in the host app's package and colors each part;
     * with parts of length 5 and 7 the spans cover 0 to 5 and 5 to 12, so together they span the
     * whole text.
     */
    private SpannableString getRegisterTextForButton(){
        String packageName = mActivity.getPackageName();
        String registerText1 = mActivity.getResources().getString(mActivity.getResources().getIdentifier("dont_have_label","string",packageName));
        String registerText2 = mActivity.getResources().getString(mActivity.getResources().getIdentifier("create_one_now_label","string",packageName));
        SpannableString spannableString = new SpannableString(registerText1 + registerText2);
        spannableString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.text_blue)), 0, registerText1.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.text_blue)), registerText1.length(), registerText1.length() + registerText2.length(), 0);
        return spannableString;
    }

    private boolean isEqual(String stringOne, String stringTwo) {
        return stringOne.equalsIgnoreCase(stringTwo);
    }

    /**
     * Restores the neutral user-ID look after a passing check; clearing focus runs the focus-loss
     * branch of the focus listener if the field was focused.
     */
    private void resetUserIdErrorState(){
        uidInputLayout.setBackground(mActivity.getDrawable(R.drawable.textinput_background));
        uidInputLayout.setEndIconVisible(false);
        uidEditText.clearFocus();
        uidErrorIconVisible = false;
        userIDErrorMessage.setVisibility(View.GONE);
    }

    /**
     * Unlike the user-ID reset, this leaves the end icon's visibility as it is.
     */
    private void resetPwdErrorState(){
        pwdInputLayout.setBackground(mActivity.getDrawable(R.drawable.textinput_background));
        pwdEditText.clearFocus();
        pwdErrorIconVisible = false;
        passwordErrorMessage.setVisibility(View.GONE);
    }

    /**
     * Shows the error icon and sets the flag that makes the end-icon click do nothing and keeps
     * the error background on refocus; the message comes from HaloErrorUtil for the given code and
     * is announced for accessibility.
     */
    private void setUserIdErrorState(String uidErrorCode){
        uidInputLayout.setEndIconDrawable(mActivity.getDrawable(R.drawable.ic_error_icon));
        uidInputLayout.setEndIconVisible(true);uidErrorIconVisible = true;
        userIDErrorMessage.setVisibility(View.VISIBLE);
        String errorMessageToDisplay = HaloErrorUtil.getLocalizedErrorMessage(uidErrorCode);
        userIDErrorMessage.setText(errorMessageToDisplay);
        AccessibilityAnnouncer.announce(mActivity, userIDErrorMessage, errorMessageToDisplay);
        uidEditText.clearFocus();
    }

    private void setPwdErrorState(String pwdErrorCode){
        pwdInputLayout.setEndIconDrawable(mActivity.getDrawable(R.drawable.ic_error_icon));
        pwdInputLayout.setEndIconVisible(true);pwdErrorIconVisible = true;
        passwordErrorMessage.setVisibility(View.VISIBLE);
        String errorMessageToDisplay = HaloErrorUtil.getLocalizedErrorMessage(pwdErrorCode);
        passwordErrorMessage.setText(errorMessageToDisplay);
        AccessibilityAnnouncer.announce(mActivity, passwordErrorMessage, errorMessageToDisplay);
        pwdEditText.clearFocus();
    }

    @Override
    public View getLoginView() { return loginRootView; }

    @Override
    public View getLoadingView() { return loadingView; }

    @Override
    public View getLoginButton() { return loginBtn; }

    /**
     * Shows the activity's error dialog for the fixed code "201.2".
     */
    @Override
    public void setDisplayMessage() {
        mActivity.showErrorDialog("201.2");
    }

    /**
     * Reads the userName and password fields, not the text-input fields, and stores only non-empty
     * values under these keys.
     */
    @Override
    public void onSaveSomeState(Bundle outState) {
        String uid = userName.getText().toString();
        String pwd = password.getText().toString();
        if(!"".equals(uid)) { outState.putString("uidMemeryValue",uid); }
        if(!"".equals(pwd)) { outState.putString("pwdMemeryValue",pwd); }
    }

    @Override
    public void onRestoreSomeState(Bundle savedInstanceState) {
        // For a key that was not stored, getString returns null, which a TextView shows as empty
        // text.
        if(savedInstanceState!=null){
            userName.setText(savedInstanceState.getString("uidMemeryValue"));
            password.setText(savedInstanceState.getString("pwdMemeryValue"));
        }
    }

    @Override
    public void userIdPrePopulate(String autoPopulatedUID) {
        // The update is posted to the UI thread so this can be called from any thread; it writes
        // to the userName field, not to uidEditText.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userName.setText(autoPopulatedUID);
            }
        });
    }

    @Override
    public void clearFields(Boolean clearOnlyPwd) {
        try{
            if(uidEditText!=null) {
                if(!clearOnlyPwd) uidEditText.getText().clear();
                uidEditText.clearFocus();
                uidInputLayout.setBackground(mActivity.getDrawable(R.drawable.textinput_background));
            }
            if(pwdEditText!=null) {
                pwdEditText.getText().clear();pwdEditText.clearFocus();
                pwdInputLayout.setBackground(mActivity.getDrawable(R.drawable.textinput_background));
            }
        }catch (Exception e){ }
    }

    @Override
    public void setForgetListener(ForgetCallback forgetCallback) {
        // Stored for the forgot links; it must be set before either link is tapped, since the
        // handlers call it without a null check.
        forgetListener = forgetCallback;
    }

    @Override
    public void setRegistrationListener(RegistrationListener callback) {
        registrationListener = callback;
    }

    @Override
    public void setAttLoginListner(AttLoginListener attLoginListener) {
        attlistner = attLoginListener;
    }

    @Override
    public void releaseView() {
    }

    /**
     * True hides only the second close button; false hides the back button and the first close
     * button and shows the second close button instead.
     */
    @Override
    public void hideLoginScreenBackKey(Boolean isRegisterOrResetComesBackFrom) {
        if(isRegisterOrResetComesBackFrom){loginRootView.findViewById(R.id.close_btn1).setVisibility(View.GONE);}
        else {
            loginRootView.findViewById(R.id.back_btn).setVisibility(View.GONE);
            loginRootView.findViewById(R.id.close_btn1).setVisibility(View.VISIBLE);
            loginRootView.findViewById(R.id.close_btn).setVisibility(View.GONE);
        }
    }

    /**
     * Undoes the loading state started by the login handler and clears FLAG_NOT_TOUCHABLE on the
     * window; the work is posted to the UI thread because the event may be delivered on another
     * thread.
     */
    @Subscribe
    public void getMessage(LoadingBarEvent loadingBarEvent) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginBtn.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    @Subscribe
    public void getMessage(final ErrorEventObject event) {

        // Events are ignored unless the login view is attached to a window, so an instance that is
        // no longer on screen does not react.
        if (loginRootView != null && loginRootView.isAttachedToWindow()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Routing compares the event text with the localized messages for "203.3" and
                    // "201", so an event only matches when its message text is exactly that
                    // localized string.
                    if (HaloErrorUtil.getLocalizedErrorMessage("203.3").equals(event.getEventMessage())) {
                        errorContainer.setVisibility(View.GONE);errorMessage.setVisibility(View.GONE);errorDot.setVisibility(View.GONE);errorDotPassword.setVisibility(View.GONE);
                        usernameContainer.setBackground(mActivity.getDrawable(R.drawable.edittext_background));
                        passwordContainer.setBackground(mActivity.getDrawable(R.drawable.edittext_background));
                        mActivity.showErrorDialog("203.3");
                    }else if(HaloErrorUtil.getLocalizedErrorMessage("201").equals(event.getEventMessage()) && LoginActivity.isNearHardLock){
                        errorContainer.setVisibility(View.GONE);errorMessage.setVisibility(View.GONE);errorDot.setVisibility(View.GONE);errorDotPassword.setVisibility(View.GONE);
                        usernameContainer.setBackground(mActivity.getDrawable(R.drawable.edittext_background));
                        passwordContainer.setBackground(mActivity.getDrawable(R.drawable.edittext_background));
                        mActivity.showErrorDialog("201.X");
                    } else {
                        // Any other message is shown inline: the banner, both error dots and the
                        // error backgrounds appear, the message is announced, and the page is
                        // tracked again.
                        errorContainer.setVisibility(View.VISIBLE);errorMessage.setVisibility(View.VISIBLE);errorMessage.setText(event.getEventMessage());errorDot.setVisibility(View.VISIBLE);errorDotPassword.setVisibility(View.VISIBLE);
                        usernameContainer.setBackground(mActivity.getDrawable(R.drawable.edittext_error_background));
                        passwordContainer.setBackground(mActivity.getDrawable(R.drawable.edittext_error_background));
                        AccessibilityAnnouncer.announce(mActivity, errorMessage, event.getEventMessage());
                        if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())){SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login", "Common Login Pg","", LoginUtils.getSdkLanguage().toString()); }
                    }
                }
            });
        }
    }

    /**
     * Starts LoginActivity for a re-login; the only difference from showNetworkReLoginScreen is
     * the sixth argument, which is true there. Any exception from the start is caught and not
     * passed on.
     */
    public static void showReLoginScreen(Context context, boolean enableTwoFA, boolean isDefaultReLogin, boolean isNetworkReLogin, StepUpBean stepUpBean, boolean isStepUp, ShapeSecurity shapeSecurity) {
        try{
            LoginActivity.startMe(context,null, enableTwoFA, isDefaultReLogin, true, false, isStepUp, isNetworkReLogin, false, stepUpBean, false, null, shapeSecurity);
        }catch(Exception exc){  }
    }

    public static void showNetworkReLoginScreen(Context context, boolean enableTwoFA, boolean isDefaultReLogin, boolean isNetworkReLogin, StepUpBean stepUpBean, boolean isStepUp, ShapeSecurity shapeSecurity) {
        try{
            LoginActivity.startMe(context,null, enableTwoFA, isDefaultReLogin, true, true,isStepUp,isNetworkReLogin,false,stepUpBean,false, null, shapeSecurity);
        }catch(Exception exc){  }
    }

    /**
     * Stores the chosen user ID, then works out two-factor: it is on only if the client enabled
     * it, no auth progress token is held, and the configured methods include EAP_AUTH or SNAP.
     */
    public static void showReLoginScreenAfterIdSelection(String uidSelected,final Context ctx, boolean addSetForTwoFA, ShapeSecurity shapeSecurity, final AuthCallback authenticationCallback) {
        VariableKeeper.userID=uidSelected; boolean enableTwoFA = VariableKeeper.hasClientSetTwoFactorToEnabled;
        // For example, with two-factor enabled by the client and a non-empty authProgressToken,
        // the result is false whatever methods are configured; with an empty token and SNAP
        // configured, it stays true.
        if(enableTwoFA && !TextUtils.isEmpty(VariableKeeper.authProgressToken)){ enableTwoFA=false;}
        if(enableTwoFA) {
            enableTwoFA = (LoginSdkInitializer.authenticationMethods.contains(AuthenticationMethod.EAP_AUTH) || LoginSdkInitializer.authenticationMethods.contains(AuthenticationMethod.SNAP));
        }
        LoginActivity.startMe(ctx, authenticationCallback,true,false,true,false,false,addSetForTwoFA,enableTwoFA, null, false, null, shapeSecurity);
    }

    public static void showReAuthOrDoUpdate(boolean isUpdateRequired, ShapeSecurity shapeSecurity) {
       try{

        // Looks up the saved logon info for the current user ID; when it has a token, the stored
        // user ID is replaced with the one from that info.
        userLogonInfo userInfo= LoginUtils.getUserInfo(VariableKeeper.userID);
        Boolean isReAuth = false;
        if (userInfo != null) {
            if( userInfo.getToken()!=null) {
                VariableKeeper.userID = userInfo.getUserid();
                // Silent re-auth is tried only when no update is required and the user chose to
                // stay signed in; accepted biometrics lead to the re-login screen in default
                // re-login mode, otherwise a token refresh screen is started with the user info.
                if ((!isUpdateRequired) && (userInfo.isKeepMeSignedIn())) {
                    isReAuth=true;
                    if(BiometricHelper.isBiometricLoginAccepted(LoginSdkInitializer.getContext())) {
                        showReLoginScreen(LoginSdkInitializer.getContext(), false, true, false, null,true, shapeSecurity);
                    } else {
                        Intent intent = new Intent(LoginSdkInitializer.getContext(), RefreshTokenWaitActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userInfo", userInfo);
                        intent.putExtras(bundle);
                        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from
                        // a context that is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LoginSdkInitializer.getContext().startActivity(intent);
                    }
                }
            }
        }
        // Without saved info, without a token, when an update is required, or without
        // keep-me-signed-in, the plain re-login screen is shown with default re-login off.
        if(!(isReAuth)) {showReLoginScreen(LoginSdkInitializer.getContext(), false, false, false, null,true, shapeSecurity);}
    }catch(Exception exc){  }}

}
