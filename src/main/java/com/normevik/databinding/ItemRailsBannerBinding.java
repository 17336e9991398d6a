/*
 * Holds references to the banner item's view pager and right-arrow image. It offers static
 * factories that inflate item_rails_banner or attach to a view already inflated from it. The
 * factories without a component argument forward the library's default component to their
 * deprecated overloads, so every path ends in inflateInternal or bind.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.normevik.R;

public abstract class ItemRailsBannerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The references are final and set once, by the subclass after it has located the views.
   */
  protected ItemRailsBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView rightArrow, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rightArrow = rightArrow;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ItemRailsBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRailsBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRailsBannerBinding>inflateInternal(inflater, R.layout.item_rails_banner, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRailsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRailsBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root to
    // a hierarchy itself.
    return ViewDataBinding.<ItemRailsBannerBinding>inflateInternal(inflater, R.layout.item_rails_banner, null, false, component);
  }

  public static ItemRailsBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRailsBannerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRailsBannerBinding)bind(component, view, R.layout.item_rails_banner);
  }
}
