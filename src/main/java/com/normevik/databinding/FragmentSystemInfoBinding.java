/*
 * Declares the typed surface of the system info layout: its two id-mapped views and the
 * appResource variable, which a concrete subclass stores. The static inflate and bind overloads
 * either inflate the layout or bind an already inflated view. All of them go through the
 * ViewDataBinding runtime with the fragment_system_info layout id fixed, so the type of the
 * returned binding follows from that layout.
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
import com.galnevex.common.domain.styles.AppResource;
import com.normevik.R;

public abstract class FragmentSystemInfoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView eventsList;

  @NonNull
  public final TextView version;

  @Bindable
  protected AppResource mAppResource;

  /**
   * The field count is passed through unchanged, and the concrete class decides how many fields it
   * observes.
   */
  protected FragmentSystemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView eventsList, TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventsList = eventsList;
    this.version = version;
  }

  /**
   * Implemented by the concrete binding; getAppResource only returns the last value stored there.
   */
  public abstract void setAppResource(@Nullable AppResource appResource);

  @Nullable
  public AppResource getAppResource() {
    return mAppResource;
  }

  @NonNull
  public static FragmentSystemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSystemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSystemInfoBinding>inflateInternal(inflater, R.layout.fragment_system_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSystemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the view comes back unattached and its root layout params are not resolved
    // against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSystemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSystemInfoBinding>inflateInternal(inflater, R.layout.fragment_system_info, null, false, component);
  }

  public static FragmentSystemInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSystemInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_system_info layout for the cast to hold.
    return (FragmentSystemInfoBinding)bind(component, view, R.layout.fragment_system_info);
  }
}
