/*
 * Gives typed access to the fragment_home layout, which is made of two included layouts exposed as
 * their own bindings, contentMain and toolbarMenu. The static inflate overloads inflate the layout
 * with or without a parent and fall back to the default DataBindingComponent. bind wraps a view
 * that is already inflated. No bindable variables are declared here.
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

public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * Nested binding for the included main content; the subclass registers it as a contained
   * binding.
   */
  @NonNull
  public final ContentMainBinding contentMain;

  @NonNull
  public final ToolbarCollapsingBinding toolbarMenu;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, ContentMainBinding contentMain, ToolbarCollapsingBinding toolbarMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentMain = contentMain;
    this.toolbarMenu = toolbarMenu;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends either here or in the parentless overload, and both are keyed on
    // R.layout.fragment_home.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding around the given view without inflating.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
