/*
 * Declares typed view handles for the fragment_companion_app layout and the ways to obtain them.
 * Subclasses receive the back button, title text, tab strip and pager already resolved from the
 * inflated tree, and they only supply setAppResource. The inflate overloads inflate the layout and
 * return its binding, while bind wraps a view tree that already exists.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.galnevex.common.domain.styles.AppResource;
import com.google.android.material.tabs.TabLayout;
import com.normevik.R;

public abstract class FragmentCompanionAppBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView customTitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Holds the value last given to setAppResource; getAppResource returns it, and it may be null.
   */
  @Bindable
  protected AppResource mAppResource;

  protected FragmentCompanionAppBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton backButton, TextView customTitle, TabLayout tabLayout, ViewPager viewPager) {
    // The base constructor receives the root and the count of observed local fields; the four
    // views are kept as final references for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.customTitle = customTitle;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public abstract void setAppResource(@Nullable AppResource appResource);

  @Nullable
  public AppResource getAppResource() {
    return mAppResource;
  }

  @NonNull
  public static FragmentCompanionAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompanionAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters; with true, the inflated
    // view is added to it.
    return ViewDataBinding.<FragmentCompanionAppBinding>inflateInternal(inflater, R.layout.fragment_companion_app, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCompanionAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompanionAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the root element's layout parameters are not applied until the view is
    // added somewhere.
    return ViewDataBinding.<FragmentCompanionAppBinding>inflateInternal(inflater, R.layout.fragment_companion_app, null, false, component);
  }

  public static FragmentCompanionAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCompanionAppBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps the existing view without inflating anything; the layout id tells the library which
    // binding class to build.
    return (FragmentCompanionAppBinding)bind(component, view, R.layout.fragment_companion_app);
  }
}
