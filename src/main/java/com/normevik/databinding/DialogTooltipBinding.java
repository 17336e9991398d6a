/*
 * Gives typed access to the views of the dialog_tooltip layout: an image, title, subtitle and time
 * texts, and the LinearLayout that contains them. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.dialog_tooltip, and those without a
 * component use DataBindingUtil.getDefaultComponent(). A subclass such as DialogTooltipBindingImpl
 * passes the views to the protected constructor, which stores them in final fields.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.R;

public abstract class DialogTooltipBinding extends ViewDataBinding {
  /**
   * In DialogTooltipBindingImpl this is the root in slot 0, the same view as getRoot().
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ImageView tooltipImage;

  /**
   * No text is bound here; the subtitle, time and title views are filled by callers.
   */
  @NonNull
  public final TextView tooltipSubtitle;

  @NonNull
  public final TextView tooltipTime;

  @NonNull
  public final TextView tooltipTitle;

  /**
   * Parameters run in alphabetical field order, so tooltipTitle comes last although it appears
   * before the subtitle in the layout.
   */
  protected DialogTooltipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout background, ImageView tooltipImage, TextView tooltipSubtitle,
      TextView tooltipTime, TextView tooltipTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.tooltipImage = tooltipImage;
    this.tooltipSubtitle = tooltipSubtitle;
    this.tooltipTime = tooltipTime;
    this.tooltipTitle = tooltipTitle;
  }

  @NonNull
  public static DialogTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_tooltip, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTooltipBinding>inflateInternal(inflater, R.layout.dialog_tooltip, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_tooltip, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogTooltipBinding>inflateInternal(inflater, R.layout.dialog_tooltip, null, false, component);
  }

  /**
   * view must be the root of a dialog_tooltip tree.
   */
  public static DialogTooltipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogTooltipBinding bind(@NonNull View view, @Nullable Object component) {
    // A view bound to another layout makes this cast throw ClassCastException.
    return (DialogTooltipBinding)bind(component, view, R.layout.dialog_tooltip);
  }
}
