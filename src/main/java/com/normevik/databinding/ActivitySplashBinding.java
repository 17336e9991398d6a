/*
 * Exposes three ImageViews of the activity_splash layout, a background and two images, as public
 * final fields. Callers get an instance by inflating R.layout.activity_splash through the inflate
 * overloads or by passing an inflated root view to bind. The overloads without a component fill in
 * DataBindingUtil's default component and call the ones that take it, which pass the layout id to
 * ViewDataBinding.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.R;

public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundSplash;

  @NonNull
  public final ImageView imgSplash;

  @NonNull
  public final ImageView imgSplashAux;

  /**
   * Each field is assigned once from a view passed in by the subclass; _localFieldCount sets how
   * many observable fields ViewDataBinding tracks.
   */
  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundSplash, ImageView imgSplash, ImageView imgSplashAux) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundSplash = backgroundSplash;
    this.imgSplash = imgSplash;
    this.imgSplashAux = imgSplashAux;
  }

  /**
   * attachToRoot true adds the new root view to root; false only borrows root's layout parameters.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the root view has no container layout parameters until it is attached.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  /**
   * view should be the root of an inflated activity_splash layout; the default component is used.
   */
  public static ActivitySplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySplashBinding)bind(component, view, R.layout.activity_splash);
  }
}
