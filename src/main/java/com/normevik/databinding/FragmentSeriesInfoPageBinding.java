/*
 * Holds typed references to every view of fragment_series_info_page, including one nested binding
 * for the included action buttons layout. Static factories inflate that layout or attach to a view
 * already inflated from it. Factories without a component argument look up DataBindingUtil's
 * default component and delegate to the overloads that take one, and those overloads call into
 * ViewDataBinding with this layout's id. With no bindable variables, the class adds nothing beyond
 * the view fields and these factories.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.widgets.CustomExpandableTextView;

public abstract class FragmentSeriesInfoPageBinding extends androidx.databinding.ViewDataBinding {
  /**
   * A binding, not a view: the included action buttons layout's views are reached through it.
   */
  @NonNull
  public final InfoPageActionButtonsLayoutBinding actionButtonsLayout;

  @NonNull
  public final TextView audioOptions;

  @NonNull
  public final RecyclerView audioOptionsRecycler;

  @NonNull
  public final RecyclerView castAndCrewRecycler;

  @NonNull
  public final TextView castAndCrewTitle;

  /**
   * Typed as CustomExpandableTextView, so callers can use that class's own methods without a cast.
   */
  @NonNull
  public final CustomExpandableTextView description;

  @NonNull
  public final RecyclerView episodesListRecycler;

  @NonNull
  public final LinearLayout languageAndSubtitlesContainer;

  @NonNull
  public final RecyclerView liveAndUpcomingRecycler;

  @NonNull
  public final TextView liveAndUpcomingTitle;

  @NonNull
  public final ImageView seasonsDeployableIcon;

  @NonNull
  public final ConstraintLayout seasonsDeployableLayout;

  /**
   * A ListView, unlike the RecyclerView lists around it, so it is fed through a ListView adapter.
   */
  @NonNull
  public final ListView seasonsDeployableList;

  @NonNull
  public final TextView seasonsDeployableTitle;

  @NonNull
  public final RecyclerView similarContentRecycler;

  @NonNull
  public final TextView similarContentTitle;

  @NonNull
  public final TextView subtitlesOptions;

  @NonNull
  public final RecyclerView subtitlesOptionsRecycler;

  /**
   * Takes the three values ViewDataBinding needs, then each view in field order. Six parameters
   * are RecyclerView and six are TextView, so swapping two of the same type would still compile
   * but bind the wrong views.
   */
  protected FragmentSeriesInfoPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, InfoPageActionButtonsLayoutBinding actionButtonsLayout,
      TextView audioOptions, RecyclerView audioOptionsRecycler, RecyclerView castAndCrewRecycler,
      TextView castAndCrewTitle, CustomExpandableTextView description,
      RecyclerView episodesListRecycler, LinearLayout languageAndSubtitlesContainer,
      RecyclerView liveAndUpcomingRecycler, TextView liveAndUpcomingTitle,
      ImageView seasonsDeployableIcon, ConstraintLayout seasonsDeployableLayout,
      ListView seasonsDeployableList, TextView seasonsDeployableTitle,
      RecyclerView similarContentRecycler, TextView similarContentTitle, TextView subtitlesOptions,
      RecyclerView subtitlesOptionsRecycler) {
    // The base class keeps the component and root and reserves one change-listener slot per local
    // field.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonsLayout = actionButtonsLayout;
    this.audioOptions = audioOptions;
    this.audioOptionsRecycler = audioOptionsRecycler;
    this.castAndCrewRecycler = castAndCrewRecycler;
    this.castAndCrewTitle = castAndCrewTitle;
    this.description = description;
    this.episodesListRecycler = episodesListRecycler;
    this.languageAndSubtitlesContainer = languageAndSubtitlesContainer;
    this.liveAndUpcomingRecycler = liveAndUpcomingRecycler;
    this.liveAndUpcomingTitle = liveAndUpcomingTitle;
    this.seasonsDeployableIcon = seasonsDeployableIcon;
    this.seasonsDeployableLayout = seasonsDeployableLayout;
    this.seasonsDeployableList = seasonsDeployableList;
    this.seasonsDeployableTitle = seasonsDeployableTitle;
    this.similarContentRecycler = similarContentRecycler;
    this.similarContentTitle = similarContentTitle;
    this.subtitlesOptions = subtitlesOptions;
    this.subtitlesOptionsRecycler = subtitlesOptionsRecycler;
  }

  /**
   * A non-null root with attachToRoot false only supplies layout parameters; the new root view is
   * not added to it.
   */
  @NonNull
  public static FragmentSeriesInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_series_info_page, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSeriesInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_series_info_page and returns the binding built for it.
    return androidx.databinding.ViewDataBinding.<FragmentSeriesInfoPageBinding>inflateInternal(inflater, com.normevik.R.layout.fragment_series_info_page, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with a null parent and false passed below, so the caller must add the root
   * view itself.
   */
  @NonNull
  public static FragmentSeriesInfoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_series_info_page, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSeriesInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<FragmentSeriesInfoPageBinding>inflateInternal(inflater, com.normevik.R.layout.fragment_series_info_page, null, false, component);
  }

  /**
   * For a view already inflated from fragment_series_info_page; the two-argument overload does the
   * lookup.
   */
  public static FragmentSeriesInfoPageBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentSeriesInfoPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to produce for the view, and the result is
    // cast back to this type.
    return (FragmentSeriesInfoPageBinding)bind(component, view, com.normevik.R.layout.fragment_series_info_page);
  }
}
