/*
 * Gives typed access to the activity_info layout: a header image, title and extra text, a rating
 * bar, a TabLayout with a ViewPager, and a nested toolbar binding. Subclasses pass the resolved
 * views to the constructor. The inflate overloads build a fresh view tree from the activity_info
 * layout, and bind attaches to a view that already holds it. Overloads without a component
 * argument forward DataBindingUtil's default component.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.normevik.R;

public abstract class ActivityInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView assetInfoImage;

  @NonNull
  public final TextView infoExtra;

  @NonNull
  public final ImageView infoPrLevelIcon;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * This is a nested ToolbarBackButtonBinding rather than a View, so the toolbar's child views are
   * reached through it.
   */
  @NonNull
  public final ToolbarBackButtonBinding toolbarLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters follow alphabetical field order, so callers must pass the views in that order
   * rather than in layout order.
   */
  protected ActivityInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView assetInfoImage, TextView infoExtra, ImageView infoPrLevelIcon, TextView infoTitle, RatingBar rating, TabLayout tabLayout, ToolbarBackButtonBinding toolbarLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetInfoImage = assetInfoImage;
    this.infoExtra = infoExtra;
    this.infoPrLevelIcon = infoPrLevelIcon;
    this.infoTitle = infoTitle;
    this.rating = rating;
    this.tabLayout = tabLayout;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the new view; the view is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityInfoBinding>inflateInternal(inflater, R.layout.activity_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the returned root is detached and gets no layout params from a container.
    return ViewDataBinding.<ActivityInfoBinding>inflateInternal(inflater, R.layout.activity_info, null, false, component);
  }

  public static ActivityInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInfoBinding)bind(component, view, R.layout.activity_info);
  }
}
