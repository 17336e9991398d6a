/*
 * Declares the single view handle of fragment_info_page_season, a RecyclerView, and the ways to
 * obtain the binding. inflate builds a new view tree from the layout, with or without a parent,
 * using the default DataBindingComponent when none is given, while bind wraps an existing tree.
 * The recycler field is set once in the constructor.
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

public abstract class FragmentInfoPageSeasonBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  protected FragmentInfoPageSeasonBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    // A final reference for the binding's lifetime.
    this.recycler = recycler;
  }

  @NonNull
  public static FragmentInfoPageSeasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfoPageSeasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new view is added to root; when it is false, root only lends
    // its layout parameters.
    return ViewDataBinding.<FragmentInfoPageSeasonBinding>inflateInternal(inflater, R.layout.fragment_info_page_season, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInfoPageSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfoPageSeasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent, so the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentInfoPageSeasonBinding>inflateInternal(inflater, R.layout.fragment_info_page_season, null, false, component);
  }

  public static FragmentInfoPageSeasonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInfoPageSeasonBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps the given view without inflating; the layout id picks the binding class.
    return (FragmentInfoPageSeasonBinding)bind(component, view, R.layout.fragment_info_page_season);
  }
}
