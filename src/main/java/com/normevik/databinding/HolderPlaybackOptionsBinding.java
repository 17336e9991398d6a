/*
 * Holds final references to the layout and radio button of the holder_playback_options layout and
 * offers static entry points that inflate that layout or wrap an existing view from it. Each
 * non-deprecated overload fills in DataBindingUtil's default component and forwards to a
 * deprecated overload, which calls ViewDataBinding with the layout id. A subclass supplies the
 * located views through the protected constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class HolderPlaybackOptionsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout holderLayout;

  @NonNull
  public final RadioButton radioButton;

  /**
   * holderLayout must be passed before radioButton; both are stored once in final fields.
   */
  protected HolderPlaybackOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout holderLayout, RadioButton radioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.holderLayout = holderLayout;
    this.radioButton = radioButton;
  }

  @NonNull
  public static HolderPlaybackOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderPlaybackOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderPlaybackOptionsBinding>inflateInternal(inflater, R.layout.holder_playback_options, root, attachToRoot, component);
  }

  @NonNull
  public static HolderPlaybackOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderPlaybackOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the new tree is never attached and gets no parent layout
    // params.
    return ViewDataBinding.<HolderPlaybackOptionsBinding>inflateInternal(inflater, R.layout.holder_playback_options, null, false, component);
  }

  public static HolderPlaybackOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderPlaybackOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    return (HolderPlaybackOptionsBinding)bind(component, view, R.layout.holder_playback_options);
  }
}
