/*
 * Abstract binding for the fragment_help layout that exposes a RecyclerView and a title TextView
 * as final fields set by the constructor. The static inflate and bind overloads forward to the
 * library's inflateInternal or bind with R.layout.fragment_help, using the default component when
 * none is given.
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
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.R;

public abstract class FragmentHelpBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView helpLayout;

  @NonNull
  public final TextView titleLanguage;

  /**
   * The argument order is helpLayout first and then titleLanguage, and subclasses must pass the
   * views in this order.
   */
  protected FragmentHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView helpLayout, TextView titleLanguage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpLayout = helpLayout;
    this.titleLanguage = titleLanguage;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentHelpBinding>inflateInternal(inflater, R.layout.fragment_help, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and is not attached, so the caller attaches it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentHelpBinding>inflateInternal(inflater, R.layout.fragment_help, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View view) {
    // Binds to a view that already exists instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHelpBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (FragmentHelpBinding)bind(bindingComponent, view, R.layout.fragment_help);
  }
}
