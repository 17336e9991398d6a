/*
 * Exposes the views of the dialog_profile_pin layout as public final fields and builds instances
 * from that layout. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal
 * or bind with R.layout.dialog_profile_pin. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass such as DialogProfilePinBindingImpl
 * finds the views and hands them to the protected constructor, which stores them once; after that
 * the fields never change.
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

public abstract class DialogProfilePinBinding extends ViewDataBinding {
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
  public final Button deletePinButton;

  @NonNull
  public final Button dialogPinAccept;

  @NonNull
  public final Button dialogPinClose;

  @NonNull
  public final TextView pinDialogMessage;

  @NonNull
  public final TextView pinDialogTitle;

  @NonNull
  public final ConstraintLayout titleBackground;

  /**
   * Parameters follow the fields in alphabetical order, not layout order, so a subclass must pass
   * each view in exactly this position. _localFieldCount is the number of observable fields the
   * binding watches; DialogProfilePinBindingImpl passes 0.
   */
  protected DialogProfilePinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText alertPinDigit1, EditText alertPinDigit2, EditText alertPinDigit3,
      EditText alertPinDigit4, LinearLayout background, Button deletePinButton,
      Button dialogPinAccept, Button dialogPinClose, TextView pinDialogMessage,
      TextView pinDialogTitle, ConstraintLayout titleBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertPinDigit1 = alertPinDigit1;
    this.alertPinDigit2 = alertPinDigit2;
    this.alertPinDigit3 = alertPinDigit3;
    this.alertPinDigit4 = alertPinDigit4;
    this.background = background;
    this.deletePinButton = deletePinButton;
    this.dialogPinAccept = dialogPinAccept;
    this.dialogPinClose = dialogPinClose;
    this.pinDialogMessage = pinDialogMessage;
    this.pinDialogTitle = pinDialogTitle;
    this.titleBackground = titleBackground;
  }

  @NonNull
  public static DialogProfilePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_profile_pin, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogProfilePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the return type; inflateInternal inflates the layout and binds the
    // resulting tree in one step.
    return ViewDataBinding.<DialogProfilePinBinding>inflateInternal(inflater, R.layout.dialog_profile_pin, root, attachToRoot, component);
  }

  @NonNull
  public static DialogProfilePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_profile_pin, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogProfilePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogProfilePinBinding>inflateInternal(inflater, R.layout.dialog_profile_pin, null, false, component);
  }

  /**
   * For a view tree already inflated from dialog_profile_pin; view must be the root of that tree.
   */
  public static DialogProfilePinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogProfilePinBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast means a view bound to a different layout fails here with ClassCastException rather
    // than returning a wrong type.
    return (DialogProfilePinBinding)bind(component, view, R.layout.dialog_profile_pin);
  }
}
