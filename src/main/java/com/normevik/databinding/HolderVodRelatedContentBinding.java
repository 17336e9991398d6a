/*
 * Gives typed access to six views of R.layout.holder_vod_related_content, among them the CardView
 * root as vodCard alongside the image, two tag TextViews, a LinearLayout and the title TextView.
 * Instances come from inflating the layout through ViewDataBinding.inflateInternal or from
 * attaching to an existing tree through ViewDataBinding.bind. Overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent(). HolderVodRelatedContentBindingImpl finds
 * the views and calls the constructor.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class HolderVodRelatedContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView programTitle;

  @NonNull
  public final LinearLayout progressAndTitleLayout;

  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView tag2;

  @NonNull
  public final CardView vodCard;

  @NonNull
  public final ImageView vodImageView;

  /**
   * vodCard is the same object as the binding's root view, because
   * HolderVodRelatedContentBindingImpl passes slot 0 for it. _localFieldCount arrives as 0.
   */
  protected HolderVodRelatedContentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView programTitle, LinearLayout progressAndTitleLayout, TextView tag1, TextView tag2, CardView vodCard, ImageView vodImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.programTitle = programTitle;
    this.progressAndTitleLayout = progressAndTitleLayout;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.vodCard = vodCard;
    this.vodImageView = vodImageView;
  }

  @NonNull
  public static HolderVodRelatedContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the result is added to root. With false, a non-null root only lends
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderVodRelatedContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderVodRelatedContentBinding>inflateInternal(inflater, R.layout.holder_vod_related_content, root, attachToRoot, component);
  }

  @NonNull
  public static HolderVodRelatedContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderVodRelatedContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns the hierarchy detached, since no parent is given.
    return ViewDataBinding.<HolderVodRelatedContentBinding>inflateInternal(inflater, R.layout.holder_vod_related_content, null, false, component);
  }

  public static HolderVodRelatedContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderVodRelatedContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from R.layout.holder_vod_related_content.
    return (HolderVodRelatedContentBinding)bind(component, view, R.layout.holder_vod_related_content);
  }
}
