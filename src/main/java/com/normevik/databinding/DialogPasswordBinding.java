/*
 * Holds the views of the password dialog layout as final fields. These are an accept Button, a
 * close ImageButton, a Material TextInputEditText inside its TextInputLayout, and a message
 * TextView. Static factories inflate R.layout.dialog_password or bind an existing tree. Every
 * overload ends in ViewDataBinding's inflateInternal or bind with that layout id, and the shorter
 * overloads add DataBindingUtil's default component.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.normevik.R;

public abstract class DialogPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button dialogPinAccept;

  @NonNull
  public final ImageButton dialogPinClose;

  @NonNull
  public final TextInputEditText etPasswordPopUp;

  /**
   * The Material wrapper around etPasswordPopUp; hint and error display belong to this view, while
   * the typed text lives in the edit text.
   */
  @NonNull
  public final TextInputLayout etPasswordPopUpLayout;

  @NonNull
  public final TextView messageDialogPassword;

  /**
   * Takes views in field-name order; a subclass has to cast its mapped slots to this sequence.
   */
  protected DialogPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, Button dialogPinAccept, ImageButton dialogPinClose, TextInputEditText etPasswordPopUp, TextInputLayout etPasswordPopUpLayout, TextView messageDialogPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogPinAccept = dialogPinAccept;
    this.dialogPinClose = dialogPinClose;
    this.etPasswordPopUp = etPasswordPopUp;
    this.etPasswordPopUpLayout = etPasswordPopUpLayout;
    this.messageDialogPassword = messageDialogPassword;
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the dialog's root view is added to that parent.
    return ViewDataBinding.<DialogPasswordBinding>inflateInternal(inflater, R.layout.dialog_password, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogPasswordBinding>inflateInternal(inflater, R.layout.dialog_password, null, false, component);
  }

  public static DialogPasswordBinding bind(@NonNull View view) {
    // Uses the default component, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The helper returns a plain ViewDataBinding, hence the cast.
    return (DialogPasswordBinding)bind(component, view, R.layout.dialog_password);
  }
}
