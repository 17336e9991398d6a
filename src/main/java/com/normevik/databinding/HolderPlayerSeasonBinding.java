/*
 * Provides typed access to the season TextView and the episodes RecyclerView in the
 * holder_player_season layout, along with static factories. The inflate overloads without a
 * component add DataBindingUtil's default and forward to the deprecated ones, which call
 * inflateInternal with holder_player_season. bind wraps an already inflated view. The subclass
 * picks both views out of the layout and passes them to the protected constructor, which sets the
 * final fields once.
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
import androidx.recyclerview.widget.RecyclerView;
import com.normevik.R;

public abstract class HolderPlayerSeasonBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView playerEpisodesRecycler;

  @NonNull
  public final TextView season;

  /**
   * The RecyclerView comes before the TextView here, while the layout registers season first; the
   * subclass must swap the slots to match.
   */
  protected HolderPlayerSeasonBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView playerEpisodesRecycler, TextView season) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerEpisodesRecycler = playerEpisodesRecycler;
    this.season = season;
  }

  @NonNull
  public static HolderPlayerSeasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderPlayerSeasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A true attachToRoot adds the new view to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<HolderPlayerSeasonBinding>inflateInternal(inflater, R.layout.holder_player_season, root, attachToRoot, component);
  }

  @NonNull
  public static HolderPlayerSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderPlayerSeasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent leaves the inflated view detached and without container layout parameters.
    return ViewDataBinding.<HolderPlayerSeasonBinding>inflateInternal(inflater, R.layout.holder_player_season, null, false, component);
  }

  public static HolderPlayerSeasonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderPlayerSeasonBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting is valid only when view was inflated from holder_player_season.
    return (HolderPlayerSeasonBinding)bind(component, view, R.layout.holder_player_season);
  }
}
