/*
 * Gives typed access to player_episodes_layout, exposing the Button close and the RecyclerView
 * playerSeasonsRecycler. The inflate overloads call ViewDataBinding.inflateInternal with that
 * layout, with a parent or detached, and the bind overloads wrap an existing root through
 * ViewDataBinding.bind. Overloads without a component argument supply DataBindingUtil's default.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.normevik.R;

public abstract class PlayerEpisodesLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button close;

  @NonNull
  public final RecyclerView playerSeasonsRecycler;

  /**
   * A subclass locates and casts both views and hands them here, where they are kept in final
   * fields.
   */
  protected PlayerEpisodesLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, Button close, RecyclerView playerSeasonsRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.playerSeasonsRecycler = playerSeasonsRecycler;
  }

  @NonNull
  public static PlayerEpisodesLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerEpisodesLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is non-null, its layout parameters apply to the inflated view; attachToRoot then
    // decides whether the view is also added to it.
    return ViewDataBinding.<PlayerEpisodesLayoutBinding>inflateInternal(inflater, R.layout.player_episodes_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerEpisodesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerEpisodesLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PlayerEpisodesLayoutBinding>inflateInternal(inflater, R.layout.player_episodes_layout, null, false, component);
  }

  public static PlayerEpisodesLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerEpisodesLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of player_episodes_layout for this cast to succeed.
    return (PlayerEpisodesLayoutBinding)bind(component, view, R.layout.player_episodes_layout);
  }
}
