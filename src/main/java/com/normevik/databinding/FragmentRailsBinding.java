/*
 * Declares handles for the rails layout: a RecyclerView plus two included layouts, emptyContent
 * and toolbarMenu, that are exposed as their own bindings. Static factories inflate fragment_rails
 * or bind an existing view to it. The overloads without a component use DataBindingUtil's default
 * component and delegate to the deprecated ones, which alone name the layout id.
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

public abstract class FragmentRailsBinding extends ViewDataBinding {
  @NonNull
  public final EmptyContentBinding emptyContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarCollapsingBinding toolbarMenu;

  /**
   * _localFieldCount reserves observable slots in the base class; FragmentRailsBindingImpl passes
   * 2, one per included binding.
   */
  protected FragmentRailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyContentBinding emptyContent, RecyclerView recyclerView,
      ToolbarCollapsingBinding toolbarMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyContent = emptyContent;
    this.recyclerView = recyclerView;
    this.toolbarMenu = toolbarMenu;
  }

  @NonNull
  public static FragmentRailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRailsBinding>inflateInternal(inflater, R.layout.fragment_rails, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is detached and takes no layout params from a
    // parent.
    return ViewDataBinding.<FragmentRailsBinding>inflateInternal(inflater, R.layout.fragment_rails, null, false, component);
  }

  public static FragmentRailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for the root view of fragment_rails; the cast relies on the base bind returning
    // that layout's binding.
    return (FragmentRailsBinding)bind(component, view, R.layout.fragment_rails);
  }
}
