/*
 * Exposes the LinearLayout and RadioButton of the holder_environment layout as public final fields
 * and gives static ways to inflate that layout or bind a view from it. Overloads without a
 * component add DataBindingUtil's default one and forward to the deprecated forms, which call
 * inflateInternal or bind with R.layout.holder_environment.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class HolderEnvironmentBinding extends ViewDataBinding {
  /**
   * holderLayout is the layout's root view: HolderEnvironmentBindingImpl casts slot 0 into it.
   */
  @NonNull
  public final LinearLayout holderLayout;

  @NonNull
  public final RadioButton radioButton;

  /**
   * Stores both views once; the field count goes to ViewDataBinding.
   */
  protected HolderEnvironmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout holderLayout, RadioButton radioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.holderLayout = holderLayout;
    this.radioButton = radioButton;
  }

  @NonNull
  public static HolderEnvironmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderEnvironmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false uses root only for layout params.
    return ViewDataBinding.<HolderEnvironmentBinding>inflateInternal(inflater, R.layout.holder_environment, root, attachToRoot, component);
  }

  @NonNull
  public static HolderEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderEnvironmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the view is not attached anywhere.
    return ViewDataBinding.<HolderEnvironmentBinding>inflateInternal(inflater, R.layout.holder_environment, null, false, component);
  }

  public static HolderEnvironmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderEnvironmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws if the binding found for the view is of another type.
    return (HolderEnvironmentBinding)bind(component, view, R.layout.holder_environment);
  }
}
