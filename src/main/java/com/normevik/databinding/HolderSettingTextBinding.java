/*
 * Abstract binding for the holder_setting_text layout that exposes four views: bottomSeparator and
 * separator as plain Views, and settingTitle and settingValue as TextViews. Overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent() and defer to the deprecated
 * overloads that accept one. Those overloads call inflateInternal, or bind on an existing view,
 * with R.layout.holder_setting_text. The protected constructor is the only place the four fields
 * are assigned.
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

public abstract class HolderSettingTextBinding extends ViewDataBinding {
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final TextView settingValue;

  /**
   * The parameter order here sets the order the subclass must pass its cast slots in.
   */
  protected HolderSettingTextBinding(Object _bindingComponent, View _root, int _localFieldCount, View bottomSeparator, View separator, TextView settingTitle, TextView settingValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSeparator = bottomSeparator;
    this.separator = separator;
    this.settingTitle = settingTitle;
    this.settingValue = settingValue;
  }

  @NonNull
  public static HolderSettingTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Equivalent to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSettingTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderSettingTextBinding>inflateInternal(inflater, R.layout.holder_setting_text, root, attachToRoot, component);
  }

  @NonNull
  public static HolderSettingTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSettingTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view is created without a parent and left unattached.
    return ViewDataBinding.<HolderSettingTextBinding>inflateInternal(inflater, R.layout.holder_setting_text, null, false, component);
  }

  public static HolderSettingTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderSettingTextBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from holder_setting_text, or the cast to this type fails.
    return (HolderSettingTextBinding)bind(component, view, R.layout.holder_setting_text);
  }
}
