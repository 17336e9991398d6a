/*
 * Gives typed access to the no_wifi_dialog layout, whose one exposed view is the Button btAccept.
 * Inflation goes through ViewDataBinding.inflateInternal and wrapping an existing view goes
 * through ViewDataBinding.bind; the shorter overloads fill in DataBindingUtil's default component.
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

public abstract class NoWifiDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btAccept;

  /**
   * Receives the button already located and cast by the subclass and keeps it in a final field.
   */
  protected NoWifiDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btAccept) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAccept = btAccept;
  }

  @NonNull
  public static NoWifiDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the component overload, so both paths inflate R.layout.no_wifi_dialog the same
    // way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoWifiDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NoWifiDialogBinding>inflateInternal(inflater, R.layout.no_wifi_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static NoWifiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoWifiDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NoWifiDialogBinding>inflateInternal(inflater, R.layout.no_wifi_dialog, null, false, component);
  }

  public static NoWifiDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoWifiDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of no_wifi_dialog; any other view cannot produce this binding type for
    // the cast.
    return (NoWifiDialogBinding)bind(component, view, R.layout.no_wifi_dialog);
  }
}
