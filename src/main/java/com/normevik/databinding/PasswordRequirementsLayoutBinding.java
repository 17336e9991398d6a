/*
 * Gives typed access to password_requirements_layout, exposing three ImageViews named
 * firstRequirementDot, secondRequirementDot and thirdRequirementDot. The factories either inflate
 * the layout through ViewDataBinding.inflateInternal or wrap an already inflated root through
 * ViewDataBinding.bind. The overloads that lack a component argument pass DataBindingUtil's
 * default.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class PasswordRequirementsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView firstRequirementDot;

  @NonNull
  public final ImageView secondRequirementDot;

  @NonNull
  public final ImageView thirdRequirementDot;

  /**
   * The subclass passes the dots already cast, in first, second, third order, and each is kept in
   * a final field.
   */
  protected PasswordRequirementsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView firstRequirementDot, ImageView secondRequirementDot, ImageView thirdRequirementDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstRequirementDot = firstRequirementDot;
    this.secondRequirementDot = secondRequirementDot;
    this.thirdRequirementDot = thirdRequirementDot;
  }

  @NonNull
  public static PasswordRequirementsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PasswordRequirementsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is non-null, the inflated root takes its layout parameters from it, whether or not
    // attachToRoot also adds it.
    return ViewDataBinding.<PasswordRequirementsLayoutBinding>inflateInternal(inflater, R.layout.password_requirements_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PasswordRequirementsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PasswordRequirementsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Here the root is detached and has no parent to resolve layout parameters, so the caller must
    // attach it.
    return ViewDataBinding.<PasswordRequirementsLayoutBinding>inflateInternal(inflater, R.layout.password_requirements_layout, null, false, component);
  }

  public static PasswordRequirementsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PasswordRequirementsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of password_requirements_layout.
    return (PasswordRequirementsLayoutBinding)bind(component, view, R.layout.password_requirements_layout);
  }
}
