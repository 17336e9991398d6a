/*
 * Gives typed access to the item_recording_config_item layout: its title TextView, plus a bindable
 * boolean selected state that the subclass applies to the layout's other views. The inflate
 * overloads create the layout through ViewDataBinding.inflateInternal. The bind overloads wrap a
 * view already inflated from it. Overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones that take it explicitly.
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
import com.normevik.R;

public abstract class ItemRecordingConfigItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * Holds the last value given to setSelected; getSelected reads it back without starting a
   * rebind.
   */
  @Bindable
  protected boolean mSelected;

  protected ItemRecordingConfigItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind, so the views change on
   * the next binding pass rather than at once.
   */
  public abstract void setSelected(boolean selected);

  public boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static ItemRecordingConfigItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordingConfigItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecordingConfigItemBinding>inflateInternal(inflater, R.layout.item_recording_config_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecordingConfigItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordingConfigItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view is attached nowhere, so the
    // caller adds getRoot() to its container itself.
    return ViewDataBinding.<ItemRecordingConfigItemBinding>inflateInternal(inflater, R.layout.item_recording_config_item, null, false, component);
  }

  public static ItemRecordingConfigItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecordingConfigItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_recording_config_item.
    return (ItemRecordingConfigItemBinding)bind(component, view, R.layout.item_recording_config_item);
  }
}
