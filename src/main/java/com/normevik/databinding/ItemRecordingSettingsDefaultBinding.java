/*
 * Gives typed access to the item_recording_settings_default layout, which exposes no named views
 * or variables, only its root through getRoot. Callers create it with the inflate overloads, which
 * call ViewDataBinding.inflateInternal with that layout id, or wrap a view already inflated from
 * it with bind. Overloads without a component use DataBindingUtil's default one.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class ItemRecordingSettingsDefaultBinding extends ViewDataBinding {
  /**
   * Passes the field count straight through; the subclass supplies 0.
   */
  protected ItemRecordingSettingsDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemRecordingSettingsDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordingSettingsDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecordingSettingsDefaultBinding>inflateInternal(inflater, R.layout.item_recording_settings_default, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecordingSettingsDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordingSettingsDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemRecordingSettingsDefaultBinding>inflateInternal(inflater, R.layout.item_recording_settings_default, null, false, component);
  }

  public static ItemRecordingSettingsDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecordingSettingsDefaultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from item_recording_settings_default.
    return (ItemRecordingSettingsDefaultBinding)bind(component, view, R.layout.item_recording_settings_default);
  }
}
