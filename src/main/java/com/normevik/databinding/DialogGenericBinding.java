/*
 * Gives typed access to the dialog_generic layout: the background container, a title row with its
 * text, a question text, and accept and cancel buttons. Callers get an instance either by
 * inflating the layout through inflate or by wrapping an existing tree through bind. Both paths
 * run through ViewDataBinding to build the concrete subclass. The overloads without a component
 * use DataBindingUtil's default.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class DialogGenericBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final Button btAccept;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTitle;

  /**
   * The six views are stored in final fields in parameter order, and the local field count is
   * forwarded to ViewDataBinding.
   */
  protected DialogGenericBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout background, Button btAccept, Button btCancel, LinearLayout layoutTitle, TextView tvQuestion, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.btAccept = btAccept;
    this.btCancel = btCancel;
    this.layoutTitle = layoutTitle;
    this.tvQuestion = tvQuestion;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogGenericBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGenericBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Looks up R.layout.dialog_generic. With root non-null and attachToRoot true, the new tree is
    // added to root.
    return ViewDataBinding.<DialogGenericBinding>inflateInternal(inflater, R.layout.dialog_generic, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGenericBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree.
    return ViewDataBinding.<DialogGenericBinding>inflateInternal(inflater, R.layout.dialog_generic, null, false, component);
  }

  public static DialogGenericBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGenericBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding returns for R.layout.dialog_generic to this type.
    return (DialogGenericBinding)bind(component, view, R.layout.dialog_generic);
  }
}
