/*
 * Binds the holder_info_page_playback_options layout to an object that exposes its single TextView
 * as playbackOption. Every inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout's id. Every bind overload ends in the base bind, which wraps a view that is already
 * inflated. The overloads that take no component pass DataBindingUtil.getDefaultComponent() on to
 * the ones that take it as an Object.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.R;

public abstract class HolderInfoPagePlaybackOptionsBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the Impl subclass's mapped views, which is the view with id
   * playback_option; being final, it refers to the same view for the life of the binding.
   */
  @NonNull
  public final TextView playbackOption;

  /**
   * The local field count tells the base class how many observable fields to track; the Impl
   * subclass passes 0.
   */
  protected HolderInfoPagePlaybackOptionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView playbackOption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playbackOption = playbackOption;
  }

  @NonNull
  public static HolderInfoPagePlaybackOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static HolderInfoPagePlaybackOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root; when it is false, root only
    // supplies layout parameters, as with LayoutInflater.
    return ViewDataBinding.<HolderInfoPagePlaybackOptionsBinding>inflateInternal(inflater, R.layout.holder_info_page_playback_options, root, attachToRoot, component);
  }

  @NonNull
  public static HolderInfoPagePlaybackOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static HolderInfoPagePlaybackOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false inflates the layout detached, with no parent to supply its layout
    // parameters.
    return ViewDataBinding.<HolderInfoPagePlaybackOptionsBinding>inflateInternal(inflater, R.layout.holder_info_page_playback_options, null, false, component);
  }

  public static HolderInfoPagePlaybackOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static HolderInfoPagePlaybackOptionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id so the base bind maps the view as holder_info_page_playback_options;
    // the result is then cast back to this type.
    return (HolderInfoPagePlaybackOptionsBinding)bind(component, view, R.layout.holder_info_page_playback_options);
  }
}
