/*
 * Binds the holder_live_and_upcoming_card_view layout and exposes 24 views: the root CardView as
 * liveAndUpcomingCard and 23 views found by id. All fields are final and set once by the protected
 * constructor. Its parameters come in alphabetical order of field name, not in layout order. The
 * Impl subclass supplies each parameter from the bindings slot mapped to that view's id. The
 * inflate and bind overloads pass this layout's id to the base class and fill in the default
 * component when none is given.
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
import com.normevik.widgets.TopCropImageView;

public abstract class HolderLiveAndUpcomingCardViewBinding extends ViewDataBinding {
  /**
   * The view with id buttons_layout, taken from slot 10 of the Impl subclass's bindings array.
   */
  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ImageView catchupButton;

  @NonNull
  public final TextView channelDial;

  @NonNull
  public final RelativeLayout channelDialContainer;

  @NonNull
  public final TextView channelDialUnsubscribed;

  @NonNull
  public final ImageView channelLogo;

  /**
   * A ConstraintLayout taken from slot 18, with id channel_unsubscribed.
   */
  @NonNull
  public final ConstraintLayout channelUnsubscribed;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView iconGhost;

  @NonNull
  public final LinearLayout linearLayoutLiveAndUpcomingCard;

  /**
   * The root of the layout, taken from slot 0; it is the only field not looked up by id.
   */
  @NonNull
  public final CardView liveAndUpcomingCard;

  @NonNull
  public final ImageView mainImageMoreAsset;

  @NonNull
  public final ImageView parentalPin;

  @NonNull
  public final ImageView payPerViewButton;

  /**
   * Typed as the app's own TopCropImageView, taken from slot 4, so the Impl subclass casts that
   * slot to this class rather than to ImageView.
   */
  @NonNull
  public final TopCropImageView programImage;

  @NonNull
  public final TextView programStartEndTime;

  @NonNull
  public final TextView programStatus;

  @NonNull
  public final RelativeLayout programStatusContainer;

  @NonNull
  public final TextView programTitle;

  /**
   * The ProgressBar taken from slot 16, with id progress.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout progressAndTitleLayout;

  @NonNull
  public final ImageView unsubscribedBackground;

  @NonNull
  public final ImageView unsubscribedHeaderIcon;

  @NonNull
  public final TextView unsubscribedHeaderTitle;

  /**
   * There are eight ImageView parameters and six TextView parameters, so passing two views of the
   * same type in swapped positions still compiles but puts each view in the wrong field; keep the
   * alphabetical order.
   */
  protected HolderLiveAndUpcomingCardViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonsLayout, ImageView catchupButton,
      TextView channelDial, RelativeLayout channelDialContainer,
      TextView channelDialUnsubscribed, ImageView channelLogo,
      ConstraintLayout channelUnsubscribed, RelativeLayout container, ImageView iconGhost,
      LinearLayout linearLayoutLiveAndUpcomingCard, CardView liveAndUpcomingCard,
      ImageView mainImageMoreAsset, ImageView parentalPin, ImageView payPerViewButton,
      TopCropImageView programImage, TextView programStartEndTime, TextView programStatus,
      RelativeLayout programStatusContainer, TextView programTitle, ProgressBar progress,
      LinearLayout progressAndTitleLayout, ImageView unsubscribedBackground,
      ImageView unsubscribedHeaderIcon, TextView unsubscribedHeaderTitle) {
    // The local field count is passed through unchanged; the Impl subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsLayout = buttonsLayout;
    this.catchupButton = catchupButton;
    this.channelDial = channelDial;
    this.channelDialContainer = channelDialContainer;
    this.channelDialUnsubscribed = channelDialUnsubscribed;
    this.channelLogo = channelLogo;
    this.channelUnsubscribed = channelUnsubscribed;
    this.container = container;
    this.iconGhost = iconGhost;
    this.linearLayoutLiveAndUpcomingCard = linearLayoutLiveAndUpcomingCard;
    this.liveAndUpcomingCard = liveAndUpcomingCard;
    this.mainImageMoreAsset = mainImageMoreAsset;
    this.parentalPin = parentalPin;
    this.payPerViewButton = payPerViewButton;
    this.programImage = programImage;
    this.programStartEndTime = programStartEndTime;
    this.programStatus = programStatus;
    this.programStatusContainer = programStatusContainer;
    this.programTitle = programTitle;
    this.progress = progress;
    this.progressAndTitleLayout = progressAndTitleLayout;
    this.unsubscribedBackground = unsubscribedBackground;
    this.unsubscribedHeaderIcon = unsubscribedHeaderIcon;
    this.unsubscribedHeaderTitle = unsubscribedHeaderTitle;
  }

  @NonNull
  public static HolderLiveAndUpcomingCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static HolderLiveAndUpcomingCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated card is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<HolderLiveAndUpcomingCardViewBinding>inflateInternal(inflater, R.layout.holder_live_and_upcoming_card_view, root, attachToRoot, component);
  }

  @NonNull
  public static HolderLiveAndUpcomingCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static HolderLiveAndUpcomingCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to supply layout parameters.
    return ViewDataBinding.<HolderLiveAndUpcomingCardViewBinding>inflateInternal(inflater, R.layout.holder_live_and_upcoming_card_view, null, false, component);
  }

  public static HolderLiveAndUpcomingCardViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static HolderLiveAndUpcomingCardViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id so the base bind maps the view as holder_live_and_upcoming_card_view
    // before the cast.
    return (HolderLiveAndUpcomingCardViewBinding)bind(component, view, R.layout.holder_live_and_upcoming_card_view);
  }
}
