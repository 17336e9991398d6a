/*
 * Gives typed access to the separator and title views of the account_config layout. The inflate
 * overloads build a new view tree and return its binding, and bind attaches a binding to a view
 * that already holds this layout. Overloads without a component argument pass DataBindingUtil's
 * default component and forward to the deprecated ones.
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
import com.normevik.R;

public abstract class AccountConfigBinding extends ViewDataBinding {
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView settingTitle;

  /**
   * The subclass finds these views in the inflated hierarchy and hands them in; _localFieldCount
   * is the number of observed fields, zero for this layout.
   */
  protected AccountConfigBinding(Object _bindingComponent, View _root, int _localFieldCount, View bottomSeparator, View separator, TextView settingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSeparator = bottomSeparator;
    this.separator = separator;
    this.settingTitle = settingTitle;
  }

  @NonNull
  public static AccountConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout params for the new view; the view is added to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountConfigBinding>inflateInternal(inflater, R.layout.account_config, root, attachToRoot, component);
  }

  @NonNull
  public static AccountConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AccountConfigBinding>inflateInternal(inflater, R.layout.account_config, null, false, component);
  }

  /**
   * view should be the root of an already inflated account_config layout.
   */
  public static AccountConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountConfigBinding bind(@NonNull View view, @Nullable Object component) {
    return (AccountConfigBinding)bind(component, view, R.layout.account_config);
  }
}
