/*
 * Typed holder for the fragment_playback_options_selector layout, exposing a category title
 * TextView and a RecyclerView. Both fields are set once in the constructor; the static inflate
 * overloads all reach ViewDataBinding.inflateInternal with
 * R.layout.fragment_playback_options_selector, and bind resolves an existing view through the base
 * class, defaulting the component to DataBindingUtil's.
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

public abstract class FragmentPlaybackOptionsSelectorBinding extends ViewDataBinding {
  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final RecyclerView playbackOptionsSelectorRecycler;

  /**
   * Both views are supplied by the subclass after it locates them in the tree; _localFieldCount is
   * how many observable slots the base class keeps.
   */
  protected FragmentPlaybackOptionsSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView categoryTitle, RecyclerView playbackOptionsSelectorRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryTitle = categoryTitle;
    this.playbackOptionsSelectorRecycler = playbackOptionsSelectorRecycler;
  }

  @NonNull
  public static FragmentPlaybackOptionsSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component; root supplies layout parameters, and attachToRoot
    // decides whether the view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlaybackOptionsSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlaybackOptionsSelectorBinding>inflateInternal(inflater, R.layout.fragment_playback_options_selector, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlaybackOptionsSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlaybackOptionsSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlaybackOptionsSelectorBinding>inflateInternal(inflater, R.layout.fragment_playback_options_selector, null, false, component);
  }

  public static FragmentPlaybackOptionsSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlaybackOptionsSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the base class returns for this layout id.
    return (FragmentPlaybackOptionsSelectorBinding)bind(component, view, R.layout.fragment_playback_options_selector);
  }
}
