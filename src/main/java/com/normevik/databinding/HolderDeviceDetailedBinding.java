/*
 * Binds the holder_device_detailed layout, which holds a device icon, a title and an activation
 * date label. Its inflate overloads call ViewDataBinding.inflateInternal with
 * R.layout.holder_device_detailed, and its bind overloads resolve an existing view against the
 * same id. Overloads without a component supply DataBindingUtil.getDefaultComponent(). The three
 * view fields are final and assigned only in the protected constructor.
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

/**
 * Abstract: a concrete subclass finds the views and drives rebinding.
 */
public abstract class HolderDeviceDetailedBinding extends ViewDataBinding {
  @NonNull
  public final TextView activatedDate;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceTitle;

  /**
   * activatedDate and deviceTitle are both TextViews and are matched to fields only by position,
   * so their order must be kept.
   */
  protected HolderDeviceDetailedBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView activatedDate, ImageView deviceIcon, TextView deviceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activatedDate = activatedDate;
    this.deviceIcon = deviceIcon;
    this.deviceTitle = deviceTitle;
  }

  /**
   * root provides layout parameters. The view is attached to root only when attachToRoot is true.
   */
  @NonNull
  public static HolderDeviceDetailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderDeviceDetailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderDeviceDetailedBinding>inflateInternal(inflater, R.layout.holder_device_detailed, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the new view is detached and has no container layout parameters.
   */
  @NonNull
  public static HolderDeviceDetailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderDeviceDetailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderDeviceDetailedBinding>inflateInternal(inflater, R.layout.holder_device_detailed, null, false, component);
  }

  /**
   * Binds a view already inflated from holder_device_detailed, using the default component.
   */
  public static HolderDeviceDetailedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding for the view against R.layout.holder_device_detailed and casts it to this
   * type.
   */
  @Deprecated
  public static HolderDeviceDetailedBinding bind(@NonNull View view, @Nullable Object component) {
    return (HolderDeviceDetailedBinding)bind(component, view, R.layout.holder_device_detailed);
  }
}
