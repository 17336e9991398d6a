/*
 * Abstract binding for the holder_system_info layout that exposes two TextViews, label and
 * optionValue. The inflate and bind overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and defer to the deprecated overloads that take one. Those
 * overloads call inflateInternal or bind with R.layout.holder_system_info. The fields are set
 * once, through the protected constructor.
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

public abstract class HolderSystemInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  @NonNull
  public final TextView optionValue;

  /**
   * The parameter order, label then optionValue, fixes the order in which the subclass passes its
   * slots.
   */
  protected HolderSystemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView label, TextView optionValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.optionValue = optionValue;
  }

  @NonNull
  public static HolderSystemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSystemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false uses root only for layout parameters.
    return ViewDataBinding.<HolderSystemInfoBinding>inflateInternal(inflater, R.layout.holder_system_info, root, attachToRoot, component);
  }

  @NonNull
  public static HolderSystemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSystemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and returns the view unattached.
    return ViewDataBinding.<HolderSystemInfoBinding>inflateInternal(inflater, R.layout.holder_system_info, null, false, component);
  }

  public static HolderSystemInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderSystemInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // view must have been inflated from holder_system_info, or the cast fails.
    return (HolderSystemInfoBinding)bind(component, view, R.layout.holder_system_info);
  }
}
