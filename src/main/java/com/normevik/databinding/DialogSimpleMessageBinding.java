/*
 * Exposes the views of the dialog_simple_message layout: a title, a message, accept and cancel
 * buttons, and the LinearLayouts that group them. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.dialog_simple_message; the overloads with
 * no component use DataBindingUtil.getDefaultComponent(). A subclass such as
 * DialogSimpleMessageBindingImpl finds the views and passes them to the protected constructor,
 * which stores them in final fields.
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

public abstract class DialogSimpleMessageBinding extends ViewDataBinding {
  @NonNull
  public final Button acceptButton;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * The order of views is alphabetical by field name; subclasses must pass them in this order.
   * _localFieldCount is 0 from DialogSimpleMessageBindingImpl.
   */
  protected DialogSimpleMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button acceptButton, LinearLayout background, Button cancelButton,
      LinearLayout layoutButtons, TextView message, TextView title, LinearLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.background = background;
    this.cancelButton = cancelButton;
    this.layoutButtons = layoutButtons;
    this.message = message;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static DialogSimpleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_simple_message, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogSimpleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSimpleMessageBinding>inflateInternal(inflater, R.layout.dialog_simple_message, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSimpleMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_simple_message, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogSimpleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSimpleMessageBinding>inflateInternal(inflater, R.layout.dialog_simple_message, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from dialog_simple_message.
   */
  public static DialogSimpleMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogSimpleMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // A view bound to another layout makes this cast throw ClassCastException.
    return (DialogSimpleMessageBinding)bind(component, view, R.layout.dialog_simple_message);
  }
}
