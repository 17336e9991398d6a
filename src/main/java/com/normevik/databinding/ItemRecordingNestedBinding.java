/*
 * Exposes the item_recording_nested layout's title TextView and its inner RecyclerView, which
 * callers fill directly because the layout binds no variables. The inflate overloads create that
 * layout through ViewDataBinding.inflateInternal. The bind overloads attach a binding to a view
 * already inflated from it. Each one uses DataBindingUtil's default component unless a component
 * is supplied.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.normevik.R;

public abstract class ItemRecordingNestedBinding extends ViewDataBinding {
  /**
   * Marked non-null because the subclass always passes in the views found in its bindings array.
   */
  @NonNull
  public final RecyclerView nestedView;

  @NonNull
  public final TextView title;

  protected ItemRecordingNestedBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView nestedView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nestedView = nestedView;
    this.title = title;
  }

  @NonNull
  public static ItemRecordingNestedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component; only the overloads that take a component explicitly are
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordingNestedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecordingNestedBinding>inflateInternal(inflater, R.layout.item_recording_nested, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecordingNestedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordingNestedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add getRoot() to a container itself.
    return ViewDataBinding.<ItemRecordingNestedBinding>inflateInternal(inflater, R.layout.item_recording_nested, null, false, component);
  }

  public static ItemRecordingNestedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecordingNestedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from item_recording_nested.
    return (ItemRecordingNestedBinding)bind(component, view, R.layout.item_recording_nested);
  }
}
