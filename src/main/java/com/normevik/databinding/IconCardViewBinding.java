/*
 * Gives typed access to the CardView root and the mainImage ImageView of R.layout.icon_card_view,
 * obtained either by inflating that layout or by attaching to a tree already inflated from it. The
 * inflate overloads end in ViewDataBinding.inflateInternal and the bind overloads end in
 * ViewDataBinding.bind. DataBindingUtil.getDefaultComponent() is used when no component is given.
 * IconCardViewBindingImpl locates both views and calls the constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.cardview.widget.CardView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class IconCardViewBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView mainImage;

  /**
   * cardView is the same object as the root view, because IconCardViewBindingImpl passes slot 0
   * for it. _localFieldCount arrives as 0.
   */
  protected IconCardViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView mainImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.mainImage = mainImage;
  }

  @NonNull
  public static IconCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IconCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IconCardViewBinding>inflateInternal(inflater, R.layout.icon_card_view, root, attachToRoot, component);
  }

  @NonNull
  public static IconCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IconCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the CardView comes back detached.
    return ViewDataBinding.<IconCardViewBinding>inflateInternal(inflater, R.layout.icon_card_view, null, false, component);
  }

  public static IconCardViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IconCardViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from R.layout.icon_card_view.
    return (IconCardViewBinding)bind(component, view, R.layout.icon_card_view);
  }
}
