/*
 * Holds typed references to eleven views of the holder_fast_channel layout, among them image
 * views, a progress bar, text views and a card view. Static factories produce an instance by
 * inflating that layout or by attaching to a view already inflated from it. Overloads without a
 * component supply DataBindingUtil's default component and forward to the deprecated overloads,
 * which pass the layout resource id to ViewDataBinding. Instances come only from a subclass
 * calling the protected constructor with the views already located.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class HolderFastChannelBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout assetOverlayFastChannel;

  @NonNull
  public final CardView cardViewFastChannel;

  @NonNull
  public final TextView channelDial;

  @NonNull
  public final ImageView channelImageView;

  @NonNull
  public final ImageView channelImageViewEkt;

  @NonNull
  public final View channelOverlayFastChannel;

  @NonNull
  public final ProgressBar channelProgress;

  @NonNull
  public final TextView channelTitleFallback;

  @NonNull
  public final ImageView eventImageView;

  @NonNull
  public final ImageView iconLockFastChannel;

  @NonNull
  public final LinearLayout unsubscribedHeaderFastChannel;

  /**
   * Each of the eleven final fields is assigned exactly once here from the matching argument. The
   * argument order must match the order in which the subclass passes its cast views.
   */
  protected HolderFastChannelBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout assetOverlayFastChannel, CardView cardViewFastChannel, TextView channelDial, ImageView channelImageView, ImageView channelImageViewEkt, View channelOverlayFastChannel, ProgressBar channelProgress, TextView channelTitleFallback, ImageView eventImageView, ImageView iconLockFastChannel, LinearLayout unsubscribedHeaderFastChannel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetOverlayFastChannel = assetOverlayFastChannel;
    this.cardViewFastChannel = cardViewFastChannel;
    this.channelDial = channelDial;
    this.channelImageView = channelImageView;
    this.channelImageViewEkt = channelImageViewEkt;
    this.channelOverlayFastChannel = channelOverlayFastChannel;
    this.channelProgress = channelProgress;
    this.channelTitleFallback = channelTitleFallback;
    this.eventImageView = eventImageView;
    this.iconLockFastChannel = iconLockFastChannel;
    this.unsubscribedHeaderFastChannel = unsubscribedHeaderFastChannel;
  }

  @NonNull
  public static HolderFastChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root. With false, a non-null root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderFastChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderFastChannelBinding>inflateInternal(inflater, R.layout.holder_fast_channel, root, attachToRoot, component);
  }

  @NonNull
  public static HolderFastChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderFastChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the result is detached and carries no parent layout
    // parameters.
    return ViewDataBinding.<HolderFastChannelBinding>inflateInternal(inflater, R.layout.holder_fast_channel, null, false, component);
  }

  public static HolderFastChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderFastChannelBinding bind(@NonNull View view, @Nullable Object component) {
    // Which binding is created depends on the layout id given here, so the cast holds only when
    // the view came from holder_fast_channel.
    return (HolderFastChannelBinding)bind(component, view, R.layout.holder_fast_channel);
  }
}
