/*
 * Inflates or binds the epg_filter_layout tree and exposes its RecyclerView as epgFilters.
 * Overloads without a component fill in DataBindingUtil.getDefaultComponent() and forward. The
 * overloads with a component pass R.layout.epg_filter_layout to ViewDataBinding, which creates the
 * concrete subclass. That subclass hands the mapped RecyclerView to the constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.normevik.R;

public abstract class EpgFilterLayoutBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor; it holds the list view itself, not an adapter or data.
   */
  @NonNull
  public final RecyclerView epgFilters;

  protected EpgFilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView epgFilters) {
    super(_bindingComponent, _root, _localFieldCount);
    this.epgFilters = epgFilters;
  }

  @NonNull
  public static EpgFilterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpgFilterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If root is given, LayoutInflater takes layout params from it; attachment to root happens
    // only when attachToRoot is true.
    return ViewDataBinding.<EpgFilterLayoutBinding>inflateInternal(inflater, R.layout.epg_filter_layout, root, attachToRoot, component);
  }

  @NonNull
  public static EpgFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpgFilterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null, so the returned root stays detached.
    return ViewDataBinding.<EpgFilterLayoutBinding>inflateInternal(inflater, R.layout.epg_filter_layout, null, false, component);
  }

  public static EpgFilterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpgFilterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an epg_filter_layout inflation; the layout id selects the binding
    // class.
    return (EpgFilterLayoutBinding)bind(component, view, R.layout.epg_filter_layout);
  }
}
