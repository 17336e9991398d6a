/*
 * Gives typed access to the icon and text views of the view_custom_button_filled layout, and
 * creates that access either by inflating the layout or by attaching to a view already inflated
 * from it. Each inflate or bind overload without a component passes DataBindingUtil's default
 * component to the matching @Deprecated overload. Those overloads hand the layout id to
 * ViewDataBinding. Subclasses fill the two view fields once, through the protected constructor.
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
import com.normevik.R;

public abstract class ViewCustomButtonFilledBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconContent;

  @NonNull
  public final TextView textContent;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
   * already found, so the fields can stay final.
   */
  protected ViewCustomButtonFilledBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconContent, TextView textContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconContent = iconContent;
    this.textContent = textContent;
  }

  @NonNull
  public static ViewCustomButtonFilledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false the inflated view is not added to root, though a non-null root
    // still supplies its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCustomButtonFilledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCustomButtonFilledBinding>inflateInternal(inflater, R.layout.view_custom_button_filled, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCustomButtonFilledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCustomButtonFilledBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view gets no layout params from a
    // container.
    return ViewDataBinding.<ViewCustomButtonFilledBinding>inflateInternal(inflater, R.layout.view_custom_button_filled, null, false, component);
  }

  public static ViewCustomButtonFilledBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCustomButtonFilledBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of view_custom_button_filled, the layout id checked
    // here.
    return (ViewCustomButtonFilledBinding)bind(component, view, R.layout.view_custom_button_filled);
  }
}
