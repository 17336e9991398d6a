/*
 * Declares the view references for the custom-image info screen (two included toolbar bindings and
 * a pager) and the static ways to obtain one: inflate a new view tree from
 * activity_info_custom_image, or bind a view already inflated from it. Each overload without a
 * component argument supplies the default component and delegates to the overload that takes one.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.normevik.R;

public abstract class ActivityInfoCustomImageBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarCollapsingCustomInfoPageBinding toolbarInfoPageLayout;

  @NonNull
  public final ToolbarBackButtonBinding toolbarLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only stores the references; the subclass passes them cast from its bindings array, and
   * _localFieldCount is how many of them it observes.
   */
  protected ActivityInfoCustomImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolbarCollapsingCustomInfoPageBinding toolbarInfoPageLayout, ToolbarBackButtonBinding toolbarLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarInfoPageLayout = toolbarInfoPageLayout;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityInfoCustomImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInfoCustomImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInfoCustomImageBinding>inflateInternal(inflater, R.layout.activity_info_custom_image, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInfoCustomImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInfoCustomImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityInfoCustomImageBinding>inflateInternal(inflater, R.layout.activity_info_custom_image, null, false, component);
  }

  public static ActivityInfoCustomImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInfoCustomImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_info_custom_image, since bind resolves
    // the binding by that layout id.
    return (ActivityInfoCustomImageBinding)bind(component, view, R.layout.activity_info_custom_image);
  }
}
