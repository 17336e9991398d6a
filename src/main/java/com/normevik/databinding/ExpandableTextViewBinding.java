/*
 * Binds the expandable_text_view layout and exposes a Button and two TextViews, expandableText and
 * expandableTextHelper, as final fields. Inflate overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward to the overloads that take one. Those pass
 * R.layout.expandable_text_view to ViewDataBinding. bind attaches to a view that was already
 * inflated. The concrete subclass maps the three views by id and passes them to the constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class ExpandableTextViewBinding extends ViewDataBinding {
  /**
   * Final and assigned once from the constructor, so it keeps the button found when the binding
   * was built.
   */
  @NonNull
  public final Button expandableButton;

  @NonNull
  public final TextView expandableText;

  /**
   * A second TextView taken from the layout's expandableTextHelper id, separate from
   * expandableText.
   */
  @NonNull
  public final TextView expandableTextHelper;

  /**
   * Parameter order is button, text, helper, which differs from the slot order the subclass uses
   * for these ids.
   */
  protected ExpandableTextViewBinding(Object _bindingComponent, View _root, int _localFieldCount, Button expandableButton, TextView expandableText, TextView expandableTextHelper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandableButton = expandableButton;
    this.expandableText = expandableText;
    this.expandableTextHelper = expandableTextHelper;
  }

  @NonNull
  public static ExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If root is given, LayoutInflater takes layout params from it; the view is added to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ExpandableTextViewBinding>inflateInternal(inflater, R.layout.expandable_text_view, root, attachToRoot, component);
  }

  @NonNull
  public static ExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent leaves the returned root detached and without container layout params.
    return ViewDataBinding.<ExpandableTextViewBinding>inflateInternal(inflater, R.layout.expandable_text_view, null, false, component);
  }

  public static ExpandableTextViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExpandableTextViewBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an expandable_text_view inflation, since the layout id picks the
    // binding class.
    return (ExpandableTextViewBinding)bind(component, view, R.layout.expandable_text_view);
  }
}
