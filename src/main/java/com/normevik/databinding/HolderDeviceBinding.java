/*
 * Binds the holder_device layout, which holds an icon, a title and an action label. Static
 * factories inflate R.layout.holder_device or bind an existing view of it. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the overloads that take one, and those
 * hand the id to ViewDataBinding.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class HolderDeviceBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceAction;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceTitle;

  /**
   * deviceAction and deviceTitle are both TextViews and are placed only by position. Swapping them
   * would compile and silently mislabel the views.
   */
  protected HolderDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView deviceAction, ImageView deviceIcon, TextView deviceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceAction = deviceAction;
    this.deviceIcon = deviceIcon;
    this.deviceTitle = deviceTitle;
  }

  /**
   * When attachToRoot is true, the inflated view is added to root. Otherwise root only shapes its
   * layout parameters.
   */
  @NonNull
  public static HolderDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderDeviceBinding>inflateInternal(inflater, R.layout.holder_device, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, leaving the view detached.
   */
  @NonNull
  public static HolderDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderDeviceBinding>inflateInternal(inflater, R.layout.holder_device, null, false, component);
  }

  /**
   * Binds a view already inflated from holder_device, using the default component.
   */
  public static HolderDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (HolderDeviceBinding)bind(component, view, R.layout.holder_device);
  }
}
