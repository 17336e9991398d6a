/*
 * Typed handle for the sub-settings layout, exposing the fragment container view it holds. Callers
 * get an instance either by inflating the layout through an inflate overload or by wrapping an
 * already inflated view with bind. Every overload ends in ViewDataBinding with the same layout
 * resource and, when none is given, the default binding component; the concrete subclass supplies
 * the field value.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.normevik.R;

public abstract class ActivitySubSettingsBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView subsettingsNavHost;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks;
   * ActivitySubSettingsBindingImpl passes 0.
   */
  protected ActivitySubSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView subsettingsNavHost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subsettingsNavHost = subsettingsNavHost;
  }

  @NonNull
  public static ActivitySubSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; otherwise root, if given, only
    // supplies layout parameters for the inflated root view.
    return ViewDataBinding.<ActivitySubSettingsBinding>inflateInternal(inflater, R.layout.activity_sub_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySubSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the tree is not attached anywhere and its root gets no parent-derived layout
    // parameters.
    return ViewDataBinding.<ActivitySubSettingsBinding>inflateInternal(inflater, R.layout.activity_sub_settings, null, false, component);
  }

  public static ActivitySubSettingsBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySubSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup for activity_sub_settings yielding this type.
    return (ActivitySubSettingsBinding)bind(component, view, R.layout.activity_sub_settings);
  }
}
