/*
 * Exposes three views of the item_recording_settings_quota layout: an inner LinearLayout, a
 * PieChart from the MPAndroidChart library and a RecyclerView. Callers fill all three themselves
 * because the layout binds no variables. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads attach to an existing view. Both use
 * DataBindingUtil's default component unless one is given.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.PieChart;
import com.normevik.R;

public abstract class ItemRecordingSettingsQuotaBinding extends ViewDataBinding {
  /**
   * A child of the root, not the root itself; the subclass keeps the root separately.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final RecyclerView storageRecycler;

  /**
   * The fields are final and set only here, so they refer to the same views for the binding's
   * whole lifetime.
   */
  protected ItemRecordingSettingsQuotaBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout parentLayout, PieChart pieChart, RecyclerView storageRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parentLayout = parentLayout;
    this.pieChart = pieChart;
    this.storageRecycler = storageRecycler;
  }

  @NonNull
  public static ItemRecordingSettingsQuotaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordingSettingsQuotaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecordingSettingsQuotaBinding>inflateInternal(inflater, R.layout.item_recording_settings_quota, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecordingSettingsQuotaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordingSettingsQuotaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller adds getRoot() to a container itself.
    return ViewDataBinding.<ItemRecordingSettingsQuotaBinding>inflateInternal(inflater, R.layout.item_recording_settings_quota, null, false, component);
  }

  public static ItemRecordingSettingsQuotaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecordingSettingsQuotaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from item_recording_settings_quota.
    return (ItemRecordingSettingsQuotaBinding)bind(component, view, R.layout.item_recording_settings_quota);
  }
}
