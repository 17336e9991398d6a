/*
 * Exposes the views of the activity_remove_devices layout as public final fields: the included
 * back-button toolbar's binding, a RecyclerView and a title TextView. The inflate overloads
 * inflate R.layout.activity_remove_devices, with or without a parent, while bind wraps a view that
 * is already inflated. The overloads without a component argument pass DataBindingUtil's default
 * component on to the ones that take it.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.R;

public abstract class ActivityRemoveDevicesBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBackButtonBinding backButtonLayout;

  @NonNull
  public final RecyclerView layoutDevices;

  @NonNull
  public final TextView titleDevices;

  /**
   * Called by the subclass with views taken from its mapped binding array; each field is set once
   * and never reassigned.
   */
  protected ActivityRemoveDevicesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBackButtonBinding backButtonLayout, RecyclerView layoutDevices,
      TextView titleDevices) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButtonLayout = backButtonLayout;
    this.layoutDevices = layoutDevices;
    this.titleDevices = titleDevices;
  }

  /**
   * attachToRoot decides whether the new root view is added to root or only takes its layout
   * parameters.
   */
  @NonNull
  public static ActivityRemoveDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRemoveDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRemoveDevicesBinding>inflateInternal(inflater, R.layout.activity_remove_devices, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no container layout parameters.
   */
  @NonNull
  public static ActivityRemoveDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRemoveDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRemoveDevicesBinding>inflateInternal(inflater, R.layout.activity_remove_devices, null, false, component);
  }

  /**
   * view should be the root of an inflated activity_remove_devices layout.
   */
  public static ActivityRemoveDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRemoveDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRemoveDevicesBinding)bind(component, view, R.layout.activity_remove_devices);
  }
}
