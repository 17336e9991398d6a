/*
 * Abstract binding for the fragment_favourites_channels layout that exposes its RecyclerView and
 * holds a bindable AppResource. Subclasses write the resource through the abstract setAppResource,
 * and getAppResource returns the last value set. The static inflate and bind overloads all resolve
 * to the library's inflateInternal or bind with R.layout.fragment_favourites_channels, using the
 * default component when none is passed.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.R;
import com.galnevex.common.domain.styles.AppResource;

public abstract class FragmentFavouritesChannelsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView favouriteChannelsContainer;

  /**
   * The field is protected so that the concrete subclass can assign it, and it stays null until a
   * setter call.
   */
  @Bindable
  protected AppResource mAppResource;

  protected FragmentFavouritesChannelsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView favouriteChannelsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favouriteChannelsContainer = favouriteChannelsContainer;
  }

  /**
   * Each concrete subclass decides whether setting the resource also marks the binding dirty.
   */
  public abstract void setAppResource(@Nullable AppResource appResource);

  @Nullable
  public AppResource getAppResource() {
    // Returns whatever was last set, which may be null.
    return mAppResource;
  }

  @NonNull
  public static FragmentFavouritesChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFavouritesChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentFavouritesChannelsBinding>inflateInternal(inflater, R.layout.fragment_favourites_channels, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentFavouritesChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent and left unattached, so the caller must attach the
    // returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFavouritesChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentFavouritesChannelsBinding>inflateInternal(inflater, R.layout.fragment_favourites_channels, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentFavouritesChannelsBinding bind(@NonNull View view) {
    // Binds to a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFavouritesChannelsBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (FragmentFavouritesChannelsBinding)bind(bindingComponent, view, R.layout.fragment_favourites_channels);
  }
}
