/*
 * Gives typed access to the banner ImageView of the inner banner layout. It also offers static
 * factories that inflate R.layout.inner_banner_view or bind an inflated view to this type. A
 * subclass sets the view once through the constructor. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() and then follow the component form.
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
import com.normevik.R;

public abstract class InnerBannerViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bannerImage;

  /**
   * The banner image must already be resolved from the tree, and it is stored as is.
   */
  protected InnerBannerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bannerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImage = bannerImage;
  }

  @NonNull
  public static InnerBannerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InnerBannerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root is returned unattached and root only lends layout
    // parameters.
    return ViewDataBinding.<InnerBannerViewBinding>inflateInternal(inflater, R.layout.inner_banner_view, root, attachToRoot, component);
  }

  @NonNull
  public static InnerBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InnerBannerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the inflated view has no parent layout parameters.
    return ViewDataBinding.<InnerBannerViewBinding>inflateInternal(inflater, R.layout.inner_banner_view, null, false, component);
  }

  public static InnerBannerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InnerBannerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding built for the view, and the cast narrows it.
    return (InnerBannerViewBinding)bind(component, view, R.layout.inner_banner_view);
  }
}
