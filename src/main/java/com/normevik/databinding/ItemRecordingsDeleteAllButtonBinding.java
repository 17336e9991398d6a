/*
 * Gives typed access to the item_recordings_delete_all_button layout and its single Button, which
 * callers wire up themselves because the layout declares no variables. Inflation goes through
 * ViewDataBinding.inflateInternal with that layout id, and bind wraps a view already inflated from
 * it. The shorter overloads pass DataBindingUtil's default component to the deprecated ones that
 * take it explicitly.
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

public abstract class ItemRecordingsDeleteAllButtonBinding extends ViewDataBinding {
  /**
   * A child of the root, not the root itself; the subclass keeps the root FrameLayout separately.
   */
  @NonNull
  public final Button button;

  protected ItemRecordingsDeleteAllButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }

  @NonNull
  public static ItemRecordingsDeleteAllButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the button's layout is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordingsDeleteAllButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecordingsDeleteAllButtonBinding>inflateInternal(inflater, R.layout.item_recordings_delete_all_button, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecordingsDeleteAllButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordingsDeleteAllButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the caller must add getRoot() to a container itself.
    return ViewDataBinding.<ItemRecordingsDeleteAllButtonBinding>inflateInternal(inflater, R.layout.item_recordings_delete_all_button, null, false, component);
  }

  public static ItemRecordingsDeleteAllButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecordingsDeleteAllButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from item_recordings_delete_all_button.
    return (ItemRecordingsDeleteAllButtonBinding)bind(component, view, R.layout.item_recordings_delete_all_button);
  }
}
