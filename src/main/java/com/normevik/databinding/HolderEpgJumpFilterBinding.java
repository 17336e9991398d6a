/*
 * Holds the single text view of the holder_epg_jump_filter layout and offers static factories that
 * inflate that layout or attach to a view from it. The overloads without a component supply
 * DataBindingUtil's default component and forward to the deprecated ones, which hand the layout
 * resource id to ViewDataBinding.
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
import com.normevik.R;

public abstract class HolderEpgJumpFilterBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  /**
   * A subclass finds the view, and it is stored once in the final field.
   */
  protected HolderEpgJumpFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  @NonNull
  public static HolderEpgJumpFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderEpgJumpFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderEpgJumpFilterBinding>inflateInternal(inflater, R.layout.holder_epg_jump_filter, root, attachToRoot, component);
  }

  @NonNull
  public static HolderEpgJumpFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderEpgJumpFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the caller receives a detached root and adds it
    // where needed.
    return ViewDataBinding.<HolderEpgJumpFilterBinding>inflateInternal(inflater, R.layout.holder_epg_jump_filter, null, false, component);
  }

  public static HolderEpgJumpFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderEpgJumpFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds, so the cast relies on the view
    // coming from holder_epg_jump_filter.
    return (HolderEpgJumpFilterBinding)bind(component, view, R.layout.holder_epg_jump_filter);
  }
}
