/*
 * Holds the views of the PIN dialog layout as final fields. These are four EditText fields,
 * alertPinDigit1 to alertPinDigit4, a background LinearLayout, a ConstraintLayout title bar with
 * its TextView, and accept and close Buttons. Static factories inflate R.layout.dialog_pin or bind
 * an existing tree. Shorter overloads supply DataBindingUtil's default component and delegate to
 * the deprecated ones, which call ViewDataBinding with the layout id.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class DialogPinBinding extends ViewDataBinding {
  /**
   * alertPinDigit1 to alertPinDigit4 are four separate views, each holding its own text.
   */
  @NonNull
  public final EditText alertPinDigit1;

  @NonNull
  public final EditText alertPinDigit2;

  @NonNull
  public final EditText alertPinDigit3;

  @NonNull
  public final EditText alertPinDigit4;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final Button dialogPinAccept;

  @NonNull
  public final Button dialogPinClose;

  @NonNull
  public final TextView pinDialogTitle;

  @NonNull
  public final ConstraintLayout titleBackground;

  /**
   * Takes nine views in field-name order, digit fields first; a subclass must cast its mapped
   * slots to that sequence.
   */
  protected DialogPinBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText alertPinDigit1, EditText alertPinDigit2, EditText alertPinDigit3, EditText alertPinDigit4, LinearLayout background, Button dialogPinAccept, Button dialogPinClose, TextView pinDialogTitle, ConstraintLayout titleBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertPinDigit1 = alertPinDigit1;
    this.alertPinDigit2 = alertPinDigit2;
    this.alertPinDigit3 = alertPinDigit3;
    this.alertPinDigit4 = alertPinDigit4;
    this.background = background;
    this.dialogPinAccept = dialogPinAccept;
    this.dialogPinClose = dialogPinClose;
    this.pinDialogTitle = pinDialogTitle;
    this.titleBackground = titleBackground;
  }

  @NonNull
  public static DialogPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root.
    return ViewDataBinding.<DialogPinBinding>inflateInternal(inflater, R.layout.dialog_pin, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes are ignored and the view is returned
    // detached.
    return ViewDataBinding.<DialogPinBinding>inflateInternal(inflater, R.layout.dialog_pin, null, false, component);
  }

  public static DialogPinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPinBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base type returned by the shared helper.
    return (DialogPinBinding)bind(component, view, R.layout.dialog_pin);
  }
}
