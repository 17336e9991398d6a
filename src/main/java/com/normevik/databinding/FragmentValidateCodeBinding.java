/*
 * Declares the typed view surface of the code validation layout: six digit inputs, a confirm
 * button and the binding of an included back-button toolbar. A concrete subclass supplies these
 * through the protected constructor. The static inflate and bind overloads reach that subclass
 * through the ViewDataBinding runtime with the fragment_validate_code layout id, so the type of
 * the returned object follows from that layout.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class FragmentValidateCodeBinding extends ViewDataBinding {
  @NonNull
  public final EditText codeDigit1;

  @NonNull
  public final EditText codeDigit2;

  @NonNull
  public final EditText codeDigit3;

  @NonNull
  public final EditText codeDigit4;

  @NonNull
  public final EditText codeDigit5;

  @NonNull
  public final EditText codeDigit6;

  /**
   * A nested binding for the included toolbar layout rather than a plain view; the toolbar's own
   * views are reached through it.
   */
  @NonNull
  public final ToolbarBackButtonBinding toolbarBackButton;

  @NonNull
  public final Button validateCodedButton;

  /**
   * The field count is forwarded unchanged. The concrete subclass passes 1 because it observes the
   * included toolbar binding.
   */
  protected FragmentValidateCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText codeDigit1, EditText codeDigit2, EditText codeDigit3, EditText codeDigit4, EditText codeDigit5, EditText codeDigit6, ToolbarBackButtonBinding toolbarBackButton, Button validateCodedButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeDigit1 = codeDigit1;
    this.codeDigit2 = codeDigit2;
    this.codeDigit3 = codeDigit3;
    this.codeDigit4 = codeDigit4;
    this.codeDigit5 = codeDigit5;
    this.codeDigit6 = codeDigit6;
    this.toolbarBackButton = toolbarBackButton;
    this.validateCodedButton = validateCodedButton;
  }

  @NonNull
  public static FragmentValidateCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentValidateCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentValidateCodeBinding>inflateInternal(inflater, R.layout.fragment_validate_code, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentValidateCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentValidateCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated root is returned unattached.
    return ViewDataBinding.<FragmentValidateCodeBinding>inflateInternal(inflater, R.layout.fragment_validate_code, null, false, component);
  }

  public static FragmentValidateCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentValidateCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_validate_code layout for the cast to hold.
    return (FragmentValidateCodeBinding)bind(component, view, R.layout.fragment_validate_code);
  }
}
