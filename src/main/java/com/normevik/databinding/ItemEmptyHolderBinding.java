/*
 * Provides the typed binding for the item_empty_holder layout, which has no variables and exposes
 * no views. It offers only the factory methods. Overloads without a component argument forward
 * with DataBindingUtil.getDefaultComponent(), and all of them end in inflateInternal or bind with
 * the item_empty_holder layout id.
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

public abstract class ItemEmptyHolderBinding extends ViewDataBinding {
  /**
   * Takes only the base arguments, because the layout exposes no named views to store.
   */
  protected ItemEmptyHolderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemEmptyHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEmptyHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the caller still adds the returned root to a container, even when a
    // parent is given.
    return ViewDataBinding.<ItemEmptyHolderBinding>inflateInternal(inflater, R.layout.item_empty_holder, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEmptyHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEmptyHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root is detached and the caller must
    // add it to a container itself.
    return ViewDataBinding.<ItemEmptyHolderBinding>inflateInternal(inflater, R.layout.item_empty_holder, null, false, component);
  }

  public static ItemEmptyHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEmptyHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from item_empty_holder.
    return (ItemEmptyHolderBinding)bind(component, view, R.layout.item_empty_holder);
  }
}
