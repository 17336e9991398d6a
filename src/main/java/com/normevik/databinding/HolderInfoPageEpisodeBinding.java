/*
 * Gives code final references to the eleven named views of the holder_info_page_episode layout:
 * six images, three texts and two linear layouts. Static inflate overloads build the tree from the
 * layout id, and bind overloads wrap an existing one. The non-deprecated forms only add
 * DataBindingUtil's default component before forwarding to the deprecated forms, which make the
 * single ViewDataBinding call. A subclass passes the located views to the protected constructor.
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
import com.normevik.R;

public abstract class HolderInfoPageEpisodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addToMyListButton;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final TextView episodeDuration;

  @NonNull
  public final TextView episodeNumber;

  @NonNull
  public final LinearLayout episodeNumberTag;

  @NonNull
  public final ImageView episodeThumbnail;

  @NonNull
  public final TextView episodeTitle;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView liveIcon;

  @NonNull
  public final ImageView playbackButton;

  @NonNull
  public final ImageView recordingStateIcon;

  /**
   * Eleven views arrive in alphabetical field order, addToMyListButton first and
   * recordingStateIcon last, so a subclass must line them up by name and type rather than by their
   * position in the layout.
   */
  protected HolderInfoPageEpisodeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView addToMyListButton, ImageView downloadButton, TextView episodeDuration, TextView episodeNumber, LinearLayout episodeNumberTag, ImageView episodeThumbnail, TextView episodeTitle, LinearLayout infoLayout, ImageView liveIcon, ImageView playbackButton, ImageView recordingStateIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToMyListButton = addToMyListButton;
    this.downloadButton = downloadButton;
    this.episodeDuration = episodeDuration;
    this.episodeNumber = episodeNumber;
    this.episodeNumberTag = episodeNumberTag;
    this.episodeThumbnail = episodeThumbnail;
    this.episodeTitle = episodeTitle;
    this.infoLayout = infoLayout;
    this.liveIcon = liveIcon;
    this.playbackButton = playbackButton;
    this.recordingStateIcon = recordingStateIcon;
  }

  @NonNull
  public static HolderInfoPageEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object and may be null; root and attachToRoot pass straight to the
   * library, which attaches the tree only when the flag is true.
   */
  @NonNull
  @Deprecated
  public static HolderInfoPageEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderInfoPageEpisodeBinding>inflateInternal(inflater, R.layout.holder_info_page_episode, root, attachToRoot, component);
  }

  @NonNull
  public static HolderInfoPageEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent given, the tree is never attached here and its top view gets no parent layout
   * params.
   */
  @NonNull
  @Deprecated
  public static HolderInfoPageEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderInfoPageEpisodeBinding>inflateInternal(inflater, R.layout.holder_info_page_episode, null, false, component);
  }

  public static HolderInfoPageEpisodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderInfoPageEpisodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (HolderInfoPageEpisodeBinding)bind(component, view, R.layout.holder_info_page_episode);
  }
}
