/*
 * Holds the single TextView of the holder_dialog_filter layout and supplies static factories that
 * inflate that layout or bind a view already inflated from it. Each overload without a component
 * forwards to its deprecated twin using DataBindingUtil's default component, so every path ends in
 * inflateInternal or bind with R.layout.holder_dialog_filter.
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

public abstract class HolderDialogFilterBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; callers reach the text view through it without a findViewById
   * lookup.
   */
  @NonNull
  public final TextView dialogFilterText;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its observed-field tracking by
   * it.
   */
  protected HolderDialogFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dialogFilterText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogFilterText = dialogFilterText;
  }

  @NonNull
  public static HolderDialogFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderDialogFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderDialogFilterBinding>inflateInternal(inflater, R.layout.holder_dialog_filter, root, attachToRoot, component);
  }

  @NonNull
  public static HolderDialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderDialogFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view is detached and gets no parent layout params.
    return ViewDataBinding.<HolderDialogFilterBinding>inflateInternal(inflater, R.layout.holder_dialog_filter, null, false, component);
  }

  public static HolderDialogFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderDialogFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for this view; the cast then
    // narrows the result.
    return (HolderDialogFilterBinding)bind(component, view, R.layout.holder_dialog_filter);
  }
}
