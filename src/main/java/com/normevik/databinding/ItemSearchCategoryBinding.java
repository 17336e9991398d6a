/*
 * Exposes the item_search_category layout's categoryMobile TextView and its RecyclerView, which
 * callers fill directly because the layout binds no variables. The inflate overloads create the
 * layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view already
 * inflated from it. Where no component is passed, DataBindingUtil's default component is forwarded
 * to the deprecated overloads that take it explicitly.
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

public abstract class ItemSearchCategoryBinding extends ViewDataBinding {
  /**
   * Both views are children of the root; the subclass keeps the root LinearLayout separately.
   */
  @NonNull
  public final TextView categoryMobile;

  @NonNull
  public final RecyclerView recyclerView;

  protected ItemSearchCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView categoryMobile, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryMobile = categoryMobile;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchCategoryBinding>inflateInternal(inflater, R.layout.item_search_category, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the caller adds getRoot() to its container itself.
    return ViewDataBinding.<ItemSearchCategoryBinding>inflateInternal(inflater, R.layout.item_search_category, null, false, component);
  }

  public static ItemSearchCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from item_search_category.
    return (ItemSearchCategoryBinding)bind(component, view, R.layout.item_search_category);
  }
}
