/*
 * Holds the filter button, a CustomButtonFilled, from the holder_epg_quick_filter layout. Static
 * factories either inflate the layout or attach to a view inflated from it. The overloads without
 * a component fill in DataBindingUtil's default component and forward to the deprecated overloads,
 * which hand the layout resource id to ViewDataBinding.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;
import com.normevik.widgets.CustomButtonFilled;

public abstract class HolderEpgQuickFilterBinding extends ViewDataBinding {
  @NonNull
  public final CustomButtonFilled filterButton;

  /**
   * A subclass finds the button, and it is stored once in the final field.
   */
  protected HolderEpgQuickFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomButtonFilled filterButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterButton = filterButton;
  }

  @NonNull
  public static HolderEpgQuickFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderEpgQuickFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderEpgQuickFilterBinding>inflateInternal(inflater, R.layout.holder_epg_quick_filter, root, attachToRoot, component);
  }

  @NonNull
  public static HolderEpgQuickFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderEpgQuickFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller gets a standalone root to add
    // itself.
    return ViewDataBinding.<HolderEpgQuickFilterBinding>inflateInternal(inflater, R.layout.holder_epg_quick_filter, null, false, component);
  }

  public static HolderEpgQuickFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderEpgQuickFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The library builds the binding matching this layout id, so the cast relies on the view
    // coming from holder_epg_quick_filter.
    return (HolderEpgQuickFilterBinding)bind(component, view, R.layout.holder_epg_quick_filter);
  }
}
