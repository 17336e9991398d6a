/*
 * Holds the two views of the holder_epg_filter layout, a text view and a ConstraintLayout, and
 * offers static factories that inflate the layout or attach to an existing view from it. Overloads
 * without a component fill in DataBindingUtil's default component and forward to the deprecated
 * overloads, which pass the holder_epg_filter resource id to ViewDataBinding.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class HolderEpgFilterBinding extends ViewDataBinding {
  @NonNull
  public final TextView epgFilterText;

  @NonNull
  public final ConstraintLayout liveFilterLayout;

  /**
   * Both fields are final and set only here, by a subclass that has already found the views.
   */
  protected HolderEpgFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView epgFilterText, ConstraintLayout liveFilterLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.epgFilterText = epgFilterText;
    this.liveFilterLayout = liveFilterLayout;
  }

  @NonNull
  public static HolderEpgFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root. Root may be null, in which
    // case no layout parameters are taken from a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderEpgFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderEpgFilterBinding>inflateInternal(inflater, R.layout.holder_epg_filter, root, attachToRoot, component);
  }

  @NonNull
  public static HolderEpgFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderEpgFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderEpgFilterBinding>inflateInternal(inflater, R.layout.holder_epg_filter, null, false, component);
  }

  public static HolderEpgFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderEpgFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding type is chosen from the layout id passed here, so the view must have been
    // inflated from holder_epg_filter for the cast to hold.
    return (HolderEpgFilterBinding)bind(component, view, R.layout.holder_epg_filter);
  }
}
