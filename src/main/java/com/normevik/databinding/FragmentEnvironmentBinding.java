/*
 * Abstract data binding for the fragment_environment layout. It holds the layout's recycler list
 * and title text view as public final fields, plus a bindable AppResource that a concrete subclass
 * applies to the views. The static inflate and bind factories all hand
 * R.layout.fragment_environment to ViewDataBinding, which builds the matching subclass, so callers
 * obtain instances through them and then call setAppResource.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.R;
import com.galnevex.common.domain.styles.AppResource;

public abstract class FragmentEnvironmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView environmentRecycler;

  @NonNull
  public final TextView titleEnvironment;

  @Bindable
  protected AppResource mAppResource;

  protected FragmentEnvironmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView environmentRecycler, TextView titleEnvironment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.environmentRecycler = environmentRecycler;
    this.titleEnvironment = titleEnvironment;
  }

  public abstract void setAppResource(@Nullable AppResource appResource);

  @Nullable
  public AppResource getAppResource() {
    return mAppResource;
  }

  @NonNull
  public static FragmentEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the root only lends layout parameters and the
    // new tree stays detached.
    return ViewDataBinding.<FragmentEnvironmentBinding>inflateInternal(inflater, R.layout.fragment_environment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEnvironmentBinding>inflateInternal(inflater, R.layout.fragment_environment, null, false, component);
  }

  public static FragmentEnvironmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEnvironmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to create for the view, and the cast
    // assumes that view is the root of fragment_environment.
    return (FragmentEnvironmentBinding)bind(component, view, R.layout.fragment_environment);
  }
}
