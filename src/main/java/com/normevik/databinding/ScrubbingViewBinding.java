/*
 * Gives typed access to scrubbing_view, exposing the FrameLayout insideView and the ImageView
 * scrubImage. Inflation runs through ViewDataBinding.inflateInternal and wrapping an existing root
 * runs through ViewDataBinding.bind; the overloads that take no component fill in
 * DataBindingUtil's default.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class ScrubbingViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout insideView;

  @NonNull
  public final ImageView scrubImage;

  /**
   * Both views come in already cast by the subclass and are stored once in final fields.
   */
  protected ScrubbingViewBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout insideView, ImageView scrubImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.insideView = insideView;
    this.scrubImage = scrubImage;
  }

  @NonNull
  public static ScrubbingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScrubbingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScrubbingViewBinding>inflateInternal(inflater, R.layout.scrubbing_view, root, attachToRoot, component);
  }

  @NonNull
  public static ScrubbingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: the overload it calls is given no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScrubbingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ScrubbingViewBinding>inflateInternal(inflater, R.layout.scrubbing_view, null, false, component);
  }

  public static ScrubbingViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScrubbingViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of scrubbing_view so that the resulting binding is of this type.
    return (ScrubbingViewBinding)bind(component, view, R.layout.scrubbing_view);
  }
}
