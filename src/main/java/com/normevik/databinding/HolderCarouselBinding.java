/*
 * Typed access to the five views of the holder_carousel layout: a Button, an ImageView, a TextView
 * and two plain Views named overlayTop and overlayBottom. The static inflate overloads build the
 * tree and its binding from that layout resource, and bind wraps a tree that already exists.
 * Overloads without a component take DataBindingUtil's default. A subclass supplies the view
 * references through the protected constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

/**
 * Abstract base. Instances are subclasses that know where each view sits in the tree.
 */
public abstract class HolderCarouselBinding extends ViewDataBinding {
  @NonNull
  public final Button carouselButton;

  @NonNull
  public final ImageView carouselImage;

  @NonNull
  public final TextView carouselText;

  /**
   * Typed as View, so only View methods are available here.
   */
  @NonNull
  public final View overlayBottom;

  @NonNull
  public final View overlayTop;

  /**
   * The arguments are stored as-is in final fields. _localFieldCount sizes the base class's
   * observed-field table.
   */
  protected HolderCarouselBinding(Object _bindingComponent, View _root, int _localFieldCount, Button carouselButton, ImageView carouselImage, TextView carouselText, View overlayBottom, View overlayTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carouselButton = carouselButton;
    this.carouselImage = carouselImage;
    this.carouselText = carouselText;
    this.overlayBottom = overlayBottom;
    this.overlayTop = overlayTop;
  }

  @NonNull
  public static HolderCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the returned view is not added to root. root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates holder_carousel and returns the matching binding.
    return ViewDataBinding.<HolderCarouselBinding>inflateInternal(inflater, R.layout.holder_carousel, root, attachToRoot, component);
  }

  @NonNull
  public static HolderCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root view gets no parent-derived layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderCarouselBinding>inflateInternal(inflater, R.layout.holder_carousel, null, false, component);
  }

  /**
   * Wraps a view already inflated from holder_carousel.
   */
  public static HolderCarouselBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderCarouselBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks the binding up by layout id. The cast expects this type.
    return (HolderCarouselBinding)bind(component, view, R.layout.holder_carousel);
  }
}
