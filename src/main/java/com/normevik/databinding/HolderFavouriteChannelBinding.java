/*
 * Gives code final references to the six views of the holder_favourite_channel layout and static
 * ways to obtain them. The inflate overloads build the tree from the layout resource, and the bind
 * overloads wrap a tree that already exists. Each shorter overload only adds DataBindingUtil's
 * default component and defers to its deprecated twin, which makes the single ViewDataBinding call
 * with the layout id. A subclass finds the views and hands them to the protected constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;
import com.normevik.widgets.CustomChannelLogo;

public abstract class HolderFavouriteChannelBinding extends ViewDataBinding {
  @NonNull
  public final TextView channelDial;

  @NonNull
  public final ImageButton favouriteChannelButton;

  @NonNull
  public final FrameLayout favouriteChannelHolder;

  @NonNull
  public final FrameLayout favouriteChannelLayout;

  @NonNull
  public final CustomChannelLogo logo;

  @NonNull
  public final LinearLayout unsubscribedHeaderLayout;

  /**
   * Views arrive in alphabetical field order, not in the order they appear in the layout, so a
   * subclass must pass each one in the matching position; the local field count is handed to
   * ViewDataBinding unchanged.
   */
  protected HolderFavouriteChannelBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView channelDial, ImageButton favouriteChannelButton, FrameLayout favouriteChannelHolder, FrameLayout favouriteChannelLayout, CustomChannelLogo logo, LinearLayout unsubscribedHeaderLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelDial = channelDial;
    this.favouriteChannelButton = favouriteChannelButton;
    this.favouriteChannelHolder = favouriteChannelHolder;
    this.favouriteChannelLayout = favouriteChannelLayout;
    this.logo = logo;
    this.unsubscribedHeaderLayout = unsubscribedHeaderLayout;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false it is returned unattached,
   * though a non-null root still supplies layout params for its top view.
   */
  @NonNull
  public static HolderFavouriteChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderFavouriteChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderFavouriteChannelBinding>inflateInternal(inflater, R.layout.holder_favourite_channel, root, attachToRoot, component);
  }

  @NonNull
  public static HolderFavouriteChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderFavouriteChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderFavouriteChannelBinding>inflateInternal(inflater, R.layout.holder_favourite_channel, null, false, component);
  }

  public static HolderFavouriteChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderFavouriteChannelBinding bind(@NonNull View view, @Nullable Object component) {
    return (HolderFavouriteChannelBinding)bind(component, view, R.layout.holder_favourite_channel);
  }
}
