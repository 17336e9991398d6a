/*
 * Exposes the hub item's single recycler view and offers static factories that inflate
 * item_rails_hub or bind a view already inflated from it. The two-argument inflate and the
 * one-argument bind supply the library's default component and delegate to their deprecated
 * counterparts.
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

public abstract class ItemRailsHubBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The recycler view reference is final, fixed once the subclass passes it in.
   */
  protected ItemRailsHubBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ItemRailsHubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is also added to root; with false, root only
    // provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRailsHubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRailsHubBinding>inflateInternal(inflater, R.layout.item_rails_hub, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRailsHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRailsHubBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemRailsHubBinding>inflateInternal(inflater, R.layout.item_rails_hub, null, false, component);
  }

  public static ItemRailsHubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRailsHubBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from item_rails_hub; the layout id lets the library
    // build the matching binding.
    return (ItemRailsHubBinding)bind(component, view, R.layout.item_rails_hub);
  }
}
