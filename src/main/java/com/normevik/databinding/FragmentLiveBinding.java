/*
 * Abstract binding for the fragment_live layout. It holds final references to a list, an
 * empty-state text and four included sub-layout bindings. The constructor only stores the views
 * that a subclass pulls out of the inflated tree. The static inflate and bind methods route
 * through ViewDataBinding with the fragment_live layout id, and the overloads without a component
 * fill in DataBindingUtil's default component.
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

public abstract class FragmentLiveBinding extends ViewDataBinding {
  @NonNull
  public final EmptyContentBinding emptyContent;

  @NonNull
  public final EmptyFavouritesLayoutBinding emptyFavLayout;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final EpgFilterLayoutBinding liveFilterLayout;

  @NonNull
  public final RecyclerView liveList;

  @NonNull
  public final ImageToolbarBinding liveToolbar;

  /**
   * _localFieldCount is how many observable slots the base class allocates. The subclass passes 4,
   * one for each included binding.
   */
  protected FragmentLiveBinding(Object _bindingComponent, View _root, int _localFieldCount, EmptyContentBinding emptyContent, EmptyFavouritesLayoutBinding emptyFavLayout, TextView emptyList, EpgFilterLayoutBinding liveFilterLayout, RecyclerView liveList, ImageToolbarBinding liveToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyContent = emptyContent;
    this.emptyFavLayout = emptyFavLayout;
    this.emptyList = emptyList;
    this.liveFilterLayout = liveFilterLayout;
    this.liveList = liveList;
    this.liveToolbar = liveToolbar;
  }

  /**
   * With attachToRoot false, root supplies only layout parameters, and the caller adds the
   * returned root view itself.
   */
  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveBinding>inflateInternal(inflater, R.layout.fragment_live, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout's root view gets no parent layout parameters.
   */
  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveBinding>inflateInternal(inflater, R.layout.fragment_live, null, false, component);
  }

  /**
   * The view must be the root of a fragment_live layout. The cast in the two-argument form relies
   * on that.
   */
  public static FragmentLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLiveBinding)bind(component, view, R.layout.fragment_live);
  }
}
