/*
 * Declares typed fields for the checkbox setting layout's separators, toggle and title, plus
 * static factories. The inflate overloads inflate R.layout.checkbox_setting through
 * inflateInternal, attached or detached, and the bind overloads wrap a view already inflated from
 * that layout; overloads without a component supply DataBindingUtil's default. A subclass locates
 * the views and passes them to the protected constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class CheckboxSettingBinding extends ViewDataBinding {
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final View separator;

  /**
   * The setting_switch view in the layout must be an AppCompatToggleButton for the cast into this
   * field to succeed.
   */
  @NonNull
  public final AppCompatToggleButton settingSwitch;

  @NonNull
  public final TextView settingTitle;

  /**
   * Arguments are taken in field-name order, not layout order; the subclass must pass each view in
   * the matching position.
   */
  protected CheckboxSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, View bottomSeparator, View separator, AppCompatToggleButton settingSwitch, TextView settingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSeparator = bottomSeparator;
    this.separator = separator;
    this.settingSwitch = settingSwitch;
    this.settingTitle = settingTitle;
  }

  @NonNull
  public static CheckboxSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckboxSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CheckboxSettingBinding>inflateInternal(inflater, R.layout.checkbox_setting, root, attachToRoot, component);
  }

  @NonNull
  public static CheckboxSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckboxSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent, so the root gets no parent layout parameters and stays detached.
    return ViewDataBinding.<CheckboxSettingBinding>inflateInternal(inflater, R.layout.checkbox_setting, null, false, component);
  }

  public static CheckboxSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckboxSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (CheckboxSettingBinding)bind(component, view, R.layout.checkbox_setting);
  }
}
