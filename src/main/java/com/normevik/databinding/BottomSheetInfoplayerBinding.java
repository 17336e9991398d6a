/*
 * Gives named access to the views of the bottom_sheet_infoplayer layout. These are a close
 * ImageButton, TextViews for title, description, creators and cast, and the LinearLayouts that
 * group them. Each inflate overload builds a new tree from that layout, and bind wraps an existing
 * one. The overloads without a component pass DataBindingUtil's default component on to the
 * deprecated overloads, which do the work through ViewDataBinding.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class BottomSheetInfoplayerBinding extends ViewDataBinding {
  @NonNull
  public final TextView castInfo;

  @NonNull
  public final LinearLayout castLayout;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView creatorsInfo;

  @NonNull
  public final LinearLayout creatorsLayout;

  @NonNull
  public final TextView descriptionAsset;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView titleAsset;

  /**
   * The parameters come in alphabetical order by field name, not in the order the views appear in
   * the layout. A subclass must pass its views in this exact order, because several share a type,
   * so a swap of castInfo and creatorsInfo, both TextViews, would still compile.
   */
  protected BottomSheetInfoplayerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView castInfo, LinearLayout castLayout, ImageButton close, TextView creatorsInfo, LinearLayout creatorsLayout, TextView descriptionAsset, LinearLayout parentLayout, TextView titleAsset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.castInfo = castInfo;
    this.castLayout = castLayout;
    this.close = close;
    this.creatorsInfo = creatorsInfo;
    this.creatorsLayout = creatorsLayout;
    this.descriptionAsset = descriptionAsset;
    this.parentLayout = parentLayout;
    this.titleAsset = titleAsset;
  }

  @NonNull
  public static BottomSheetInfoplayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetInfoplayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false keeps the new tree detached; root then only provides layout parameters.
    return ViewDataBinding.<BottomSheetInfoplayerBinding>inflateInternal(inflater, R.layout.bottom_sheet_infoplayer, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetInfoplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetInfoplayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetInfoplayerBinding>inflateInternal(inflater, R.layout.bottom_sheet_infoplayer, null, false, component);
  }

  public static BottomSheetInfoplayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetInfoplayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding type built for the view, so the cast succeeds.
    return (BottomSheetInfoplayerBinding)bind(component, view, R.layout.bottom_sheet_infoplayer);
  }
}
