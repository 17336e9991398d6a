/*
 * Holds typed references to all 19 views of live_custom_card_view, including the root CardView,
 * and offers static inflate and bind entry points for that layout. The layout binds no variables,
 * so the card's text, images, icons and progress are all set by callers through these fields. The
 * protected constructor takes the views in alphabetical parameter order, which differs from the
 * slot order the subclass reads them in. It stores each view once.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;
import com.normevik.widgets.CustomChannelLogo;
import com.normevik.widgets.TopCropImageView;

public abstract class LiveCustomCardViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView catchupButton;

  @NonNull
  public final TextView channelDial;

  @NonNull
  public final RelativeLayout channelDialContainer;

  @NonNull
  public final TextView channelDialUnsubscribed;

  @NonNull
  public final ConstraintLayout channelUnsubscribed;

  @NonNull
  public final ImageView iconGhost;

  @NonNull
  public final LinearLayout linearLayoutLiveCard;

  /**
   * Filled from slot 0, the root of the layout.
   */
  @NonNull
  public final CardView liveCard;

  /**
   * A project widget type; the binding only holds the reference and sets nothing on it.
   */
  @NonNull
  public final CustomChannelLogo logo;

  @NonNull
  public final ImageView mainImageMoreAsset;

  @NonNull
  public final ImageView parentalPin;

  @NonNull
  public final ImageView payPerViewButton;

  @NonNull
  public final TopCropImageView programImage;

  @NonNull
  public final TextView programStartEndTime;

  @NonNull
  public final TextView programTitle;

  /**
   * The binding never touches this bar, so its value and visibility stay as the layout defines
   * them until a caller changes them.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout progressAndTitleLayout;

  @NonNull
  public final ImageView unsubscribedBackground;

  @NonNull
  public final TextView unsubscribedHeaderTitle;

  /**
   * Parameters follow alphabetical order, not layout order; the subclass passes each slot to its
   * matching parameter, so adding or removing a view means updating both this list and that call.
   */
  protected LiveCustomCardViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView catchupButton, TextView channelDial, RelativeLayout channelDialContainer, TextView channelDialUnsubscribed, ConstraintLayout channelUnsubscribed, ImageView iconGhost, LinearLayout linearLayoutLiveCard, CardView liveCard, CustomChannelLogo logo, ImageView mainImageMoreAsset, ImageView parentalPin, ImageView payPerViewButton, TopCropImageView programImage, TextView programStartEndTime, TextView programTitle, ProgressBar progress, LinearLayout progressAndTitleLayout, ImageView unsubscribedBackground, TextView unsubscribedHeaderTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.catchupButton = catchupButton;
    this.channelDial = channelDial;
    this.channelDialContainer = channelDialContainer;
    this.channelDialUnsubscribed = channelDialUnsubscribed;
    this.channelUnsubscribed = channelUnsubscribed;
    this.iconGhost = iconGhost;
    this.linearLayoutLiveCard = linearLayoutLiveCard;
    this.liveCard = liveCard;
    this.logo = logo;
    this.mainImageMoreAsset = mainImageMoreAsset;
    this.parentalPin = parentalPin;
    this.payPerViewButton = payPerViewButton;
    this.programImage = programImage;
    this.programStartEndTime = programStartEndTime;
    this.programTitle = programTitle;
    this.progress = progress;
    this.progressAndTitleLayout = progressAndTitleLayout;
    this.unsubscribedBackground = unsubscribedBackground;
    this.unsubscribedHeaderTitle = unsubscribedHeaderTitle;
  }

  @NonNull
  public static LiveCustomCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls through to the overload below with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveCustomCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates live_custom_card_view under root, attaching only when attachToRoot
    // is true.
    return ViewDataBinding.<LiveCustomCardViewBinding>inflateInternal(inflater, R.layout.live_custom_card_view, root, attachToRoot, component);
  }

  @NonNull
  public static LiveCustomCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveCustomCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view.
    return ViewDataBinding.<LiveCustomCardViewBinding>inflateInternal(inflater, R.layout.live_custom_card_view, null, false, component);
  }

  public static LiveCustomCardViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveCustomCardViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from live_custom_card_view.
    return (LiveCustomCardViewBinding)bind(component, view, R.layout.live_custom_card_view);
  }
}
