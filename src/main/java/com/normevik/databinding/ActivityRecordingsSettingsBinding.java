/*
 * Wraps the activity_recordings_settings layout, whose only id-bearing view is the RecyclerView
 * stored in recyclerview. The inflate overloads create a fresh tree from that layout. The bind
 * overloads attach a binding to an inflated root. The variants without a component forward
 * DataBindingUtil's default component to the deprecated variants, which call ViewDataBinding with
 * the layout id.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.normevik.R;

public abstract class ActivityRecordingsSettingsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerview;

  /**
   * The subclass supplies the RecyclerView it found during mapping; the local field count goes
   * straight to ViewDataBinding.
   */
  protected ActivityRecordingsSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static ActivityRecordingsSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordingsSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root. With false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityRecordingsSettingsBinding>inflateInternal(inflater, R.layout.activity_recordings_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecordingsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordingsSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecordingsSettingsBinding>inflateInternal(inflater, R.layout.activity_recordings_settings, null, false, component);
  }

  public static ActivityRecordingsSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecordingsSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting is sound because the layout id selects this binding type for the view.
    return (ActivityRecordingsSettingsBinding)bind(component, view, R.layout.activity_recordings_settings);
  }
}
