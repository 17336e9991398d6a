/*
 * Gives code a final reference to the single button of the holder_option_button layout, with
 * static methods to inflate that layout or wrap a view already built from it. The overloads
 * without a component add DataBindingUtil's default one and forward to the deprecated overloads,
 * which make the ViewDataBinding call with the layout id.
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
import com.normevik.R;

public abstract class HolderOptionButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button optionButton;

  /**
   * This is the only view the type exposes; a subclass locates it and passes it here.
   */
  protected HolderOptionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, Button optionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionButton = optionButton;
  }

  /**
   * With attachToRoot false, root only contributes layout params and the tree is returned
   * unattached.
   */
  @NonNull
  public static HolderOptionButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderOptionButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderOptionButtonBinding>inflateInternal(inflater, R.layout.holder_option_button, root, attachToRoot, component);
  }

  @NonNull
  public static HolderOptionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderOptionButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderOptionButtonBinding>inflateInternal(inflater, R.layout.holder_option_button, null, false, component);
  }

  public static HolderOptionButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id tells the library which binding to build for the given view.
   */
  @Deprecated
  public static HolderOptionButtonBinding bind(@NonNull View view, @Nullable Object component) {
    return (HolderOptionButtonBinding)bind(component, view, R.layout.holder_option_button);
  }
}
