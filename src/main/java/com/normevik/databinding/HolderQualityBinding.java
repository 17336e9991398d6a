/*
 * Gives typed access to the one ImageView in holder_quality and obtains the binding either by
 * inflating that layout or by attaching to an already inflated view. Every inflate form ends in
 * ViewDataBinding.inflateInternal and every bind form in ViewDataBinding.bind. The shorter
 * overloads supply DataBindingUtil.getDefaultComponent() as the component.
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

public abstract class HolderQualityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView qualityImageView;

  /**
   * The subclass passes in the view it looked up, and _localFieldCount sizes the base class's
   * table of observed fields.
   */
  protected HolderQualityBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView qualityImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qualityImageView = qualityImageView;
  }

  @NonNull
  public static HolderQualityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderQualityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters; with true the new view is also
    // added to it.
    return ViewDataBinding.<HolderQualityBinding>inflateInternal(inflater, R.layout.holder_quality, root, attachToRoot, component);
  }

  @NonNull
  public static HolderQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderQualityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<HolderQualityBinding>inflateInternal(inflater, R.layout.holder_quality, null, false, component);
  }

  public static HolderQualityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderQualityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a holder_quality layout.
    return (HolderQualityBinding)bind(component, view, R.layout.holder_quality);
  }
}
