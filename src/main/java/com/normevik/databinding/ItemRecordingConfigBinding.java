/*
 * Declares the recording-config item binding: four public views (an info text, a recycler view, a
 * selectable inner layout and a title) plus one bindable flag, selected. setSelected is abstract
 * so the subclass can mark the flag dirty and schedule a rebind; getSelected just returns the
 * stored value. Static factories inflate item_recording_config or attach to a view already
 * inflated from it.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.normevik.R;

public abstract class ItemRecordingConfigBinding extends ViewDataBinding {
  @NonNull
  public final TextView info;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout selectionRoot;

  @NonNull
  public final TextView title;

  /**
   * Written only through setSelected; a direct assignment would not mark the views for rebinding.
   */
  @Bindable
  protected boolean mSelected;

  protected ItemRecordingConfigBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView info, RecyclerView recyclerView, LinearLayout selectionRoot, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.info = info;
    this.recyclerView = recyclerView;
    this.selectionRoot = selectionRoot;
    this.title = title;
  }

  /**
   * Implementations must store the value and request a rebind so the views follow it.
   */
  public abstract void setSelected(boolean selected);

  public boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static ItemRecordingConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordingConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecordingConfigBinding>inflateInternal(inflater, R.layout.item_recording_config, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecordingConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordingConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached; the caller must add the returned root to a parent.
    return ViewDataBinding.<ItemRecordingConfigBinding>inflateInternal(inflater, R.layout.item_recording_config, null, false, component);
  }

  public static ItemRecordingConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecordingConfigBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRecordingConfigBinding)bind(component, view, R.layout.item_recording_config);
  }
}
