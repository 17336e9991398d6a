/*
 * Binds the holder_setting layout's icon and title to public final fields. The binding is created
 * by inflation or by binding an existing root view. All inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.holder_setting, and both bind overloads reach
 * ViewDataBinding.bind, with the short forms adding DataBindingUtil.getDefaultComponent().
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

public abstract class HolderSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final TextView settingTitle;

  /**
   * settingIcon and settingTitle arrive already cast by the subclass, and _localFieldCount sizes
   * the base class's observed-field table.
   */
  protected HolderSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView settingIcon, TextView settingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingIcon = settingIcon;
    this.settingTitle = settingTitle;
  }

  @NonNull
  public static HolderSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the view is added to root, and root supplies layout parameters
    // either way.
    return ViewDataBinding.<HolderSettingBinding>inflateInternal(inflater, R.layout.holder_setting, root, attachToRoot, component);
  }

  @NonNull
  public static HolderSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the view is built detached.
    return ViewDataBinding.<HolderSettingBinding>inflateInternal(inflater, R.layout.holder_setting, null, false, component);
  }

  public static HolderSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes view is the root of holder_setting.
    return (HolderSettingBinding)bind(component, view, R.layout.holder_setting);
  }
}
