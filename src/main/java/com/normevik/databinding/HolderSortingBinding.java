/*
 * Abstract binding for the holder_sorting layout that exposes one TextView, filterListText. The
 * inflate and bind overloads without a component supply DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated overloads that accept one. Those overloads pass
 * R.layout.holder_sorting to inflateInternal or bind. The concrete subclass sets the field through
 * the protected constructor.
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

public abstract class HolderSortingBinding extends ViewDataBinding {
  @NonNull
  public final TextView filterListText;

  /**
   * The subclass passes 0 for _localFieldCount, as it observes no fields.
   */
  protected HolderSortingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView filterListText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterListText = filterListText;
  }

  @NonNull
  public static HolderSortingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSortingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or just takes root's layout
    // parameters.
    return ViewDataBinding.<HolderSortingBinding>inflateInternal(inflater, R.layout.holder_sorting, root, attachToRoot, component);
  }

  @NonNull
  public static HolderSortingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSortingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view comes back unattached.
    return ViewDataBinding.<HolderSortingBinding>inflateInternal(inflater, R.layout.holder_sorting, null, false, component);
  }

  public static HolderSortingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderSortingBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from holder_sorting for the cast to hold.
    return (HolderSortingBinding)bind(component, view, R.layout.holder_sorting);
  }
}
