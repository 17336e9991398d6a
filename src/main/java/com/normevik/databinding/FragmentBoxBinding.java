/*
 * Abstract binding for the fragment_box layout that exposes a TabLayout and a ViewPager2 as final
 * fields. The inflate overloads without a component pass DataBindingUtil's default component to
 * the deprecated overloads. Those inflate R.layout.fragment_box through
 * ViewDataBinding.inflateInternal, and bind wraps a view tree that was already inflated.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.normevik.R;

public abstract class FragmentBoxBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Both views arrive already looked up by a subclass; _localFieldCount goes unchanged to
   * ViewDataBinding.
   */
  protected FragmentBoxBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root. Otherwise root, if any, only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentBoxBinding>inflateInternal(inflater, R.layout.fragment_box, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the returned tree is detached and has no parent layout
    // parameters yet.
    return ViewDataBinding.<FragmentBoxBinding>inflateInternal(inflater, R.layout.fragment_box, null, false, component);
  }

  public static FragmentBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBoxBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class that is cast here, so the view must come from
    // fragment_box.
    return (FragmentBoxBinding)bind(component, view, R.layout.fragment_box);
  }
}
