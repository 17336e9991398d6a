/*
 * Binds the holder_days layout, which holds a day label and an underline view. It provides inflate
 * and bind entry points for R.layout.holder_days. The component-less overloads fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the overloads that take one.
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

public abstract class HolderDaysBinding extends ViewDataBinding {
  @NonNull
  public final TextView dayText;

  @NonNull
  public final View underlineView;

  /**
   * A subclass supplies both views after locating them. The int is handed to ViewDataBinding as
   * the count of observable fields.
   */
  protected HolderDaysBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dayText, View underlineView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayText = dayText;
    this.underlineView = underlineView;
  }

  /**
   * root gives layout parameters. The view is added to it only when attachToRoot is true.
   */
  @NonNull
  public static HolderDaysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderDaysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderDaysBinding>inflateInternal(inflater, R.layout.holder_days, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the view stays detached.
   */
  @NonNull
  public static HolderDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderDaysBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderDaysBinding>inflateInternal(inflater, R.layout.holder_days, null, false, component);
  }

  /**
   * Binds an existing holder_days view with the default component.
   */
  public static HolderDaysBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderDaysBinding bind(@NonNull View view, @Nullable Object component) {
    return (HolderDaysBinding)bind(component, view, R.layout.holder_days);
  }
}
