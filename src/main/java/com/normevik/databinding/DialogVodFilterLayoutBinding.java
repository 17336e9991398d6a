/*
 * Exposes the views of the dialog_vod_filter_layout resource, a RecyclerView and two Buttons
 * including buttonClearAll, as final fields. Static factories inflate that layout or bind a view
 * already built from it. Convenience overloads pass DataBindingUtil's default component to the
 * deprecated ones, which hand off to ViewDataBinding.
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

public abstract class DialogVodFilterLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonClearAll;

  @NonNull
  public final RecyclerView dialogFilters;

  @NonNull
  public final Button dialogFiltersCallbackButton;

  /**
   * Views arrive in field-name order, so buttonClearAll comes first; subclasses reorder their
   * mapped slots to match.
   */
  protected DialogVodFilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, Button buttonClearAll, RecyclerView dialogFilters, Button dialogFiltersCallbackButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonClearAll = buttonClearAll;
    this.dialogFilters = dialogFilters;
    this.dialogFiltersCallbackButton = dialogFiltersCallbackButton;
  }

  @NonNull
  public static DialogVodFilterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVodFilterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the new view is added to that parent.
    return ViewDataBinding.<DialogVodFilterLayoutBinding>inflateInternal(inflater, R.layout.dialog_vod_filter_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogVodFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVodFilterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns the root view detached for the caller to
    // place.
    return ViewDataBinding.<DialogVodFilterLayoutBinding>inflateInternal(inflater, R.layout.dialog_vod_filter_layout, null, false, component);
  }

  public static DialogVodFilterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVodFilterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base binding returned by the shared helper.
    return (DialogVodFilterLayoutBinding)bind(component, view, R.layout.dialog_vod_filter_layout);
  }
}
