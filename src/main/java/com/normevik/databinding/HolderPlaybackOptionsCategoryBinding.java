/*
 * Gives typed access to the three views of the holder_playback_options_category layout: a section
 * title, a setting title and a LinearLayout container for settings. The static inflate overloads
 * either inflate that layout directly through inflateInternal or forward to the overload that adds
 * DataBindingUtil's default component. bind wraps a view that is already inflated. A concrete
 * subclass resolves the views and passes them to the protected constructor, which is the only
 * place the final fields are set.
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
import com.normevik.R;

public abstract class HolderPlaybackOptionsCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final LinearLayout settingContent;

  @NonNull
  public final TextView settingTitle;

  /**
   * Parameters come in field-name order, not layout order, so the subclass must pick each view
   * from the matching bindings slot; _localFieldCount tells the parent how many observable fields
   * to track.
   */
  protected HolderPlaybackOptionsCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView sectionTitle, LinearLayout settingContent, TextView settingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionTitle = sectionTitle;
    this.settingContent = settingContent;
    this.settingTitle = settingTitle;
  }

  @NonNull
  public static HolderPlaybackOptionsCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component, which may be null if none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderPlaybackOptionsCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // added to it.
    return ViewDataBinding.<HolderPlaybackOptionsCategoryBinding>inflateInternal(inflater, R.layout.holder_playback_options_category, root, attachToRoot, component);
  }

  @NonNull
  public static HolderPlaybackOptionsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderPlaybackOptionsCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached.
    return ViewDataBinding.<HolderPlaybackOptionsCategoryBinding>inflateInternal(inflater, R.layout.holder_playback_options_category, null, false, component);
  }

  public static HolderPlaybackOptionsCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderPlaybackOptionsCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when view was inflated from holder_playback_options_category.
    return (HolderPlaybackOptionsCategoryBinding)bind(component, view, R.layout.holder_playback_options_category);
  }
}
