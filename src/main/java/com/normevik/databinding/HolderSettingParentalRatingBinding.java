/*
 * Abstract binding for the holder_setting_parental_rating layout that exposes its two TextViews as
 * public final fields. The static inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. Those overloads
 * call inflateInternal, or bind on an existing view, with this layout's id. The concrete subclass
 * fills the fields through the protected constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class HolderSettingParentalRatingBinding extends ViewDataBinding {
  @NonNull
  public final TextView allowedRatingSetting;

  @NonNull
  public final TextView settingInfoTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the concrete
   * subclass passes 0.
   */
  protected HolderSettingParentalRatingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView allowedRatingSetting, TextView settingInfoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allowedRatingSetting = allowedRatingSetting;
    this.settingInfoTitle = settingInfoTitle;
  }

  @NonNull
  public static HolderSettingParentalRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSettingParentalRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or only uses root for layout
    // parameters.
    return ViewDataBinding.<HolderSettingParentalRatingBinding>inflateInternal(inflater, R.layout.holder_setting_parental_rating, root, attachToRoot, component);
  }

  @NonNull
  public static HolderSettingParentalRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSettingParentalRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view is returned unattached for the
    // caller to place.
    return ViewDataBinding.<HolderSettingParentalRatingBinding>inflateInternal(inflater, R.layout.holder_setting_parental_rating, null, false, component);
  }

  public static HolderSettingParentalRatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderSettingParentalRatingBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must have been inflated from
    // holder_setting_parental_rating.
    return (HolderSettingParentalRatingBinding)bind(component, view, R.layout.holder_setting_parental_rating);
  }
}
