/*
 * Binding type for holder_empty_vod with no view fields, offering static inflate and bind entry
 * points. Overloads without a component use DataBindingUtil's default and forward, so every path
 * reaches inflateInternal or bind with R.layout.holder_empty_vod.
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

public abstract class HolderEmptyVodBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; there are no views to store.
   */
  protected HolderEmptyVodBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HolderEmptyVodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderEmptyVodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the view is added to it.
    return ViewDataBinding.<HolderEmptyVodBinding>inflateInternal(inflater, R.layout.holder_empty_vod, root, attachToRoot, component);
  }

  @NonNull
  public static HolderEmptyVodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderEmptyVodBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the view is returned standalone.
    return ViewDataBinding.<HolderEmptyVodBinding>inflateInternal(inflater, R.layout.holder_empty_vod, null, false, component);
  }

  public static HolderEmptyVodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderEmptyVodBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails with ClassCastException if the view carries a different binding type.
    return (HolderEmptyVodBinding)bind(component, view, R.layout.holder_empty_vod);
  }
}
