/*
 * Abstract data binding for the fragment_epg layout. It holds public final references to the
 * layout's views, four of them declared with binding types rather than view types, plus one
 * bindable AppResource that a concrete subclass applies when bindings run. Instances come from the
 * static inflate and bind factories, which pass R.layout.fragment_epg to ViewDataBinding so that
 * it builds the matching subclass and fills the constructor. Callers then reach views through the
 * fields and hand in the resource with setAppResource.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.normevik.R;
import com.normevik.common.ui.VerticalRecyclerView;
import com.normevik.ui.rails.NestedScrollableHost;
import com.galnevex.common.domain.styles.AppResource;

public abstract class FragmentEpgBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout blockView;

  /**
   * channelsView, daysView, epgMiniInfoActions, hoursView and recyclerViewQuickFilter all share
   * the RecyclerView type, so the compiler cannot catch them being swapped in the constructor.
   */
  @NonNull
  public final RecyclerView channelsView;

  /**
   * Declared with the project's NestedScrollableHost type rather than a framework view;
   * eventsLayoutHost below has the same type.
   */
  @NonNull
  public final NestedScrollableHost channelsViewHost;

  @NonNull
  public final ConstraintLayout clEpg;

  @NonNull
  public final RecyclerView daysView;

  @NonNull
  public final TextView emptyChannelList;

  /**
   * Declared with a binding type rather than a view type, as are emptyFavLayout, imageTopbar and
   * liveFilterLayout.
   */
  @NonNull
  public final EmptyContentBinding emptyContent;

  @NonNull
  public final EmptyFavouritesLayoutBinding emptyFavLayout;

  @NonNull
  public final RecyclerView epgMiniInfoActions;

  @NonNull
  public final TextView epgMiniInfoCategory;

  @NonNull
  public final ImageView epgMiniInfoClose;

  /**
   * The epgMiniInfo fields from here down to epgMiniInfoTitle are plain view references, and this
   * class sets no text, image or listener on them.
   */
  @NonNull
  public final LinearLayout epgMiniInfoContainer;

  @NonNull
  public final ImageView epgMiniInfoDatePrLevel;

  @NonNull
  public final TextView epgMiniInfoDatePrLevelText;

  @NonNull
  public final TextView epgMiniInfoDateTime;

  @NonNull
  public final LinearLayout epgMiniInfoDateTimeContainer;

  @NonNull
  public final TextView epgMiniInfoDescription;

  @NonNull
  public final TextView epgMiniInfoLanguageSubtitles;

  @NonNull
  public final ImageView epgMiniInfoPrLevel;

  @NonNull
  public final TextView epgMiniInfoPrLevelText;

  @NonNull
  public final TextView epgMiniInfoTitle;

  @NonNull
  public final Button epgVerCanal;

  @NonNull
  public final ConstraintLayout epgcontainer;

  /**
   * Typed as the project's VerticalRecyclerView, not a plain RecyclerView, so it differs in type
   * from the other lists.
   */
  @NonNull
  public final VerticalRecyclerView eventsLayout;

  @NonNull
  public final NestedScrollableHost eventsLayoutHost;

  /**
   * Typed as FadingEdgeLayout from the com.bosphere fadingedgelayout library.
   */
  @NonNull
  public final FadingEdgeLayout fadingDaysView;

  @NonNull
  public final RecyclerView hoursView;

  @NonNull
  public final ImageView iconGhost;

  @NonNull
  public final ImageView iconState;

  @NonNull
  public final ImageToolbarBinding imageTopbar;

  @NonNull
  public final LinearLayout layoutChannel;

  @NonNull
  public final RelativeLayout layoutQuickFilter;

  @NonNull
  public final EpgFilterLayoutBinding liveFilterLayout;

  @NonNull
  public final ConstraintLayout miniInfoWindow;

  @NonNull
  public final TextView notAvailableText;

  @NonNull
  public final RelativeLayout nowButton;

  @NonNull
  public final ImageView nowIcon;

  @NonNull
  public final RecyclerView recyclerViewQuickFilter;

  @NonNull
  public final LinearLayout stbAvailable;

  @NonNull
  public final ImageView stbAvailableIcon;

  /**
   * Typed as a bare View, the broadest type among these fields.
   */
  @NonNull
  public final View touchView;

  @NonNull
  public final FrameLayout verticalBar;

  @NonNull
  public final ImageView verticalBarIndicator;

  @Bindable
  protected AppResource mAppResource;

  /**
   * Every parameter is positional and follows the field order, which runs in ASCII name order
   * (epgVerCanal before epgcontainer). A subclass must pass them in exactly this order, and
   * because several share a type, a slip still compiles.
   */
  protected FragmentEpgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout blockView, RecyclerView channelsView, NestedScrollableHost channelsViewHost,
      ConstraintLayout clEpg, RecyclerView daysView, TextView emptyChannelList,
      EmptyContentBinding emptyContent, EmptyFavouritesLayoutBinding emptyFavLayout,
      RecyclerView epgMiniInfoActions, TextView epgMiniInfoCategory, ImageView epgMiniInfoClose,
      LinearLayout epgMiniInfoContainer, ImageView epgMiniInfoDatePrLevel,
      TextView epgMiniInfoDatePrLevelText, TextView epgMiniInfoDateTime,
      LinearLayout epgMiniInfoDateTimeContainer, TextView epgMiniInfoDescription,
      TextView epgMiniInfoLanguageSubtitles, ImageView epgMiniInfoPrLevel,
      TextView epgMiniInfoPrLevelText, TextView epgMiniInfoTitle, Button epgVerCanal,
      ConstraintLayout epgcontainer, VerticalRecyclerView eventsLayout,
      NestedScrollableHost eventsLayoutHost, FadingEdgeLayout fadingDaysView,
      RecyclerView hoursView, ImageView iconGhost, ImageView iconState,
      ImageToolbarBinding imageTopbar, LinearLayout layoutChannel, RelativeLayout layoutQuickFilter,
      EpgFilterLayoutBinding liveFilterLayout, ConstraintLayout miniInfoWindow,
      TextView notAvailableText, RelativeLayout nowButton, ImageView nowIcon,
      RecyclerView recyclerViewQuickFilter, LinearLayout stbAvailable, ImageView stbAvailableIcon,
      View touchView, FrameLayout verticalBar, ImageView verticalBarIndicator) {
    // Java requires this call first, so none of the view fields below are set yet while
    // ViewDataBinding's constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.blockView = blockView;
    this.channelsView = channelsView;
    this.channelsViewHost = channelsViewHost;
    this.clEpg = clEpg;
    this.daysView = daysView;
    this.emptyChannelList = emptyChannelList;
    this.emptyContent = emptyContent;
    this.emptyFavLayout = emptyFavLayout;
    this.epgMiniInfoActions = epgMiniInfoActions;
    this.epgMiniInfoCategory = epgMiniInfoCategory;
    this.epgMiniInfoClose = epgMiniInfoClose;
    this.epgMiniInfoContainer = epgMiniInfoContainer;
    this.epgMiniInfoDatePrLevel = epgMiniInfoDatePrLevel;
    this.epgMiniInfoDatePrLevelText = epgMiniInfoDatePrLevelText;
    this.epgMiniInfoDateTime = epgMiniInfoDateTime;
    this.epgMiniInfoDateTimeContainer = epgMiniInfoDateTimeContainer;
    this.epgMiniInfoDescription = epgMiniInfoDescription;
    this.epgMiniInfoLanguageSubtitles = epgMiniInfoLanguageSubtitles;
    this.epgMiniInfoPrLevel = epgMiniInfoPrLevel;
    this.epgMiniInfoPrLevelText = epgMiniInfoPrLevelText;
    this.epgMiniInfoTitle = epgMiniInfoTitle;
    this.epgVerCanal = epgVerCanal;
    this.epgcontainer = epgcontainer;
    this.eventsLayout = eventsLayout;
    this.eventsLayoutHost = eventsLayoutHost;
    this.fadingDaysView = fadingDaysView;
    this.hoursView = hoursView;
    this.iconGhost = iconGhost;
    this.iconState = iconState;
    this.imageTopbar = imageTopbar;
    this.layoutChannel = layoutChannel;
    this.layoutQuickFilter = layoutQuickFilter;
    this.liveFilterLayout = liveFilterLayout;
    this.miniInfoWindow = miniInfoWindow;
    this.notAvailableText = notAvailableText;
    this.nowButton = nowButton;
    this.nowIcon = nowIcon;
    this.recyclerViewQuickFilter = recyclerViewQuickFilter;
    this.stbAvailable = stbAvailable;
    this.stbAvailableIcon = stbAvailableIcon;
    this.touchView = touchView;
    this.verticalBar = verticalBar;
    this.verticalBarIndicator = verticalBarIndicator;
  }

  /**
   * Only declared here; applying the resource to views is left to the concrete subclass.
   */
  public abstract void setAppResource(@Nullable AppResource appResource);

  @Nullable
  public AppResource getAppResource() {
    return mAppResource;
  }

  /**
   * Uses DataBindingUtil's default component, so any project-wide component set there applies.
   */
  @NonNull
  public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_epg under root, attaching it when attachToRoot is
    // true, and returns the binding built for it.
    return ViewDataBinding.<FragmentEpgBinding>inflateInternal(inflater, R.layout.fragment_epg, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree comes back detached and its root's layout
    // parameters are not derived from any parent.
    return ViewDataBinding.<FragmentEpgBinding>inflateInternal(inflater, R.layout.fragment_epg, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static FragmentEpgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEpgBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding created for the view, and the cast assumes the view is the
    // root of fragment_epg.
    return (FragmentEpgBinding)bind(component, view, R.layout.fragment_epg);
  }
}
