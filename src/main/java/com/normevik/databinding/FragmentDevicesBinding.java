/*
 * Declares typed handles for the fragment_devices layout: two buttons, a scroll view, a
 * RecyclerView and a title, plus a bindable AppResource value whose setter a subclass supplies.
 * Callers get an instance in one of two ways: by inflating the layout through an inflate overload,
 * each of which ends in inflateInternal with R.layout.fragment_devices, or by wrapping an existing
 * view with bind. The view fields are fixed at construction and never reassigned.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.galnevex.common.domain.styles.AppResource;
import com.normevik.R;

public abstract class FragmentDevicesBinding extends ViewDataBinding {
  @NonNull
  public final Button deleteAll;

  @NonNull
  public final ScrollView devicesSv;

  @NonNull
  public final RecyclerView layoutDevices;

  @NonNull
  public final Button seeHistorical;

  @NonNull
  public final TextView titleDevices;

  /**
   * Backs getAppResource; it stays null until setAppResource is called with a value.
   */
  @Bindable
  protected AppResource mAppResource;

  protected FragmentDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount, Button deleteAll, ScrollView devicesSv, RecyclerView layoutDevices, Button seeHistorical, TextView titleDevices) {
    // Passes the observed-field count up so the base class can size its table of local field
    // listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteAll = deleteAll;
    this.devicesSv = devicesSv;
    this.layoutDevices = layoutDevices;
    this.seeHistorical = seeHistorical;
    this.titleDevices = titleDevices;
  }

  public abstract void setAppResource(@Nullable AppResource appResource);

  @Nullable
  public AppResource getAppResource() {
    return mAppResource;
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or only takes its layout
    // parameters.
    return ViewDataBinding.<FragmentDevicesBinding>inflateInternal(inflater, R.layout.fragment_devices, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent and no attach, so the caller must add the returned root view.
    return ViewDataBinding.<FragmentDevicesBinding>inflateInternal(inflater, R.layout.fragment_devices, null, false, component);
  }

  public static FragmentDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses the view as it is; nothing is inflated.
    return (FragmentDevicesBinding)bind(component, view, R.layout.fragment_devices);
  }
}
