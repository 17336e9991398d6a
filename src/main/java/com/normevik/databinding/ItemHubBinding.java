/*
 * Provides the typed binding for the item_hub layout. It exposes one TextView, title, for callers
 * to set directly, and holds no bindable variables. Factories without a component argument forward
 * with DataBindingUtil.getDefaultComponent(), and every path ends in inflateInternal or bind with
 * the item_hub layout id.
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

public abstract class ItemHubBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * title is final and supplied by the subclass from its mapped view array, so it names the same
   * view for the binding's life.
   */
  protected ItemHubBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @NonNull
  public static ItemHubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the caller still adds the returned root to a container, even when a
    // parent is given.
    return ViewDataBinding.<ItemHubBinding>inflateInternal(inflater, R.layout.item_hub, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHubBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, leaving the root detached for the caller to
    // add.
    return ViewDataBinding.<ItemHubBinding>inflateInternal(inflater, R.layout.item_hub, null, false, component);
  }

  public static ItemHubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHubBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_hub.
    return (ItemHubBinding)bind(component, view, R.layout.item_hub);
  }
}
