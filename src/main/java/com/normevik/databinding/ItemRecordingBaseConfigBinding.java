/*
 * Holds the recording base-config item's root linear layout, exposed as selectionRoot, and its
 * title text view. Static factories inflate item_recording_base_config or attach to a view already
 * inflated from it. The overloads without a component supply the library's default and delegate to
 * the deprecated ones.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class ItemRecordingBaseConfigBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout selectionRoot;

  @NonNull
  public final TextView title;

  /**
   * selectionRoot receives the layout's root view itself, the same view held as this binding's
   * root.
   */
  protected ItemRecordingBaseConfigBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout selectionRoot, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectionRoot = selectionRoot;
    this.title = title;
  }

  @NonNull
  public static ItemRecordingBaseConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordingBaseConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id so the library inflates that layout and creates the binding class
    // registered for it.
    return ViewDataBinding.<ItemRecordingBaseConfigBinding>inflateInternal(inflater, R.layout.item_recording_base_config, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecordingBaseConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordingBaseConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemRecordingBaseConfigBinding>inflateInternal(inflater, R.layout.item_recording_base_config, null, false, component);
  }

  public static ItemRecordingBaseConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecordingBaseConfigBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRecordingBaseConfigBinding)bind(component, view, R.layout.item_recording_base_config);
  }
}
