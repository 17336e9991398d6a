/*
 * Exposes typed public references to the views of activity_new_password. These are a reset button,
 * three password inputs with the old-password wrapper, two text views, a web view, two containers,
 * and child bindings for a title toolbar, a back-button toolbar and a password requirements panel.
 * The constructor stores each reference once, and since the fields are final they stay fixed for
 * the life of the binding. The static inflate and bind overloads route to ViewDataBinding, and the
 * shorter ones fill in DataBindingUtil's default component.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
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

public abstract class ActivityNewPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btResetPassword;

  @NonNull
  public final LinearLayout changePasswordLayout;

  @NonNull
  public final WebView changePasswordWebview;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etNewPassword;

  @NonNull
  public final TextInputEditText etOldPassword;

  @NonNull
  public final TextInputLayout etOldPasswordLayout;

  /**
   * Child binding for the included requirements panel; its own views are reached through it.
   */
  @NonNull
  public final PasswordRequirementsLayoutBinding requirementsLayout;

  /**
   * Two separate toolbar bindings exist, one plain and one with a back button, and both come from
   * includes.
   */
  @NonNull
  public final ToolbarBinding titleToolbar;

  @NonNull
  public final ToolbarBackButtonBinding toolbarBackButton;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Parameters follow alphabetical order of the field names. Several share a type, such as the
   * three TextInputEditText inputs, so a subclass that passes them in the wrong order still
   * compiles but wires the wrong view.
   */
  protected ActivityNewPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btResetPassword, LinearLayout changePasswordLayout, WebView changePasswordWebview, ConstraintLayout constraintContainer, TextInputEditText etConfirmPassword, TextInputEditText etNewPassword, TextInputEditText etOldPassword, TextInputLayout etOldPasswordLayout, PasswordRequirementsLayoutBinding requirementsLayout, ToolbarBinding titleToolbar, ToolbarBackButtonBinding toolbarBackButton, TextView tvDescription, TextView tvWelcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btResetPassword = btResetPassword;
    this.changePasswordLayout = changePasswordLayout;
    this.changePasswordWebview = changePasswordWebview;
    this.constraintContainer = constraintContainer;
    this.etConfirmPassword = etConfirmPassword;
    this.etNewPassword = etNewPassword;
    this.etOldPassword = etOldPassword;
    this.etOldPasswordLayout = etOldPasswordLayout;
    this.requirementsLayout = requirementsLayout;
    this.titleToolbar = titleToolbar;
    this.toolbarBackButton = toolbarBackButton;
    this.tvDescription = tvDescription;
    this.tvWelcome = tvWelcome;
  }

  @NonNull
  public static ActivityNewPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and defers to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the inflated tree is added to root.
    return ViewDataBinding.<ActivityNewPasswordBinding>inflateInternal(inflater, R.layout.activity_new_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, through the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the new tree is returned unattached.
    return ViewDataBinding.<ActivityNewPasswordBinding>inflateInternal(inflater, R.layout.activity_new_password, null, false, component);
  }

  public static ActivityNewPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_new_password.
    return (ActivityNewPasswordBinding)bind(component, view, R.layout.activity_new_password);
  }
}
