/*
 * Gives typed access to the activity_choose_product layout: a RecyclerView of products and the
 * binding of an included toolbar layout, whose views are reached through toolbarBackButton rather
 * than as direct fields. The inflate overloads create the view tree, bind attaches to an existing
 * one, and the overloads without a component argument forward DataBindingUtil's default component.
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

public abstract class ActivityChooseProductBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView productsContainer;

  /**
   * This is a nested binding, not a View; the implementation registers it as contained, so
   * invalidation and rebinding pass through to it.
   */
  @NonNull
  public final ToolbarBackButtonBinding toolbarBackButton;

  /**
   * The implementation passes 1 for _localFieldCount because the included binding is observed as
   * one field.
   */
  protected ActivityChooseProductBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView productsContainer, ToolbarBackButtonBinding toolbarBackButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productsContainer = productsContainer;
    this.toolbarBackButton = toolbarBackButton;
  }

  @NonNull
  public static ActivityChooseProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseProductBinding>inflateInternal(inflater, R.layout.activity_choose_product, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseProductBinding>inflateInternal(inflater, R.layout.activity_choose_product, null, false, component);
  }

  /**
   * view should be the root of an already inflated activity_choose_product layout.
   */
  public static ActivityChooseProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseProductBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChooseProductBinding)bind(component, view, R.layout.activity_choose_product);
  }
}
