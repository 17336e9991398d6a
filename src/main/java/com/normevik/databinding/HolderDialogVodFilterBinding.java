/*
 * Exposes the title text, the RecyclerView of pivots and the expand arrow of the
 * holder_dialog_vod_filter layout as public final fields, and offers static inflate and bind entry
 * points. The non-deprecated overloads add DataBindingUtil's default component and forward. All
 * inflation therefore goes through inflateInternal and all binding through bind, both keyed by
 * R.layout.holder_dialog_vod_filter.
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
import androidx.recyclerview.widget.RecyclerView;
import com.normevik.R;

public abstract class HolderDialogVodFilterBinding extends ViewDataBinding {
  /**
   * The three view fields are assigned once in the constructor and marked non-null.
   */
  @NonNull
  public final TextView categoryFilterTitle;

  @NonNull
  public final RecyclerView categoryPivots;

  @NonNull
  public final ImageView expandArrow;

  /**
   * Views arrive in the order title, pivots, arrow; a subclass must pass them in this order,
   * whatever order it finds them in.
   */
  protected HolderDialogVodFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView categoryFilterTitle, RecyclerView categoryPivots, ImageView expandArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryFilterTitle = categoryFilterTitle;
    this.categoryPivots = categoryPivots;
    this.expandArrow = expandArrow;
  }

  @NonNull
  public static HolderDialogVodFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderDialogVodFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only takes its layout
    // params.
    return ViewDataBinding.<HolderDialogVodFilterBinding>inflateInternal(inflater, R.layout.holder_dialog_vod_filter, root, attachToRoot, component);
  }

  @NonNull
  public static HolderDialogVodFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderDialogVodFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the view comes back unattached.
    return ViewDataBinding.<HolderDialogVodFilterBinding>inflateInternal(inflater, R.layout.holder_dialog_vod_filter, null, false, component);
  }

  public static HolderDialogVodFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderDialogVodFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding the library returns for the view is of
    // another type.
    return (HolderDialogVodFilterBinding)bind(component, view, R.layout.holder_dialog_vod_filter);
  }
}
