/*
 * Exposes the close button and text of the holder_filter_chip layout as final fields, with static
 * methods that either inflate that layout or wrap a view already built from it. Every
 * non-deprecated overload adds DataBindingUtil's default component and forwards to its deprecated
 * twin, which makes the ViewDataBinding call carrying the layout id.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class HolderFilterChipBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton chipClose;

  @NonNull
  public final TextView chipText;

  /**
   * A subclass must pass the close button before the text, which is the field order, whatever
   * order the views have in the layout.
   */
  protected HolderFilterChipBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton chipClose, TextView chipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipClose = chipClose;
    this.chipText = chipText;
  }

  @NonNull
  public static HolderFilterChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderFilterChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderFilterChipBinding>inflateInternal(inflater, R.layout.holder_filter_chip, root, attachToRoot, component);
  }

  @NonNull
  public static HolderFilterChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent and false, so nothing is attached and no parent supplies layout params to
   * the top view.
   */
  @NonNull
  @Deprecated
  public static HolderFilterChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderFilterChipBinding>inflateInternal(inflater, R.layout.holder_filter_chip, null, false, component);
  }

  public static HolderFilterChipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderFilterChipBinding bind(@NonNull View view, @Nullable Object component) {
    return (HolderFilterChipBinding)bind(component, view, R.layout.holder_filter_chip);
  }
}
