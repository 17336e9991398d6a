/*
 * Declares the typed surface of the fragment_vod layout: a filters list plus the bindings of two
 * included layouts, which a concrete subclass supplies through the protected constructor. The
 * static inflate and bind overloads reach that subclass through the ViewDataBinding runtime with
 * the layout id fixed, so the type of the returned binding follows from that layout.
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

public abstract class FragmentVodBinding extends ViewDataBinding {
  /**
   * Included layouts appear as their own bindings, so their views are reached through contentMain
   * and imageToolbar.
   */
  @NonNull
  public final ContentMainBinding contentMain;

  @NonNull
  public final RecyclerView filtersRecyclerView;

  @NonNull
  public final ImageToolbarBinding imageToolbar;

  /**
   * The field count is forwarded unchanged for the concrete class to use.
   */
  protected FragmentVodBinding(Object _bindingComponent, View _root, int _localFieldCount, ContentMainBinding contentMain, RecyclerView filtersRecyclerView, ImageToolbarBinding imageToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentMain = contentMain;
    this.filtersRecyclerView = filtersRecyclerView;
    this.imageToolbar = imageToolbar;
  }

  @NonNull
  public static FragmentVodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVodBinding>inflateInternal(inflater, R.layout.fragment_vod, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVodBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back unattached.
    return ViewDataBinding.<FragmentVodBinding>inflateInternal(inflater, R.layout.fragment_vod, null, false, component);
  }

  public static FragmentVodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVodBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_vod layout for the cast to hold.
    return (FragmentVodBinding)bind(component, view, R.layout.fragment_vod);
  }
}
