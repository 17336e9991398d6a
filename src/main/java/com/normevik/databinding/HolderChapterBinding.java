/*
 * Exposes the three views of the holder_chapter layout: a description, a title and an image. Its
 * static methods inflate that layout or bind an already-inflated view. Overloads without a
 * component supply DataBindingUtil.getDefaultComponent(), and all of them pass
 * R.layout.holder_chapter to ViewDataBinding.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class HolderChapterBinding extends ViewDataBinding {
  @NonNull
  public final TextView assetDescription;

  @NonNull
  public final TextView assetTitle;

  @NonNull
  public final ImageView episodeImage;

  /**
   * The two TextView parameters are told apart only by position, so assetDescription must come
   * before assetTitle.
   */
  protected HolderChapterBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView assetDescription, TextView assetTitle, ImageView episodeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetDescription = assetDescription;
    this.assetTitle = assetTitle;
    this.episodeImage = episodeImage;
  }

  /**
   * When attachToRoot is false, root only provides layout parameters. When it is true, the new
   * view is added to root.
   */
  @NonNull
  public static HolderChapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderChapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderChapterBinding>inflateInternal(inflater, R.layout.holder_chapter, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is detached and has no container layout parameters.
   */
  @NonNull
  public static HolderChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderChapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderChapterBinding>inflateInternal(inflater, R.layout.holder_chapter, null, false, component);
  }

  /**
   * Wraps a view already inflated from holder_chapter, using the default component.
   */
  public static HolderChapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderChapterBinding bind(@NonNull View view, @Nullable Object component) {
    return (HolderChapterBinding)bind(component, view, R.layout.holder_chapter);
  }
}
