/*
 * Base binding for the fragment_terms_of_use layout, holding its WebView as textTerms. The inflate
 * and bind overloads that take no component pass DataBindingUtil's default component on to the
 * deprecated overloads, which do the work. There, inflate calls inflateInternal with the layout
 * id, and bind calls the inherited bind with that id and casts the result. A concrete subclass
 * supplies the WebView through the protected constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.R;

/**
 * Base type for the terms layout; it exposes only the WebView.
 */
public abstract class FragmentTermsOfUseBinding extends ViewDataBinding {
  @NonNull
  public final WebView textTerms;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; textTerms is set once
   * here and stays final.
   */
  protected FragmentTermsOfUseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView textTerms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTerms = textTerms;
  }

  @NonNull
  public static FragmentTermsOfUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTermsOfUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentTermsOfUseBinding>inflateInternal(inflater, R.layout.fragment_terms_of_use, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentTermsOfUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTermsOfUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent given, the layout is inflated detached, so attachToRoot is fixed to false.
    return ViewDataBinding.<FragmentTermsOfUseBinding>inflateInternal(inflater, R.layout.fragment_terms_of_use, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentTermsOfUseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTermsOfUseBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a fragment_terms_of_use layout for the cast to hold.
    return (FragmentTermsOfUseBinding)bind(bindingComponent, view, R.layout.fragment_terms_of_use);
  }
}
