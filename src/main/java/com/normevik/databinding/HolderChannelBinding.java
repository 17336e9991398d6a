/*
 * Typed access to the thirteen views of the holder_channel layout, including a CardView, several
 * ImageViews and TextViews, a ProgressBar, a FrameLayout, a LinearLayout and a plain View. The
 * static inflate overloads build the tree and its binding from that layout resource, and bind
 * wraps a tree already inflated from it. Overloads without a component take DataBindingUtil's
 * default. A subclass provides every view through the protected constructor.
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

/**
 * Abstract. Instances are subclasses that locate the thirteen views.
 */
public abstract class HolderChannelBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout assetOverlay;

  /**
   * The implementation fills this from slot 0, so it is the layout's root view as well as a named
   * field.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView channelDescriptionView;

  @NonNull
  public final ImageView channelImageView;

  @NonNull
  public final ImageView channelImageViewEkt;

  /**
   * Typed as View, so only View methods apply.
   */
  @NonNull
  public final View channelOverlay;

  /**
   * Exposed as a ProgressBar, so callers can set its progress directly.
   */
  @NonNull
  public final ProgressBar channelProgress;

  @NonNull
  public final TextView channelTextView;

  @NonNull
  public final TextView channelTimeView;

  @NonNull
  public final TextView channelTitleFallback;

  @NonNull
  public final ImageView eventImageView;

  /**
   * An ImageView like the other image fields. Callers decide what it shows.
   */
  @NonNull
  public final ImageView iconLock;

  @NonNull
  public final LinearLayout unsubscribedHeader;

  /**
   * Each view is stored once in a final field. _localFieldCount goes to the base class to size its
   * observed-field table.
   */
  protected HolderChannelBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout assetOverlay, CardView cardView, TextView channelDescriptionView, ImageView channelImageView, ImageView channelImageViewEkt, View channelOverlay, ProgressBar channelProgress, TextView channelTextView, TextView channelTimeView, TextView channelTitleFallback, ImageView eventImageView, ImageView iconLock, LinearLayout unsubscribedHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetOverlay = assetOverlay;
    this.cardView = cardView;
    this.channelDescriptionView = channelDescriptionView;
    this.channelImageView = channelImageView;
    this.channelImageViewEkt = channelImageViewEkt;
    this.channelOverlay = channelOverlay;
    this.channelProgress = channelProgress;
    this.channelTextView = channelTextView;
    this.channelTimeView = channelTimeView;
    this.channelTitleFallback = channelTitleFallback;
    this.eventImageView = eventImageView;
    this.iconLock = iconLock;
    this.unsubscribedHeader = unsubscribedHeader;
  }

  @NonNull
  public static HolderChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot false keeps the view out of root. root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates holder_channel and returns the binding typed as this class.
    return ViewDataBinding.<HolderChannelBinding>inflateInternal(inflater, R.layout.holder_channel, root, attachToRoot, component);
  }

  @NonNull
  public static HolderChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderChannelBinding>inflateInternal(inflater, R.layout.holder_channel, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from holder_channel.
   */
  public static HolderChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderChannelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the layout id to resolve to this binding type.
    return (HolderChannelBinding)bind(component, view, R.layout.holder_channel);
  }
}
