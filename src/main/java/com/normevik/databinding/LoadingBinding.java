/*
 * Gives typed access to the loading layout, whose one exposed view is the FrameLayout held in
 * progressOverlay. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.loading, and each bind overload ends in ViewDataBinding.bind on a view that is already
 * inflated. The overloads without a component argument pass DataBindingUtil's default component.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class LoadingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout progressOverlay;

  /**
   * Called by the concrete subclass once it has located the view; that subclass passes 0 for
   * _localFieldCount because it observes no fields.
   */
  protected LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout progressOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressOverlay = progressOverlay;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoadingBinding>inflateInternal(inflater, R.layout.loading, root, attachToRoot, component);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root whose layout parameters are
    // not resolved against any container.
    return ViewDataBinding.<LoadingBinding>inflateInternal(inflater, R.layout.loading, null, false, component);
  }

  public static LoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of the loading layout; the cast relies on that layout producing
    // this binding type.
    return (LoadingBinding)bind(component, view, R.layout.loading);
  }
}
