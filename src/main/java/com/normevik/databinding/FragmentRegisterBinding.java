/*
 * Holds typed references to the views of the fragment_register layout and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. Each factory
 * without a component argument fetches DataBindingUtil's default component and hands off to the
 * overload that takes one, and only those overloads call into ViewDataBinding. The view fields are
 * final and are filled once, by the constructor a subclass calls with views it has already looked
 * up. Two of the fields are nested bindings for included layouts rather than plain views.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentRegisterBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final CheckBox acceptTermsCheckbox;

  @NonNull
  public final LinearLayout acceptTermsLayout;

  @NonNull
  public final TextView acceptTermsMessage;

  @NonNull
  public final Button btNext;

  @NonNull
  public final ConstraintLayout constraintRegister;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputLayout etConfirmPasswordLayout;

  @NonNull
  public final EditText etEmailOrPhone;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputLayout etPasswordLayout;

  @NonNull
  public final TextView newUserTextView;

  @NonNull
  public final ConstraintLayout registerInfoLayout;

  /**
   * A binding, not a view: the included password requirements layout's views are reached through
   * this object.
   */
  @NonNull
  public final PasswordRequirementsLayoutBinding requirementsLayout;

  /**
   * Also a nested binding, for the included toolbar layout.
   */
  @NonNull
  public final ImageToolbarWithBackButtonBinding toolbarLayout;

  /**
   * Takes the three values ViewDataBinding needs, then each view in field order.
   * FragmentRegisterBindingImpl passes 2 as _localFieldCount, one slot per nested binding.
   */
  protected FragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox acceptTermsCheckbox, LinearLayout acceptTermsLayout, TextView acceptTermsMessage,
      Button btNext, ConstraintLayout constraintRegister, TextInputEditText etConfirmPassword,
      TextInputLayout etConfirmPasswordLayout, EditText etEmailOrPhone,
      TextInputEditText etPassword, TextInputLayout etPasswordLayout, TextView newUserTextView,
      ConstraintLayout registerInfoLayout, PasswordRequirementsLayoutBinding requirementsLayout,
      ImageToolbarWithBackButtonBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptTermsCheckbox = acceptTermsCheckbox;
    this.acceptTermsLayout = acceptTermsLayout;
    this.acceptTermsMessage = acceptTermsMessage;
    this.btNext = btNext;
    this.constraintRegister = constraintRegister;
    this.etConfirmPassword = etConfirmPassword;
    this.etConfirmPasswordLayout = etConfirmPasswordLayout;
    this.etEmailOrPhone = etEmailOrPhone;
    this.etPassword = etPassword;
    this.etPasswordLayout = etPasswordLayout;
    this.newUserTextView = newUserTextView;
    this.registerInfoLayout = registerInfoLayout;
    this.requirementsLayout = requirementsLayout;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * A non-null root with attachToRoot false only supplies layout parameters; the new root view is
   * not added to it.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_register, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_register and returns the binding built for it, typed by
    // the explicit type argument.
    return androidx.databinding.ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, com.normevik.R.layout.fragment_register, root, attachToRoot, component);
  }

  /**
   * Inflates detached: the overload below passes a null parent and false, so the caller must add
   * the root view itself.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_register, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, com.normevik.R.layout.fragment_register, null, false, component);
  }

  /**
   * For a view already inflated from fragment_register; the two-argument overload does the lookup.
   */
  public static FragmentRegisterBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to produce for the view, and the result is
    // cast back to this type.
    return (FragmentRegisterBinding)bind(component, view, com.normevik.R.layout.fragment_register);
  }
}
