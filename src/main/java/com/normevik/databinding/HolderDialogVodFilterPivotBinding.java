/*
 * Gives typed access to the one label TextView of the holder_dialog_vod_filter_pivot layout and
 * static ways to create that binding. Callers either inflate the layout, optionally into a parent,
 * or bind a view already inflated from it. Overloads without a component forward with
 * DataBindingUtil's default one to inflateInternal or bind.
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
import com.normevik.R;

public abstract class HolderDialogVodFilterPivotBinding extends ViewDataBinding {
  /**
   * Set once by the constructor; non-null per its annotation.
   */
  @NonNull
  public final TextView pivotLabel;

  /**
   * The local field count is passed unchanged to ViewDataBinding.
   */
  protected HolderDialogVodFilterPivotBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView pivotLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pivotLabel = pivotLabel;
  }

  @NonNull
  public static HolderDialogVodFilterPivotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds DataBindingUtil's default component and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderDialogVodFilterPivotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root still supplies layout params but the view
    // is not added to it.
    return ViewDataBinding.<HolderDialogVodFilterPivotBinding>inflateInternal(inflater, R.layout.holder_dialog_vod_filter_pivot, root, attachToRoot, component);
  }

  @NonNull
  public static HolderDialogVodFilterPivotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderDialogVodFilterPivotBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the view is returned detached.
    return ViewDataBinding.<HolderDialogVodFilterPivotBinding>inflateInternal(inflater, R.layout.holder_dialog_vod_filter_pivot, null, false, component);
  }

  public static HolderDialogVodFilterPivotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderDialogVodFilterPivotBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library match the view to its binding class; the cast then narrows
    // the result.
    return (HolderDialogVodFilterPivotBinding)bind(component, view, R.layout.holder_dialog_vod_filter_pivot);
  }
}
