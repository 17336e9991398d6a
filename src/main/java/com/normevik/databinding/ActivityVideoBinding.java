/*
 * Typed handle for the video layout: public final fields give direct access to its buttons, seek
 * bar, text views, lists, toolbar and other views, plus two included layouts held as child
 * bindings. The constructor only stores what the concrete subclass extracts from the inflated
 * tree. The static inflate and bind overloads are the entry points; each ends in ViewDataBinding
 * with the activity_video resource and, when none is supplied, the default binding component.
 * Nothing here updates views; dirty tracking and rebinding happen in the subclass.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.normevik.R;
import com.normevik.ui.common.SkipButtonsView;
import com.normevik.widgets.CustomChannelLogo;
import com.normevik.widgets.ScrubbingView;

import gb.kevin.libs.swipe_layout.SwipeLayout;

public abstract class ActivityVideoBinding extends ViewDataBinding {
  /**
   * Each field is set once in the constructor, never reassigned, and refers to a view inside the
   * tree under this binding's root.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout backgroundView;

  /**
   * A swipe container from an external library, not a platform widget.
   */
  @NonNull
  public final SwipeLayout channelsLayout;

  /**
   * Filled from slot 0 by the subclass, so this field is the root view of the inflated layout
   * itself.
   */
  @NonNull
  public final RelativeLayout controlContainerParent;

  @NonNull
  public final ConstraintLayout controls;

  @NonNull
  public final LinearLayout dismissContent;

  @NonNull
  public final TextView duration;

  /**
   * A child binding, not a view: the included layout's views are reached through its own fields,
   * and the subclass forwards invalidation, lifecycle owner and rebinds to it.
   */
  @NonNull
  public final PlayerEpisodesLayoutBinding episodesLayout;

  @NonNull
  public final RecyclerView eventsView;

  @NonNull
  public final ImageButton exoFforward;

  @NonNull
  public final FrameLayout exoOverlay;

  @NonNull
  public final ImageButton exoRewind;

  @NonNull
  public final FadingEdgeLayout fadingEdgeLayout;

  @NonNull
  public final Button liveButton;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final CustomChannelLogo logo;

  @NonNull
  public final ConstraintLayout nextEpisode;

  @NonNull
  public final TextView nextEpisodeCountDown;

  @NonNull
  public final FrameLayout nextEpisodeFrameImage;

  @NonNull
  public final ImageView nextEpisodeImage;

  @NonNull
  public final TextView nextEpisodeTitle;

  @NonNull
  public final LinearLayout nowAndNextTrickplay;

  @NonNull
  public final ImageButton playbackButton;

  /**
   * The other child binding; the subclass watches it as local field 0, while episodesLayout is
   * field 1.
   */
  @NonNull
  public final PlayerLayoutBinding playerLayout;

  @NonNull
  public final TextView position;

  @NonNull
  public final LinearLayout progressBarPlayer;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ScrubbingView scrubView;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final SkipButtonsView skipButtonView;

  @NonNull
  public final LinearLayout tickPlay;

  @NonNull
  public final AppBarLayout topbarLayout;

  @NonNull
  public final TextView tvSwipe;

  @NonNull
  public final TextView tvSwipeRtl;

  @NonNull
  public final TextView tvTitlePlayer;

  @NonNull
  public final ConstraintLayout video;

  @NonNull
  public final Toolbar videoTopbar;

  /**
   * Parameters follow the fields in alphabetical order, not layout order, and the subclass must
   * pass its casts in exactly this order. Many share a type (seven TextViews, five LinearLayouts,
   * four ImageButtons, three ConstraintLayouts), so swapping two of them still compiles but wires
   * the wrong view to a field.
   */
  protected ActivityVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, LinearLayout backgroundView, SwipeLayout channelsLayout,
      RelativeLayout controlContainerParent, ConstraintLayout controls, LinearLayout dismissContent,
      TextView duration, PlayerEpisodesLayoutBinding episodesLayout, RecyclerView eventsView,
      ImageButton exoFforward, FrameLayout exoOverlay, ImageButton exoRewind,
      FadingEdgeLayout fadingEdgeLayout, Button liveButton, LottieAnimationView loading,
      CustomChannelLogo logo, ConstraintLayout nextEpisode, TextView nextEpisodeCountDown,
      FrameLayout nextEpisodeFrameImage, ImageView nextEpisodeImage, TextView nextEpisodeTitle,
      LinearLayout nowAndNextTrickplay, ImageButton playbackButton, PlayerLayoutBinding playerLayout,
      TextView position, LinearLayout progressBarPlayer, RecyclerView recyclerview,
      ScrubbingView scrubView, SeekBar seekbar, SkipButtonsView skipButtonView,
      LinearLayout tickPlay, AppBarLayout topbarLayout, TextView tvSwipe, TextView tvSwipeRtl,
      TextView tvTitlePlayer, ConstraintLayout video, Toolbar videoTopbar) {
    // _localFieldCount is the number of observable slots the base class keeps;
    // ActivityVideoBindingImpl passes 2, one per child binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.backgroundView = backgroundView;
    this.channelsLayout = channelsLayout;
    this.controlContainerParent = controlContainerParent;
    this.controls = controls;
    this.dismissContent = dismissContent;
    this.duration = duration;
    this.episodesLayout = episodesLayout;
    this.eventsView = eventsView;
    this.exoFforward = exoFforward;
    this.exoOverlay = exoOverlay;
    this.exoRewind = exoRewind;
    this.fadingEdgeLayout = fadingEdgeLayout;
    this.liveButton = liveButton;
    this.loading = loading;
    this.logo = logo;
    this.nextEpisode = nextEpisode;
    this.nextEpisodeCountDown = nextEpisodeCountDown;
    this.nextEpisodeFrameImage = nextEpisodeFrameImage;
    this.nextEpisodeImage = nextEpisodeImage;
    this.nextEpisodeTitle = nextEpisodeTitle;
    this.nowAndNextTrickplay = nowAndNextTrickplay;
    this.playbackButton = playbackButton;
    this.playerLayout = playerLayout;
    this.position = position;
    this.progressBarPlayer = progressBarPlayer;
    this.recyclerview = recyclerview;
    this.scrubView = scrubView;
    this.seekbar = seekbar;
    this.skipButtonView = skipButtonView;
    this.tickPlay = tickPlay;
    this.topbarLayout = topbarLayout;
    this.tvSwipe = tvSwipe;
    this.tvSwipeRtl = tvSwipeRtl;
    this.tvTitlePlayer = tvTitlePlayer;
    this.video = video;
    this.videoTopbar = videoTopbar;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; when false, a non-null root
    // only supplies layout parameters for the inflated root view.
    return ViewDataBinding.<ActivityVideoBinding>inflateInternal(inflater, R.layout.activity_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached until the caller adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the inflated root gets no parent-derived layout parameters.
    return ViewDataBinding.<ActivityVideoBinding>inflateInternal(inflater, R.layout.activity_video, null, false, component);
  }

  public static ActivityVideoBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_video instead of inflating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup for activity_video yielding this binding type.
    return (ActivityVideoBinding)bind(component, view, R.layout.activity_video);
  }
}
