/*
 * Binds the holder_more_profiles layout, exposing the root LinearLayout as moreProfilesContainer
 * plus a CardView, an ImageView and a TextView found by id. The static inflate overloads inflate
 * this layout through ViewDataBinding.inflateInternal. The bind overloads wrap a view already
 * inflated from it. Overloads without a component pass DataBindingUtil.getDefaultComponent(). The
 * protected constructor sets all four final fields once, taking them in alphabetical order of
 * field name from views the Impl subclass mapped.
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

public abstract class HolderMoreProfilesBinding extends ViewDataBinding {
  /**
   * The view with id holder_text_name, taken from slot 3 of the Impl subclass's bindings array.
   */
  @NonNull
  public final TextView holderTextName;

  /**
   * The view with id imageView, taken from slot 2.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * The view with id more_profiles_card, taken from slot 1.
   */
  @NonNull
  public final CardView moreProfilesCard;

  /**
   * The layout's root, taken from slot 0; it is the only field not found by id.
   */
  @NonNull
  public final LinearLayout moreProfilesContainer;

  protected HolderMoreProfilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView holderTextName, ImageView imageView, CardView moreProfilesCard,
      LinearLayout moreProfilesContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.holderTextName = holderTextName;
    this.imageView = imageView;
    this.moreProfilesCard = moreProfilesCard;
    this.moreProfilesContainer = moreProfilesContainer;
  }

  @NonNull
  public static HolderMoreProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static HolderMoreProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<HolderMoreProfilesBinding>inflateInternal(inflater, R.layout.holder_more_profiles, root, attachToRoot, component);
  }

  @NonNull
  public static HolderMoreProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static HolderMoreProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to supply layout parameters.
    return ViewDataBinding.<HolderMoreProfilesBinding>inflateInternal(inflater, R.layout.holder_more_profiles, null, false, component);
  }

  public static HolderMoreProfilesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static HolderMoreProfilesBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes holder_more_profiles' id so the base bind maps the view as that layout before the
    // cast.
    return (HolderMoreProfilesBinding)bind(component, view, R.layout.holder_more_profiles);
  }
}
