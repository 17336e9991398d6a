/*
 * Gives typed access to a title text view and a RecyclerView in item_vod_nested, plus static
 * inflate and bind entry points tied to that layout id. A subclass passes both views through the
 * protected constructor, which stores them once. Overloads lacking a component use
 * DataBindingUtil's default.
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

public abstract class ItemVodNestedBinding extends ViewDataBinding {
  @NonNull
  public final TextView nestedTitle2;

  /**
   * The binding sets no adapter or layout manager on this list; callers must attach them before
   * any items can show.
   */
  @NonNull
  public final RecyclerView nestedView;

  protected ItemVodNestedBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nestedTitle2, RecyclerView nestedView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nestedTitle2 = nestedTitle2;
    this.nestedView = nestedView;
  }

  @NonNull
  public static ItemVodNestedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVodNestedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVodNestedBinding>inflateInternal(inflater, R.layout.item_vod_nested, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVodNestedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVodNestedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view.
    return ViewDataBinding.<ItemVodNestedBinding>inflateInternal(inflater, R.layout.item_vod_nested, null, false, component);
  }

  public static ItemVodNestedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVodNestedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from item_vod_nested.
    return (ItemVodNestedBinding)bind(component, view, R.layout.item_vod_nested);
  }
}
