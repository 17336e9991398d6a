/*
 * Exposes the four views of fragment_info_page as final fields set once by the constructor: the
 * cast and text labels, a similar-content title and its RecyclerView. The inflate overloads create
 * a new view tree from R.layout.fragment_info_page and return its binding, while bind wraps a tree
 * that is already inflated. There are no bindable variables, so users fill the views directly.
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

public abstract class FragmentInfoPageBinding extends ViewDataBinding {
  @NonNull
  public final TextView cast;

  @NonNull
  public final RecyclerView similarContentRecycler;

  @NonNull
  public final TextView similarContentTitle;

  @NonNull
  public final TextView text;

  protected FragmentInfoPageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cast, RecyclerView similarContentRecycler, TextView similarContentTitle, TextView text) {
    // The count of observed local fields is passed on, and the views are stored as received.
    super(_bindingComponent, _root, _localFieldCount);
    this.cast = cast;
    this.similarContentRecycler = similarContentRecycler;
    this.similarContentTitle = similarContentTitle;
    this.text = text;
  }

  @NonNull
  public static FragmentInfoPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default DataBindingComponent to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfoPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; when it is false, root may
    // still provide layout parameters.
    return ViewDataBinding.<FragmentInfoPageBinding>inflateInternal(inflater, R.layout.fragment_info_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInfoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfoPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root element's layout parameters are not applied.
    return ViewDataBinding.<FragmentInfoPageBinding>inflateInternal(inflater, R.layout.fragment_info_page, null, false, component);
  }

  public static FragmentInfoPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInfoPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is created for the given view.
    return (FragmentInfoPageBinding)bind(component, view, R.layout.fragment_info_page);
  }
}
