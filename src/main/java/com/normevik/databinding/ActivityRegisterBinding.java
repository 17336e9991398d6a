/*
 * Exposes the activity_register layout's FragmentContainerView as registerNavHost. The inflate
 * overloads create the tree from that layout, and the bind overloads wrap an existing root. The
 * component-free overloads pass DataBindingUtil's default component on to the deprecated
 * overloads, which name the layout id to ViewDataBinding.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import com.normevik.R;

public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView registerNavHost;

  /**
   * Stores the container view a subclass located; _localFieldCount passes to ViewDataBinding as
   * given.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount, FragmentContainerView registerNavHost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.registerNavHost = registerNavHost;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root contributes only layout parameters and the tree stays
    // detached.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id determines the concrete binding built for the view, which is why the cast to
    // this type holds.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
