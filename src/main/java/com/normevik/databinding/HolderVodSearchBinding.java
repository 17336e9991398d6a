/*
 * Gives typed access to the vodImageView ImageView and the tag1 and tag2 TextViews of
 * R.layout.holder_vod_search, obtained by inflating that layout or by attaching to a tree already
 * inflated from it. Each inflate overload ends in ViewDataBinding.inflateInternal and each bind
 * overload ends in ViewDataBinding.bind. DataBindingUtil.getDefaultComponent() is supplied when no
 * component is passed. HolderVodSearchBindingImpl finds the views and calls the constructor.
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

public abstract class HolderVodSearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView tag2;

  @NonNull
  public final ImageView vodImageView;

  /**
   * Stores the three views. The 0 that HolderVodSearchBindingImpl passes as _localFieldCount means
   * no observable fields are watched.
   */
  protected HolderVodSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tag1, TextView tag2, ImageView vodImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.vodImageView = vodImageView;
  }

  @NonNull
  public static HolderVodSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderVodSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderVodSearchBinding>inflateInternal(inflater, R.layout.holder_vod_search, root, attachToRoot, component);
  }

  @NonNull
  public static HolderVodSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderVodSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns the CardView root detached.
    return ViewDataBinding.<HolderVodSearchBinding>inflateInternal(inflater, R.layout.holder_vod_search, null, false, component);
  }

  public static HolderVodSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderVodSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from R.layout.holder_vod_search.
    return (HolderVodSearchBinding)bind(component, view, R.layout.holder_vod_search);
  }
}
