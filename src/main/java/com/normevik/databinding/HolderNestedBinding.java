/*
 * Binds the holder_nested layout to an object exposing a TextView as nestedTitle and a
 * RecyclerView as nestedView. The inflate overloads inflate the layout through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view already inflated from it. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the ones that take
 * it as an Object. Both fields are final and set only by the protected constructor, which a
 * concrete subclass calls with views it found in the layout.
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

public abstract class HolderNestedBinding extends ViewDataBinding {
  @NonNull
  public final TextView nestedTitle;

  /**
   * This class only holds the reference and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView nestedView;

  /**
   * The local field count tells the base class how many observable fields to track.
   */
  protected HolderNestedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nestedTitle, RecyclerView nestedView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nestedTitle = nestedTitle;
    this.nestedView = nestedView;
  }

  @NonNull
  public static HolderNestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static HolderNestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<HolderNestedBinding>inflateInternal(inflater, R.layout.holder_nested, root, attachToRoot, component);
  }

  @NonNull
  public static HolderNestedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static HolderNestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to supply layout parameters.
    return ViewDataBinding.<HolderNestedBinding>inflateInternal(inflater, R.layout.holder_nested, null, false, component);
  }

  public static HolderNestedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static HolderNestedBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes holder_nested's id so the base bind maps the view as that layout before the cast.
    return (HolderNestedBinding)bind(component, view, R.layout.holder_nested);
  }
}
