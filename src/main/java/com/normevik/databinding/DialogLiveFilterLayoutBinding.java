/*
 * Exposes the two views of the dialog_live_filter_layout resource, a RecyclerView and a Button, as
 * final fields. It also supplies static factories that create the binding or attach it to an
 * existing view. The inflate overloads end in ViewDataBinding.inflateInternal and the bind
 * overloads end in ViewDataBinding's bind, each with R.layout.dialog_live_filter_layout, so
 * callers never handle the layout id themselves.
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

public abstract class DialogLiveFilterLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView dialogFilters;

  @NonNull
  public final Button dialogFiltersCallbackButton;

  /**
   * Only subclasses call this, handing in views already located in the inflated tree;
   * _localFieldCount is the number of observable fields the subclass tracks.
   */
  protected DialogLiveFilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView dialogFilters, Button dialogFiltersCallbackButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogFilters = dialogFilters;
    this.dialogFiltersCallbackButton = dialogFiltersCallbackButton;
  }

  @NonNull
  public static DialogLiveFilterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component, which may be null when the app registers none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLiveFilterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLiveFilterLayoutBinding>inflateInternal(inflater, R.layout.dialog_live_filter_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLiveFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLiveFilterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the root view comes back detached for the
    // caller to place.
    return ViewDataBinding.<DialogLiveFilterLayoutBinding>inflateInternal(inflater, R.layout.dialog_live_filter_layout, null, false, component);
  }

  public static DialogLiveFilterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLiveFilterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base ViewDataBinding returned by the shared helper.
    return (DialogLiveFilterLayoutBinding)bind(component, view, R.layout.dialog_live_filter_layout);
  }
}
