/*
 * Provides typed access to the four views of the holder_profile layout: a CardView, a profile
 * ImageView, an edit ImageView and a name TextView. The static inflate overloads either call
 * inflateInternal with holder_profile or add DataBindingUtil's default component and forward. bind
 * wraps an already inflated view. A subclass resolves the views and passes them to the protected
 * constructor, the only place the final fields get their values.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class HolderProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final TextView holderTextName;

  @NonNull
  public final ImageView imageProfile;

  @NonNull
  public final CardView profileCard;

  /**
   * Parameters are in field-name order (editIcon, holderTextName, imageProfile, profileCard), not
   * the order the layout registers them, so the subclass must map each slot by name.
   */
  protected HolderProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView editIcon, TextView holderTextName, ImageView imageProfile, CardView profileCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editIcon = editIcon;
    this.holderTextName = holderTextName;
    this.imageProfile = imageProfile;
    this.profileCard = profileCard;
  }

  @NonNull
  public static HolderProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the view is added to root; if false, root only supplies layout
    // parameters.
    return ViewDataBinding.<HolderProfileBinding>inflateInternal(inflater, R.layout.holder_profile, root, attachToRoot, component);
  }

  @NonNull
  public static HolderProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the view stays detached and gets no container layout
    // parameters.
    return ViewDataBinding.<HolderProfileBinding>inflateInternal(inflater, R.layout.holder_profile, null, false, component);
  }

  public static HolderProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from holder_profile.
    return (HolderProfileBinding)bind(component, view, R.layout.holder_profile);
  }
}
