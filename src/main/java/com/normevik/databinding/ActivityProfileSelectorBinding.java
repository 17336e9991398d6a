/*
 * Holds a typed reference to the single fragment container of activity_profile_selector, with
 * static factories that inflate that layout or bind an existing view of it. The shorter overloads
 * supply DataBindingUtil's default component and defer to the deprecated ones, which call
 * ViewDataBinding to build the concrete subclass.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import com.normevik.R;

public abstract class ActivityProfileSelectorBinding extends ViewDataBinding {
  /**
   * This is the only public view reference; the root container is not exposed.
   */
  @NonNull
  public final FragmentContainerView profileNavHostFragment;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass tracks.
   */
  protected ActivityProfileSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount, FragmentContainerView profileNavHostFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileNavHostFragment = profileNavHostFragment;
  }

  @NonNull
  public static ActivityProfileSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the inflated tree is added to root.
    return ViewDataBinding.<ActivityProfileSelectorBinding>inflateInternal(inflater, R.layout.activity_profile_selector, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProfileSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the tree is returned unattached.
    return ViewDataBinding.<ActivityProfileSelectorBinding>inflateInternal(inflater, R.layout.activity_profile_selector, null, false, component);
  }

  public static ActivityProfileSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProfileSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_profile_selector.
    return (ActivityProfileSelectorBinding)bind(component, view, R.layout.activity_profile_selector);
  }
}
