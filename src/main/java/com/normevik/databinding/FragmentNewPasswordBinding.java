/*
 * Gives non-null references to the views of fragment_new_password, plus static factories that
 * obtain the binding. The views are two password input fields and their TextInputLayouts, a title,
 * a description, a reset button, and the bindings of two included toolbar layouts. The inflate
 * overloads end in ViewDataBinding.inflateInternal and the bind overloads in the library bind
 * call, all with R.layout.fragment_new_password. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). No bindable variable is declared, so the object serves
 * only to reach views.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.normevik.R;

public abstract class FragmentNewPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputLayout etPasswordLayout;

  @NonNull
  public final TextInputEditText etRepeatedPassword;

  @NonNull
  public final TextInputLayout etRepeatedPasswordLayout;

  @NonNull
  public final TextView newPasswordDescription;

  @NonNull
  public final TextView newPasswordTitle;

  @NonNull
  public final Button resetPasswordButton;

  /**
   * toolbar and toolbarBackButton are nested bindings of included layouts, not views, and their
   * contents are reached through them.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ToolbarBackButtonBinding toolbarBackButton;

  /**
   * Nine references arrive in alphabetical field order, and the concrete subclass must pass its
   * slot entries in this same order.
   */
  protected FragmentNewPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText etPassword, TextInputLayout etPasswordLayout,
      TextInputEditText etRepeatedPassword, TextInputLayout etRepeatedPasswordLayout,
      TextView newPasswordDescription, TextView newPasswordTitle, Button resetPasswordButton,
      ToolbarBinding toolbar, ToolbarBackButtonBinding toolbarBackButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPassword = etPassword;
    this.etPasswordLayout = etPasswordLayout;
    this.etRepeatedPassword = etRepeatedPassword;
    this.etRepeatedPasswordLayout = etRepeatedPasswordLayout;
    this.newPasswordDescription = newPasswordDescription;
    this.newPasswordTitle = newPasswordTitle;
    this.resetPasswordButton = resetPasswordButton;
    this.toolbar = toolbar;
    this.toolbarBackButton = toolbarBackButton;
  }

  @NonNull
  public static FragmentNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNewPasswordBinding>inflateInternal(inflater, R.layout.fragment_new_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the parent is null and attachToRoot is false, so the caller must add the
    // returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNewPasswordBinding>inflateInternal(inflater, R.layout.fragment_new_password, null, false, component);
  }

  public static FragmentNewPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding registered for
    // R.layout.fragment_new_password.
    return (FragmentNewPasswordBinding)bind(component, view, R.layout.fragment_new_password);
  }
}
