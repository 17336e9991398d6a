/*
 * Declares the view references for the login screen (text fields, buttons, containers, a WebView
 * and an included toolbar binding) and the static ways to obtain one: inflate a new tree from
 * activity_login, or bind a view already inflated from it. Overloads without a component argument
 * supply the default component and delegate to the overload that takes one. All fields are final
 * and set once by the constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.normevik.R;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView accessISP;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final Button btRegister;

  @NonNull
  public final Button btSignUp;

  @NonNull
  public final Button btnHaloLogin;

  @NonNull
  public final ConstraintLayout constraintAreYouNew;

  /**
   * The edit field itself; etPasswordLayout below is the TextInputLayout that wraps it.
   */
  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputLayout etPasswordLayout;

  @NonNull
  public final EditText etUser;

  @NonNull
  public final LinearLayout loginHalo;

  @NonNull
  public final TextView loginInfoMessage;

  @NonNull
  public final ConstraintLayout loginLayoutContainer;

  @NonNull
  public final WebView loginWebview;

  /**
   * An included layout's binding, not a view; its own fields reach the toolbar's views.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvLoginForgot;

  @NonNull
  public final TextView tvQuestionNewUser;

  @NonNull
  public final TextView tvWelcomeDescription;

  /**
   * Parameters come in field order, not slot order; the subclass casts each one from its bindings
   * array and passes it in this exact order.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView accessISP, Button btLogin, Button btRegister, Button btSignUp, Button btnHaloLogin, ConstraintLayout constraintAreYouNew, TextInputEditText etPassword, TextInputLayout etPasswordLayout, EditText etUser, LinearLayout loginHalo, TextView loginInfoMessage, ConstraintLayout loginLayoutContainer, WebView loginWebview, ToolbarBinding toolbar, TextView tvLoginForgot, TextView tvQuestionNewUser, TextView tvWelcomeDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessISP = accessISP;
    this.btLogin = btLogin;
    this.btRegister = btRegister;
    this.btSignUp = btSignUp;
    this.btnHaloLogin = btnHaloLogin;
    this.constraintAreYouNew = constraintAreYouNew;
    this.etPassword = etPassword;
    this.etPasswordLayout = etPasswordLayout;
    this.etUser = etUser;
    this.loginHalo = loginHalo;
    this.loginInfoMessage = loginInfoMessage;
    this.loginLayoutContainer = loginLayoutContainer;
    this.loginWebview = loginWebview;
    this.toolbar = toolbar;
    this.tvLoginForgot = tvLoginForgot;
    this.tvQuestionNewUser = tvQuestionNewUser;
    this.tvWelcomeDescription = tvWelcomeDescription;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, as do the other overloads without a component argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and no attach, so the caller must add the returned root view itself.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_login, since bind resolves the binding
    // by that layout id.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
