/*
 * Gives typed access to the views of the activity_chapter_info layout, including two
 * RecyclerViews, a RatingBar and a Button, plus one bindable AppResource variable. Subclasses
 * receive the resolved views in the constructor and implement setAppResource, while getAppResource
 * reads back the stored value. The inflate overloads build a new view tree from the layout and
 * bind attaches to an existing one; the overloads without a component argument forward
 * DataBindingUtil's default component.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.galnevex.common.domain.styles.AppResource;
import com.normevik.R;

public abstract class ActivityChapterInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView assetInfoImage;

  @NonNull
  public final TextView cast;

  @NonNull
  public final TextView expire;

  @NonNull
  public final TextView expireDate;

  @NonNull
  public final TextView infoExtra;

  @NonNull
  public final ImageView infoPrLevelIcon;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final RecyclerView options;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final Button seeButton;

  @NonNull
  public final RecyclerView similarContentRecycler;

  @NonNull
  public final TextView similarContentTitle;

  @NonNull
  public final TextView text;

  /**
   * The implementation's setVariable routes values passed under BR.appResource into this field
   * through setAppResource.
   */
  @Bindable
  protected AppResource mAppResource;

  /**
   * Views arrive in alphabetical field order, not layout order; ActivityChapterInfoBindingImpl
   * maps them from its bindings array.
   */
  protected ActivityChapterInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView assetInfoImage, TextView cast, TextView expire, TextView expireDate, TextView infoExtra, ImageView infoPrLevelIcon, TextView infoTitle, RecyclerView options, RatingBar rating, Button seeButton, RecyclerView similarContentRecycler, TextView similarContentTitle, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetInfoImage = assetInfoImage;
    this.cast = cast;
    this.expire = expire;
    this.expireDate = expireDate;
    this.infoExtra = infoExtra;
    this.infoPrLevelIcon = infoPrLevelIcon;
    this.infoTitle = infoTitle;
    this.options = options;
    this.rating = rating;
    this.seeButton = seeButton;
    this.similarContentRecycler = similarContentRecycler;
    this.similarContentTitle = similarContentTitle;
    this.text = text;
  }

  /**
   * The implementation in ActivityChapterInfoBindingImpl stores the field without setting a dirty
   * flag or requesting a rebind.
   */
  public abstract void setAppResource(@Nullable AppResource appResource);

  @Nullable
  public AppResource getAppResource() {
    // Null until setAppResource or setVariable supplies a value.
    return mAppResource;
  }

  @NonNull
  public static ActivityChapterInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout params for the new view; the view is added to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChapterInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChapterInfoBinding>inflateInternal(inflater, R.layout.activity_chapter_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChapterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChapterInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the returned root is detached and gets no layout params from a container.
    return ViewDataBinding.<ActivityChapterInfoBinding>inflateInternal(inflater, R.layout.activity_chapter_info, null, false, component);
  }

  /**
   * view should be the root of an already inflated activity_chapter_info layout.
   */
  public static ActivityChapterInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChapterInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChapterInfoBinding)bind(component, view, R.layout.activity_chapter_info);
  }
}
