/*
 * Holds the views of the multi-option dialog layout as final fields. These are a background
 * LinearLayout, a title bar LinearLayout, the title TextView, a close ImageButton and the
 * RecyclerView of options. Static factories inflate R.layout.dialog_multi_options or attach to an
 * existing view built from it. Convenience overloads supply DataBindingUtil's default component
 * and forward to the deprecated ones that take it, which call into ViewDataBinding.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.normevik.R;

public abstract class DialogMultiOptionsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ImageButton dialogClose;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RecyclerView optionsList;

  @NonNull
  public final LinearLayout titleBackground;

  /**
   * Arguments are taken in field-name order; the subclass reorders its mapped slots to match.
   */
  protected DialogMultiOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout background, ImageButton dialogClose, TextView dialogTitle, RecyclerView optionsList, LinearLayout titleBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.dialogClose = dialogClose;
    this.dialogTitle = dialogTitle;
    this.optionsList = optionsList;
    this.titleBackground = titleBackground;
  }

  @NonNull
  public static DialogMultiOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, which may be null if the app set none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMultiOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMultiOptionsBinding>inflateInternal(inflater, R.layout.dialog_multi_options, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMultiOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMultiOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<DialogMultiOptionsBinding>inflateInternal(inflater, R.layout.dialog_multi_options, null, false, component);
  }

  public static DialogMultiOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMultiOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the shared helper returns the base binding type.
    return (DialogMultiOptionsBinding)bind(component, view, R.layout.dialog_multi_options);
  }
}
