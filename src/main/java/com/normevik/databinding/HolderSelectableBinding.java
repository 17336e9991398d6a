/*
 * Offers typed access to three views of holder_selectable: a check icon, a ConstraintLayout and a
 * title. The binding is created by inflation or by binding an existing view. Every path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.holder_selectable, and the
 * shorter overloads add DataBindingUtil.getDefaultComponent().
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class HolderSelectableBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkedIcon;

  @NonNull
  public final ConstraintLayout holderSeparableLayout;

  @NonNull
  public final TextView settingTitle;

  /**
   * Parameter order is alphabetical by field name, and the subclass supplies each view from its
   * mapped array.
   */
  protected HolderSelectableBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView checkedIcon, ConstraintLayout holderSeparableLayout, TextView settingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedIcon = checkedIcon;
    this.holderSeparableLayout = holderSeparableLayout;
    this.settingTitle = settingTitle;
  }

  @NonNull
  public static HolderSelectableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSelectableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root provides layout parameters, and the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<HolderSelectableBinding>inflateInternal(inflater, R.layout.holder_selectable, root, attachToRoot, component);
  }

  @NonNull
  public static HolderSelectableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSelectableBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Creates the view detached, with no parent to supply layout parameters.
    return ViewDataBinding.<HolderSelectableBinding>inflateInternal(inflater, R.layout.holder_selectable, null, false, component);
  }

  public static HolderSelectableBinding bind(@NonNull View view) {
    // Delegates with the default component, which is null unless one was set through
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderSelectableBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only when view is the root of a holder_selectable layout.
    return (HolderSelectableBinding)bind(component, view, R.layout.holder_selectable);
  }
}
