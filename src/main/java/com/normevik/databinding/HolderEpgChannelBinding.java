/*
 * Holds typed references to ten views of the holder_epg_channel layout. Static factories produce
 * an instance either by inflating that layout or by attaching to a view already inflated from it.
 * The short inflate and bind overloads supply DataBindingUtil's default component and delegate to
 * the deprecated overloads that take a component explicitly; those call into ViewDataBinding with
 * the layout resource id. Instances are built only through the protected constructor, which a
 * subclass calls with the views it has already found.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class HolderEpgChannelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addToMyListButton;

  @NonNull
  public final CardView cardViewEpg;

  @NonNull
  public final TextView epgChannelDial;

  @NonNull
  public final ImageView epgChannelImg;

  @NonNull
  public final View epgChannelOverlay;

  @NonNull
  public final TextView epgChannelTitleFallback;

  @NonNull
  public final ImageView ghostIcon;

  @NonNull
  public final ImageView iconCatchup;

  @NonNull
  public final FrameLayout layoutFav;

  @NonNull
  public final LinearLayout unsubscribedHeader;

  /**
   * Called by a subclass after it has located every view. Each final field is assigned exactly
   * once here, so the references never change for the life of the binding. _localFieldCount is
   * passed through to ViewDataBinding unchanged.
   */
  protected HolderEpgChannelBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView addToMyListButton, CardView cardViewEpg, TextView epgChannelDial, ImageView epgChannelImg, View epgChannelOverlay, TextView epgChannelTitleFallback, ImageView ghostIcon, ImageView iconCatchup, FrameLayout layoutFav, LinearLayout unsubscribedHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToMyListButton = addToMyListButton;
    this.cardViewEpg = cardViewEpg;
    this.epgChannelDial = epgChannelDial;
    this.epgChannelImg = epgChannelImg;
    this.epgChannelOverlay = epgChannelOverlay;
    this.epgChannelTitleFallback = epgChannelTitleFallback;
    this.ghostIcon = ghostIcon;
    this.iconCatchup = iconCatchup;
    this.layoutFav = layoutFav;
    this.unsubscribedHeader = unsubscribedHeader;
  }

  @NonNull
  public static HolderEpgChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it; passing true adds the view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderEpgChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderEpgChannelBinding>inflateInternal(inflater, R.layout.holder_epg_channel, root, attachToRoot, component);
  }

  @NonNull
  public static HolderEpgChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderEpgChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the returned root view has no layout parameters from a
    // container and the caller must attach it.
    return ViewDataBinding.<HolderEpgChannelBinding>inflateInternal(inflater, R.layout.holder_epg_channel, null, false, component);
  }

  public static HolderEpgChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderEpgChannelBinding bind(@NonNull View view, @Nullable Object component) {
    // The library chooses which binding to build from the layout id passed here, so the cast holds
    // only when the view was inflated from holder_epg_channel.
    return (HolderEpgChannelBinding)bind(component, view, R.layout.holder_epg_channel);
  }
}
