/*
 * Holds typed references to the views of the holder_channel_home layout and provides static ways
 * to create them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.holder_channel_home. Every bind overload ends in the ViewDataBinding bind call for that
 * same layout id. The overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent(). The view fields are final and assigned once in the
 * constructor, so a binding keeps pointing at the same view objects for its whole life.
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
 * Abstract because construction, dirty tracking and rebinding are left to a concrete subclass that
 * finds the views.
 */
public abstract class HolderChannelHomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout assetOverlayHome;

  @NonNull
  public final CardView cardViewHome;

  @NonNull
  public final ImageView channelImageView;

  @NonNull
  public final ImageView channelImageViewEkt;

  @NonNull
  public final View channelOverlayFromHome;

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

  @NonNull
  public final ImageView iconLockHome;

  @NonNull
  public final LinearLayout unsubscribedHeaderFromHome;

  /**
   * A subclass calls this with views it has already looked up. The int is passed on to
   * ViewDataBinding as the number of observable fields to track. Arguments must follow the field
   * order here. There are four ImageView and three TextView parameters, so two views of the same
   * type could be swapped without any compile error.
   */
  protected HolderChannelHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout assetOverlayHome, CardView cardViewHome, ImageView channelImageView, ImageView channelImageViewEkt, View channelOverlayFromHome, ProgressBar channelProgress, TextView channelTextView, TextView channelTimeView, TextView channelTitleFallback, ImageView eventImageView, ImageView iconLockHome, LinearLayout unsubscribedHeaderFromHome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetOverlayHome = assetOverlayHome;
    this.cardViewHome = cardViewHome;
    this.channelImageView = channelImageView;
    this.channelImageViewEkt = channelImageViewEkt;
    this.channelOverlayFromHome = channelOverlayFromHome;
    this.channelProgress = channelProgress;
    this.channelTextView = channelTextView;
    this.channelTimeView = channelTimeView;
    this.channelTitleFallback = channelTitleFallback;
    this.eventImageView = eventImageView;
    this.iconLockHome = iconLockHome;
    this.unsubscribedHeaderFromHome = unsubscribedHeaderFromHome;
  }

  /**
   * Uses the shared default component. When attachToRoot is true the new view is added to root.
   * When it is false, root only supplies layout parameters, and root may be null.
   */
  @NonNull
  public static HolderChannelHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The three-argument overload delegates here. The component may be null.
   */
  @NonNull
  @Deprecated
  public static HolderChannelHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderChannelHomeBinding>inflateInternal(inflater, R.layout.holder_channel_home, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new root view gets no layout parameters from a container and
   * is attached nowhere.
   */
  @NonNull
  public static HolderChannelHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderChannelHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderChannelHomeBinding>inflateInternal(inflater, R.layout.holder_channel_home, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static HolderChannelHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Resolves the binding for the view against R.layout.holder_channel_home and casts the library's
   * result to this type.
   */
  @Deprecated
  public static HolderChannelHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (HolderChannelHomeBinding)bind(component, view, R.layout.holder_channel_home);
  }
}
