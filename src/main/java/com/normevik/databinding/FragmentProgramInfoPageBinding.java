/*
 * Declares typed handles for the program info page layout and the static entry points that inflate
 * it or bind an existing view to it. Each public field is final and is set once by the subclass
 * constructor from the mapped view tree. The inflate and bind overloads without a component
 * argument fetch DataBindingUtil's default component and delegate to the deprecated variants. Only
 * those variants pass R.layout.fragment_program_info_page to the base class.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.R;
import com.normevik.widgets.CustomExpandableTextView;

public abstract class FragmentProgramInfoPageBinding extends ViewDataBinding {
  @NonNull
  public final InfoPageProgramActionButtonsLayoutBinding actionButtonsLayout;

  @NonNull
  public final TextView audioOptions;

  @NonNull
  public final RecyclerView audioOptionsRecycler;

  @NonNull
  public final RecyclerView castAndCrewRecycler;

  @NonNull
  public final TextView castAndCrewTitle;

  @NonNull
  public final CustomExpandableTextView description;

  @NonNull
  public final LinearLayout languageAndSubtitlesContainer;

  @NonNull
  public final TextView notAvailableText;

  @NonNull
  public final RecyclerView similarContentRecycler;

  @NonNull
  public final TextView similarContentTitle;

  @NonNull
  public final LinearLayout stbAvailable;

  @NonNull
  public final ImageView stbAvailableIcon;

  @NonNull
  public final TextView subtitlesOptions;

  @NonNull
  public final RecyclerView subtitlesOptionsRecycler;

  /**
   * _localFieldCount is how many observable slots the base class reserves;
   * FragmentProgramInfoPageBindingImpl passes 1 here, for the included action-buttons binding.
   */
  protected FragmentProgramInfoPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InfoPageProgramActionButtonsLayoutBinding actionButtonsLayout, TextView audioOptions,
      RecyclerView audioOptionsRecycler, RecyclerView castAndCrewRecycler, TextView castAndCrewTitle,
      CustomExpandableTextView description, LinearLayout languageAndSubtitlesContainer,
      TextView notAvailableText, RecyclerView similarContentRecycler, TextView similarContentTitle,
      LinearLayout stbAvailable, ImageView stbAvailableIcon, TextView subtitlesOptions,
      RecyclerView subtitlesOptionsRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonsLayout = actionButtonsLayout;
    this.audioOptions = audioOptions;
    this.audioOptionsRecycler = audioOptionsRecycler;
    this.castAndCrewRecycler = castAndCrewRecycler;
    this.castAndCrewTitle = castAndCrewTitle;
    this.description = description;
    this.languageAndSubtitlesContainer = languageAndSubtitlesContainer;
    this.notAvailableText = notAvailableText;
    this.similarContentRecycler = similarContentRecycler;
    this.similarContentTitle = similarContentTitle;
    this.stbAvailable = stbAvailable;
    this.stbAvailableIcon = stbAvailableIcon;
    this.subtitlesOptions = subtitlesOptions;
    this.subtitlesOptionsRecycler = subtitlesOptionsRecycler;
  }

  @NonNull
  public static FragmentProgramInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which stays null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProgramInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with root as parent, attaching it only when attachToRoot
    // is true, and returns the binding built for the inflated tree.
    return ViewDataBinding.<FragmentProgramInfoPageBinding>inflateInternal(inflater, R.layout.fragment_program_info_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProgramInfoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProgramInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the inflated root is left detached and gets no layout
    // params from a parent.
    return ViewDataBinding.<FragmentProgramInfoPageBinding>inflateInternal(inflater, R.layout.fragment_program_info_page, null, false, component);
  }

  public static FragmentProgramInfoPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProgramInfoPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of fragment_program_info_page, since the base bind
    // picks the binding by that layout id.
    return (FragmentProgramInfoPageBinding)bind(component, view, R.layout.fragment_program_info_page);
  }
}
