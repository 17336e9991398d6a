/*
 * Inflates the empty_content layout, or attaches to an existing view of it, and returns its
 * binding. Overloads without a component use DataBindingUtil.getDefaultComponent() and forward to
 * the overloads that take one. Those pass R.layout.empty_content to ViewDataBinding. No child
 * views are exposed.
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

public abstract class EmptyContentBinding extends ViewDataBinding {
  /**
   * _localFieldCount sizes the superclass's table of observed fields; the subclass passes zero.
   */
  protected EmptyContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static EmptyContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is given, LayoutInflater takes layout params from it; the view is added to root
    // only if attachToRoot is true.
    return ViewDataBinding.<EmptyContentBinding>inflateInternal(inflater, R.layout.empty_content, root, attachToRoot, component);
  }

  @NonNull
  public static EmptyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the returned root is detached.
    return ViewDataBinding.<EmptyContentBinding>inflateInternal(inflater, R.layout.empty_content, null, false, component);
  }

  public static EmptyContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptyContentBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an empty_content inflation, since the layout id picks which
    // binding class is built.
    return (EmptyContentBinding)bind(component, view, R.layout.empty_content);
  }
}
