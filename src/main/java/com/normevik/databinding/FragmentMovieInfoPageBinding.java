/*
 * Gives non-null references to the views of fragment_movie_info_page and to the binding of an
 * included action-buttons layout, plus static factories that obtain the binding. The views cover
 * audio and subtitle option lists, cast and crew, similar content, a description and expiration
 * text. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_movie_info_page, and each bind overload ends in the library bind call with the
 * same ID. Those without a component argument use DataBindingUtil.getDefaultComponent(). No
 * bindable variable is declared, so callers use the object only to reach views.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.R;
import com.normevik.widgets.CustomExpandableTextView;

public abstract class FragmentMovieInfoPageBinding extends ViewDataBinding {
  /**
   * A nested binding for the included layout, not a view; its views are reached through it.
   */
  @NonNull
  public final InfoPageActionButtonsLayoutBinding actionButtonsLayout;

  @NonNull
  public final TextView audioOptions;

  @NonNull
  public final RecyclerView audioOptionsRecycler;

  @NonNull
  public final TextView cast;

  @NonNull
  public final RecyclerView castAndCrewRecycler;

  @NonNull
  public final TextView castAndCrewTitle;

  /**
   * Typed as CustomExpandableTextView, so callers can use that widget's own methods without a
   * cast.
   */
  @NonNull
  public final CustomExpandableTextView description;

  @NonNull
  public final TextView expirationInfo;

  @NonNull
  public final LinearLayout languageAndSubtitlesContainer;

  @NonNull
  public final RecyclerView similarContentRecycler;

  @NonNull
  public final TextView similarContentTitle;

  @NonNull
  public final TextView subtitlesOptions;

  @NonNull
  public final RecyclerView subtitlesOptionsRecycler;

  /**
   * Thirteen references arrive in alphabetical field order, not layout order, and the subclass
   * passes each slot entry at the matching parameter position.
   */
  protected FragmentMovieInfoPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, InfoPageActionButtonsLayoutBinding actionButtonsLayout,
      TextView audioOptions, RecyclerView audioOptionsRecycler, TextView cast,
      RecyclerView castAndCrewRecycler, TextView castAndCrewTitle,
      CustomExpandableTextView description, TextView expirationInfo,
      LinearLayout languageAndSubtitlesContainer, RecyclerView similarContentRecycler,
      TextView similarContentTitle, TextView subtitlesOptions,
      RecyclerView subtitlesOptionsRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonsLayout = actionButtonsLayout;
    this.audioOptions = audioOptions;
    this.audioOptionsRecycler = audioOptionsRecycler;
    this.cast = cast;
    this.castAndCrewRecycler = castAndCrewRecycler;
    this.castAndCrewTitle = castAndCrewTitle;
    this.description = description;
    this.expirationInfo = expirationInfo;
    this.languageAndSubtitlesContainer = languageAndSubtitlesContainer;
    this.similarContentRecycler = similarContentRecycler;
    this.similarContentTitle = similarContentTitle;
    this.subtitlesOptions = subtitlesOptions;
    this.subtitlesOptionsRecycler = subtitlesOptionsRecycler;
  }

  @NonNull
  public static FragmentMovieInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMovieInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMovieInfoPageBinding>inflateInternal(inflater, R.layout.fragment_movie_info_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMovieInfoPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the parent is null and attachToRoot is false, so the caller must add the
    // returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMovieInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMovieInfoPageBinding>inflateInternal(inflater, R.layout.fragment_movie_info_page, null, false, component);
  }

  public static FragmentMovieInfoPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMovieInfoPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding registered for
    // R.layout.fragment_movie_info_page.
    return (FragmentMovieInfoPageBinding)bind(component, view, R.layout.fragment_movie_info_page);
  }
}
