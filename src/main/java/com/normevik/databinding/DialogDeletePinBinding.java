/*
 * Holds typed references to the two buttons of the dialog_delete_pin layout and offers static ways
 * to obtain them. The inflate overloads build a new view tree from that layout, while bind wraps a
 * view tree that already exists. Both routes go through ViewDataBinding, which creates the
 * concrete subclass. The overloads without a component argument fill in DataBindingUtil's default
 * component.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class DialogDeletePinBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDeletePin;

  @NonNull
  public final Button btnDismiss;

  /**
   * The subclass passes in views it has already located and cast, and the final fields keep those
   * references for the binding's lifetime.
   */
  protected DialogDeletePinBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnDeletePin, Button btnDismiss) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeletePin = btnDeletePin;
    this.btnDismiss = btnDismiss;
  }

  @NonNull
  public static DialogDeletePinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; when root is null nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeletePinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDeletePinBinding>inflateInternal(inflater, R.layout.dialog_delete_pin, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDeletePinBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which inflates with no parent, so the caller decides
    // where the tree goes.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeletePinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogDeletePinBinding>inflateInternal(inflater, R.layout.dialog_delete_pin, null, false, component);
  }

  public static DialogDeletePinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDeletePinBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogDeletePinBinding)bind(component, view, R.layout.dialog_delete_pin);
  }
}
