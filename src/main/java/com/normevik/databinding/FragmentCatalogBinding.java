/*
 * Abstract binding for the fragment_catalog layout that exposes a RecyclerView,
 * reciclerViewCategories, and the binding of an included toolbar layout as final fields. The
 * inflate overloads without a component supply DataBindingUtil's default component and forward to
 * the deprecated overloads. Those inflate R.layout.fragment_catalog through
 * ViewDataBinding.inflateInternal, while bind wraps a view tree that already exists.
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

public abstract class FragmentCatalogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView reciclerViewCategories;

  /**
   * A nested binding for an included layout rather than a plain view.
   */
  @NonNull
  public final ImageToolbarWithBackButtonBinding toolbarLayout;

  /**
   * References come from a subclass; _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected FragmentCatalogBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView reciclerViewCategories, ImageToolbarWithBackButtonBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reciclerViewCategories = reciclerViewCategories;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root. Otherwise root, if any, only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentCatalogBinding>inflateInternal(inflater, R.layout.fragment_catalog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the returned tree is detached.
    return ViewDataBinding.<FragmentCatalogBinding>inflateInternal(inflater, R.layout.fragment_catalog, null, false, component);
  }

  public static FragmentCatalogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCatalogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class is cast here, so the view must come from
    // fragment_catalog.
    return (FragmentCatalogBinding)bind(component, view, R.layout.fragment_catalog);
  }
}
