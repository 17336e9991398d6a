/*
 * Abstract binding for fragment_password_change_error, whose only exposed view is the
 * back-to-login button. The constructor stores the button that a subclass passes in. The static
 * inflate methods build the binding from the layout id, and bind attaches it to a view that is
 * already inflated. Overloads without a component argument use DataBindingUtil's default
 * component; the deprecated overloads take one explicitly.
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

public abstract class FragmentPasswordChangeErrorBinding extends ViewDataBinding {
  @NonNull
  public final Button backToLoginButton;

  /**
   * The local field count is passed straight to ViewDataBinding, which sizes its observer slots
   * from it.
   */
  protected FragmentPasswordChangeErrorBinding(Object _bindingComponent, View _root, int _localFieldCount, Button backToLoginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToLoginButton = backToLoginButton;
  }

  /**
   * root may be null. With attachToRoot true, the inflated view is added to it.
   */
  @NonNull
  public static FragmentPasswordChangeErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordChangeErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPasswordChangeErrorBinding>inflateInternal(inflater, R.layout.fragment_password_change_error, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPasswordChangeErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordChangeErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPasswordChangeErrorBinding>inflateInternal(inflater, R.layout.fragment_password_change_error, null, false, component);
  }

  /**
   * The view should be the root of fragment_password_change_error; bind uses the layout id to pick
   * the binding class.
   */
  public static FragmentPasswordChangeErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPasswordChangeErrorBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPasswordChangeErrorBinding)bind(component, view, R.layout.fragment_password_change_error);
  }
}
