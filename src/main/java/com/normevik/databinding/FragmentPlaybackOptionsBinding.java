/*
 * Typed holder for the fragment_playback_options layout, exposing its single RecyclerView. The
 * constructor stores that view once; every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_playback_options, and the
 * overloads without a component pass DataBindingUtil's default one.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.normevik.R;

public abstract class FragmentPlaybackOptionsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView playbackOptionsRecycler;

  /**
   * The RecyclerView is supplied by the subclass, which finds it in the inflated tree; the field
   * is final and set only here.
   */
  protected FragmentPlaybackOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView playbackOptionsRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playbackOptionsRecycler = playbackOptionsRecycler;
  }

  @NonNull
  public static FragmentPlaybackOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root is used only for layout parameters; with true, the inflated
    // view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlaybackOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlaybackOptionsBinding>inflateInternal(inflater, R.layout.fragment_playback_options, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlaybackOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlaybackOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root has no parent and no parent-derived layout
    // parameters.
    return ViewDataBinding.<FragmentPlaybackOptionsBinding>inflateInternal(inflater, R.layout.fragment_playback_options, null, false, component);
  }

  public static FragmentPlaybackOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlaybackOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an existing view inflated from this layout and casts it to this
    // type.
    return (FragmentPlaybackOptionsBinding)bind(component, view, R.layout.fragment_playback_options);
  }
}
