/*
 * Gives typed access to the views of the holder_channel_home_grid layout, including a
 * CustomChannelLogo, and creates bindings for it. The inflate overloads route to
 * ViewDataBinding.inflateInternal with R.layout.holder_channel_home_grid. The bind overloads
 * resolve an existing view against that same id. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overload that takes one. All fields are final and
 * set only by the protected constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;
import com.normevik.widgets.CustomChannelLogo;

/**
 * Abstract base. A concrete subclass does the view lookup and manages rebinding.
 */
public abstract class HolderChannelHomeGridBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout assetOverlayHome;

  @NonNull
  public final CardView cardViewHome;

  @NonNull
  public final TextView channelDial;

  @NonNull
  public final ImageView channelImageViewEkt;

  @NonNull
  public final ProgressBar channelProgress;

  @NonNull
  public final TextView channelTextView;

  @NonNull
  public final TextView channelTimeView;

  @NonNull
  public final ImageView eventImageView;

  @NonNull
  public final ImageView iconGhost;

  @NonNull
  public final ImageView iconLockHome;

  @NonNull
  public final CustomChannelLogo logo;

  /**
   * Parameters map to fields by position, not by view id. The four ImageView and three TextView
   * parameters must stay in this order, or the fields would point at the wrong views with no
   * compile error.
   */
  protected HolderChannelHomeGridBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout assetOverlayHome, CardView cardViewHome, TextView channelDial, ImageView channelImageViewEkt, ProgressBar channelProgress, TextView channelTextView, TextView channelTimeView, ImageView eventImageView, ImageView iconGhost, ImageView iconLockHome, CustomChannelLogo logo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetOverlayHome = assetOverlayHome;
    this.cardViewHome = cardViewHome;
    this.channelDial = channelDial;
    this.channelImageViewEkt = channelImageViewEkt;
    this.channelProgress = channelProgress;
    this.channelTextView = channelTextView;
    this.channelTimeView = channelTimeView;
    this.eventImageView = eventImageView;
    this.iconGhost = iconGhost;
    this.iconLockHome = iconLockHome;
    this.logo = logo;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters. With true, the inflated view is
   * added to root.
   */
  @NonNull
  public static HolderChannelHomeGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both the three-argument and the single-argument forms funnel the layout id through here or its
   * no-parent twin below.
   */
  @NonNull
  @Deprecated
  public static HolderChannelHomeGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderChannelHomeGridBinding>inflateInternal(inflater, R.layout.holder_channel_home_grid, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated view is attached nowhere and gets no container layout
   * parameters.
   */
  @NonNull
  public static HolderChannelHomeGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderChannelHomeGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderChannelHomeGridBinding>inflateInternal(inflater, R.layout.holder_channel_home_grid, null, false, component);
  }

  /**
   * Binds a view already inflated from holder_channel_home_grid, using the default component.
   */
  public static HolderChannelHomeGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding for the view against R.layout.holder_channel_home_grid and casts it to
   * this type.
   */
  @Deprecated
  public static HolderChannelHomeGridBinding bind(@NonNull View view, @Nullable Object component) {
    return (HolderChannelHomeGridBinding)bind(component, view, R.layout.holder_channel_home_grid);
  }
}
