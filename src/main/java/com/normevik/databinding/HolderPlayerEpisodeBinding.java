/*
 * Exposes the ImageView and TextView of the holder_player_episode layout as final fields and
 * provides the ways to create an instance. The two-argument and three-argument inflate calls add
 * DataBindingUtil's default component and forward to the deprecated overloads, which call
 * inflateInternal with the layout id. bind attaches to a view that has already been inflated. A
 * subclass resolves both views and passes them to the protected constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class HolderPlayerEpisodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * The order is image then title; the subclass must hand in the views from the bindings slots
   * that match these names.
   */
  protected HolderPlayerEpisodeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static HolderPlayerEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component from DataBindingUtil may be null, which the component parameter
    // permits.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderPlayerEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated view is added to root; otherwise root only provides
    // layout parameters.
    return ViewDataBinding.<HolderPlayerEpisodeBinding>inflateInternal(inflater, R.layout.holder_player_episode, root, attachToRoot, component);
  }

  @NonNull
  public static HolderPlayerEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderPlayerEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent, so the view is neither attached nor given container layout parameters.
    return ViewDataBinding.<HolderPlayerEpisodeBinding>inflateInternal(inflater, R.layout.holder_player_episode, null, false, component);
  }

  public static HolderPlayerEpisodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderPlayerEpisodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a holder_player_episode layout.
    return (HolderPlayerEpisodeBinding)bind(component, view, R.layout.holder_player_episode);
  }
}
