/*
 * Typed access to the views of the holder_account_config_category layout: a TextView named
 * category and a RecyclerView named categorySettings. The static inflate overloads build the view
 * tree and its binding from that layout resource. bind wraps a tree that was already inflated.
 * Overloads without a component fill in DataBindingUtil's default one. A subclass supplies the
 * concrete views through the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import com.normevik.R;

/**
 * Abstract with a protected constructor, so every instance is a subclass that knows how the
 * layout's views are found.
 */
public abstract class HolderAccountConfigCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView category;

  @NonNull
  public final RecyclerView categorySettings;

  /**
   * _localFieldCount sizes the base class's table of observed fields. The implementation passes 0.
   */
  protected HolderAccountConfigCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView category, RecyclerView categorySettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.category = category;
    this.categorySettings = categorySettings;
  }

  @NonNull
  public static HolderAccountConfigCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params and the returned view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderAccountConfigCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout resource and returns the binding made for it, typed as
    // this class.
    return ViewDataBinding.<HolderAccountConfigCategoryBinding>inflateInternal(inflater, R.layout.holder_account_config_category, root, attachToRoot, component);
  }

  @NonNull
  public static HolderAccountConfigCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view, so the root gets no parent-derived layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderAccountConfigCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderAccountConfigCategoryBinding>inflateInternal(inflater, R.layout.holder_account_config_category, null, false, component);
  }

  /**
   * Wraps an existing view tree. The view should be the root of this same layout.
   */
  public static HolderAccountConfigCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderAccountConfigCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The base ViewDataBinding.bind resolves the binding from the layout id. The cast relies on
    // that layout mapping to this type.
    return (HolderAccountConfigCategoryBinding)bind(component, view, R.layout.holder_account_config_category);
  }
}
