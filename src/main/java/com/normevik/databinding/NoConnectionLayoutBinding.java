/*
 * Gives typed access to the no-connection layout: a Button btnTryAgain and the TextViews
 * noConnectionDescTitle and noConnectionDesc. The inflate overloads all reach
 * ViewDataBinding.inflateInternal with R.layout.no_connection_layout, either with a parent or
 * detached. The bind overloads wrap an already inflated root through ViewDataBinding.bind, and
 * overloads that lack a component use DataBindingUtil's default.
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

public abstract class NoConnectionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final TextView noConnectionDesc;

  @NonNull
  public final TextView noConnectionDescTitle;

  /**
   * The three views arrive already cast by the subclass, in this parameter order, and are stored
   * in final fields that never change afterwards.
   */
  protected NoConnectionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnTryAgain, TextView noConnectionDesc, TextView noConnectionDescTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTryAgain = btnTryAgain;
    this.noConnectionDesc = noConnectionDesc;
    this.noConnectionDescTitle = noConnectionDescTitle;
  }

  @NonNull
  public static NoConnectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoConnectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root, the inflated view's layout parameters are generated from it, and
    // attachToRoot decides whether the view is also added to it.
    return ViewDataBinding.<NoConnectionLayoutBinding>inflateInternal(inflater, R.layout.no_connection_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NoConnectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoConnectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NoConnectionLayoutBinding>inflateInternal(inflater, R.layout.no_connection_layout, null, false, component);
  }

  public static NoConnectionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoConnectionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from no_connection_layout for the cast to hold.
    return (NoConnectionLayoutBinding)bind(component, view, R.layout.no_connection_layout);
  }
}
