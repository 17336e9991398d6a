/*
 * Wraps the holder_setting_logout layout and exposes its single title TextView. The binding is
 * created by inflating the layout or by binding a view already inflated from it. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated ones, which
 * call ViewDataBinding.inflateInternal or ViewDataBinding.bind.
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
import com.normevik.R;

public abstract class HolderSettingLogoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView settingTitle;

  /**
   * _localFieldCount sizes the base class's observed-field table, and the subclass supplies
   * settingTitle.
   */
  protected HolderSettingLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView settingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingTitle = settingTitle;
  }

  @NonNull
  public static HolderSettingLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSettingLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view joins root; otherwise root only supplies layout parameters.
    return ViewDataBinding.<HolderSettingLogoutBinding>inflateInternal(inflater, R.layout.holder_setting_logout, root, attachToRoot, component);
  }

  @NonNull
  public static HolderSettingLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSettingLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<HolderSettingLogoutBinding>inflateInternal(inflater, R.layout.holder_setting_logout, null, false, component);
  }

  public static HolderSettingLogoutBinding bind(@NonNull View view) {
    // The default component stays null unless one was registered through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderSettingLogoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a root view of holder_setting_logout.
    return (HolderSettingLogoutBinding)bind(component, view, R.layout.holder_setting_logout);
  }
}
