/*
 * Typed access to the views of the holder_asset_info layout: a Button btWatch and the TextViews
 * infoCast and infoSynopsis. The inflate overloads create the tree from that layout resource, and
 * bind wraps a tree that already exists. Overloads without a component use DataBindingUtil's
 * default one. A subclass passes the concrete views in through the protected constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

/**
 * Abstract, so instances come only from a subclass that resolves the three views.
 */
public abstract class HolderAssetInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btWatch;

  @NonNull
  public final TextView infoCast;

  @NonNull
  public final TextView infoSynopsis;

  /**
   * The fields are final and set once here. _localFieldCount goes to the base class to size its
   * observed-field table.
   */
  protected HolderAssetInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btWatch, TextView infoCast, TextView infoSynopsis) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btWatch = btWatch;
    this.infoCast = infoCast;
    this.infoSynopsis = infoSynopsis;
  }

  @NonNull
  public static HolderAssetInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root lends layout params only and the inflated view stays
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderAssetInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates holder_asset_info and returns its binding typed as this class.
    return ViewDataBinding.<HolderAssetInfoBinding>inflateInternal(inflater, R.layout.holder_asset_info, root, attachToRoot, component);
  }

  @NonNull
  public static HolderAssetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderAssetInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderAssetInfoBinding>inflateInternal(inflater, R.layout.holder_asset_info, null, false, component);
  }

  /**
   * Binds a view that was already inflated from holder_asset_info.
   */
  public static HolderAssetInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderAssetInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the layout id resolves to this binding type.
    return (HolderAssetInfoBinding)bind(component, view, R.layout.holder_asset_info);
  }
}
