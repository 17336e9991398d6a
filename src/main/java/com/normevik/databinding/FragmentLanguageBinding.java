/*
 * Declares typed handles for fragment_language, a RecyclerView and a title TextView, plus a
 * bindable AppResource value whose setter a subclass provides. The inflate overloads build the
 * layout with or without a parent, using the default DataBindingComponent unless one is given,
 * while bind wraps an existing tree. Both views are final fields set in the constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import com.galnevex.common.domain.styles.AppResource;
import com.normevik.R;

public abstract class FragmentLanguageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView languageRecycler;

  @NonNull
  public final TextView titleLanguage;

  /**
   * The value last stored by setAppResource; getAppResource returns it, and it is null before any
   * set.
   */
  @Bindable
  protected AppResource mAppResource;

  protected FragmentLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView languageRecycler, TextView titleLanguage) {
    // The observed-field count goes to the base class, which tracks that many local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.languageRecycler = languageRecycler;
    this.titleLanguage = titleLanguage;
  }

  public abstract void setAppResource(@Nullable AppResource appResource);

  @Nullable
  public AppResource getAppResource() {
    return mAppResource;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component for the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; when it is false, root is
    // only used for layout parameters.
    return ViewDataBinding.<FragmentLanguageBinding>inflateInternal(inflater, R.layout.fragment_language, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root.
    return ViewDataBinding.<FragmentLanguageBinding>inflateInternal(inflater, R.layout.fragment_language, null, false, component);
  }

  public static FragmentLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps the view without inflating; the layout id picks the binding class.
    return (FragmentLanguageBinding)bind(component, view, R.layout.fragment_language);
  }
}
