/*
 * Typed holder for the fragment_profile layout, exposing nineteen views assigned once by the
 * constructor, two of them nested bindings (layoutCancelButton and toolbarBackButton) for included
 * layouts. It also carries one bindable AppResource variable whose setter is left to the subclass,
 * while the getter reads the stored field. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_profile, using DataBindingUtil's
 * default component when none is passed.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galnevex.common.domain.styles.AppResource;
import com.normevik.R;

public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView allowedArrow;

  @NonNull
  public final ImageView allowedArrowProfileType;

  @NonNull
  public final LinearLayout allowedContent;

  @NonNull
  public final ConstraintLayout allowedContentChild;

  @NonNull
  public final TextView allowedTitle;

  @NonNull
  public final TextView allowedType;

  @NonNull
  public final Button btnSaveChanges;

  @NonNull
  public final LinearLayout deleteProfile;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final EditText etProfile;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  /**
   * A nested binding rather than a view; the included layout's views are reached through it.
   */
  @NonNull
  public final CancelButtonWithTextBinding layoutCancelButton;

  @NonNull
  public final ConstraintLayout profileTypeChild;

  @NonNull
  public final LinearLayout profileTypeLayout;

  @NonNull
  public final TextView profileTypeTitle;

  @NonNull
  public final TextView profileTypeTv;

  @NonNull
  public final ImageView profileUserIcon;

  /**
   * Also a nested binding, for the included toolbar back button layout.
   */
  @NonNull
  public final ToolbarBackButtonBinding toolbarBackButton;

  @Bindable
  protected AppResource mAppResource;

  /**
   * The subclass passes views in this parameter order; a swapped pair of same-typed views, such as
   * guideline3 and guideline4, would still compile but bind the wrong view.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView allowedArrow, ImageView allowedArrowProfileType, LinearLayout allowedContent, ConstraintLayout allowedContentChild, TextView allowedTitle, TextView allowedType, Button btnSaveChanges, LinearLayout deleteProfile, ImageView editIcon, EditText etProfile, Guideline guideline3, Guideline guideline4, CancelButtonWithTextBinding layoutCancelButton, ConstraintLayout profileTypeChild, LinearLayout profileTypeLayout, TextView profileTypeTitle, TextView profileTypeTv, ImageView profileUserIcon, ToolbarBackButtonBinding toolbarBackButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allowedArrow = allowedArrow;
    this.allowedArrowProfileType = allowedArrowProfileType;
    this.allowedContent = allowedContent;
    this.allowedContentChild = allowedContentChild;
    this.allowedTitle = allowedTitle;
    this.allowedType = allowedType;
    this.btnSaveChanges = btnSaveChanges;
    this.deleteProfile = deleteProfile;
    this.editIcon = editIcon;
    this.etProfile = etProfile;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.layoutCancelButton = layoutCancelButton;
    this.profileTypeChild = profileTypeChild;
    this.profileTypeLayout = profileTypeLayout;
    this.profileTypeTitle = profileTypeTitle;
    this.profileTypeTv = profileTypeTv;
    this.profileUserIcon = profileUserIcon;
    this.toolbarBackButton = toolbarBackButton;
  }

  /**
   * Implemented by the subclass; this class only declares the field and reads it back.
   */
  public abstract void setAppResource(@Nullable AppResource appResource);

  @Nullable
  public AppResource getAppResource() {
    // May return null, as the annotation allows.
    return mAppResource;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_profile; root gives layout parameters and attachToRoot decides
    // whether the view is also added to it.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves and casts the binding for a view already inflated from fragment_profile.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
