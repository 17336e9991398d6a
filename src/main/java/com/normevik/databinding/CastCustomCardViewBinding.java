/*
 * Declares typed view fields for the cast card layout and the static factories that produce a
 * binding for it. Every inflate overload ends in inflateInternal with
 * R.layout.cast_custom_card_view, and every bind overload binds an existing view of that same
 * layout; the forms without a component fill in DataBindingUtil's default one. Finding the views
 * is left to a subclass, which hands them to the protected constructor.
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

public abstract class CastCustomCardViewBinding extends ViewDataBinding {
  @NonNull
  public final CardView castCard;

  @NonNull
  public final ImageView castImageView;

  @NonNull
  public final LinearLayout castInfoContainer;

  @NonNull
  public final TextView castNameText;

  @NonNull
  public final TextView castRoleText;

  /**
   * _localFieldCount tells the base class how many observable fields it must watch; each view
   * argument is stored unchanged as a final field.
   */
  protected CastCustomCardViewBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView castCard, ImageView castImageView, LinearLayout castInfoContainer, TextView castNameText, TextView castRoleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.castCard = castCard;
    this.castImageView = castImageView;
    this.castInfoContainer = castInfoContainer;
    this.castNameText = castNameText;
    this.castRoleText = castRoleText;
  }

  @NonNull
  public static CastCustomCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only lends layout parameters and the inflated card is not added
   * to it.
   */
  @NonNull
  @Deprecated
  public static CastCustomCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CastCustomCardViewBinding>inflateInternal(inflater, R.layout.cast_custom_card_view, root, attachToRoot, component);
  }

  @NonNull
  public static CastCustomCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent and false mean the card is inflated detached, with no parent layout parameters.
   */
  @NonNull
  @Deprecated
  public static CastCustomCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CastCustomCardViewBinding>inflateInternal(inflater, R.layout.cast_custom_card_view, null, false, component);
  }

  /**
   * view must be the root of a cast_custom_card_view layout.
   */
  public static CastCustomCardViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CastCustomCardViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (CastCustomCardViewBinding)bind(component, view, R.layout.cast_custom_card_view);
  }
}
