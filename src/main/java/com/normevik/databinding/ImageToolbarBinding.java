/*
 * Gives typed access to the toolbarLogo ImageView of R.layout.image_toolbar, obtained either by
 * inflating that layout or by attaching to a view tree already inflated from it. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id, and each bind overload
 * ends in ViewDataBinding.bind. Overloads that take no component first fetch
 * DataBindingUtil.getDefaultComponent(). Subclasses supply the view to the protected constructor.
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

public abstract class ImageToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView toolbarLogo;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observable fields a subclass
   * watches.
   */
  protected ImageToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView toolbarLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarLogo = toolbarLogo;
  }

  @NonNull
  public static ImageToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the result is added to root. With false, a non-null root only lends
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImageToolbarBinding>inflateInternal(inflater, R.layout.image_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static ImageToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ImageToolbarBinding>inflateInternal(inflater, R.layout.image_toolbar, null, false, component);
  }

  public static ImageToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ImageToolbarBinding)bind(component, view, R.layout.image_toolbar);
  }
}
