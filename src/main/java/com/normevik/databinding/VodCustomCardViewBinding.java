/*
 * Gives typed access to the nine named views of the vod_custom_card_view layout: the card, its
 * frame, the main and extra images, two tags, a lock icon, and the title row with its text. The
 * binding is created either by inflating the layout or by attaching to a view already inflated
 * from it. Each overload without a component passes DataBindingUtil's default component to the
 * matching @Deprecated overload, which hands the layout id to ViewDataBinding. Subclasses set
 * every field once, through the protected constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;
import com.normevik.widgets.TopCropImageView;

public abstract class VodCustomCardViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView lockTag;

  @NonNull
  public final TopCropImageView mainImage;

  @NonNull
  public final ImageView mainImageMoreAsset;

  @NonNull
  public final TextView programTitle;

  @NonNull
  public final LinearLayout progressAndTitleLayout;

  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView tag2;

  /**
   * The CardView that is the layout's root view.
   */
  @NonNull
  public final CardView vodCard;

  @NonNull
  public final FrameLayout vodCardLayout;

  /**
   * The views arrive already found, so each field is final and never reassigned. _localFieldCount
   * is the number of observable fields the subclass tracks.
   */
  protected VodCustomCardViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView lockTag, TopCropImageView mainImage, ImageView mainImageMoreAsset, TextView programTitle, LinearLayout progressAndTitleLayout, TextView tag1, TextView tag2, CardView vodCard, FrameLayout vodCardLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lockTag = lockTag;
    this.mainImage = mainImage;
    this.mainImageMoreAsset = mainImageMoreAsset;
    this.programTitle = programTitle;
    this.progressAndTitleLayout = progressAndTitleLayout;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.vodCard = vodCard;
    this.vodCardLayout = vodCardLayout;
  }

  @NonNull
  public static VodCustomCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false the card is not added to root, though a non-null root still
    // supplies its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VodCustomCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VodCustomCardViewBinding>inflateInternal(inflater, R.layout.vod_custom_card_view, root, attachToRoot, component);
  }

  @NonNull
  public static VodCustomCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VodCustomCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the card gets no layout params from a
    // container.
    return ViewDataBinding.<VodCustomCardViewBinding>inflateInternal(inflater, R.layout.vod_custom_card_view, null, false, component);
  }

  public static VodCustomCardViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VodCustomCardViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of vod_custom_card_view.
    return (VodCustomCardViewBinding)bind(component, view, R.layout.vod_custom_card_view);
  }
}
