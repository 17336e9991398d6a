/*
 * Holds the product title and product type TextViews of the holder_product layout as final fields
 * and offers static factories for an instance. The shorter inflate overloads add DataBindingUtil's
 * default component and forward to the deprecated overloads. Those call inflateInternal with
 * holder_product. bind wraps a view that is already inflated. The subclass resolves both TextViews
 * and passes them to the protected constructor, which alone sets the fields.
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
import com.normevik.R;

public abstract class HolderProductBinding extends ViewDataBinding {
  @NonNull
  public final TextView productTitle;

  @NonNull
  public final TextView productType;

  /**
   * Both views are TextViews, so the subclass must keep the slot order straight: productTitle
   * first, productType second.
   */
  protected HolderProductBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView productTitle, TextView productType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productTitle = productTitle;
    this.productType = productType;
  }

  @NonNull
  public static HolderProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the view is not added to it.
    return ViewDataBinding.<HolderProductBinding>inflateInternal(inflater, R.layout.holder_product, root, attachToRoot, component);
  }

  @NonNull
  public static HolderProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the view is returned detached and without container layout
    // parameters.
    return ViewDataBinding.<HolderProductBinding>inflateInternal(inflater, R.layout.holder_product, null, false, component);
  }

  public static HolderProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view's layout is holder_product.
    return (HolderProductBinding)bind(component, view, R.layout.holder_product);
  }
}
