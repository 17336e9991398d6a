/*
 * Inflates or binds filter_custom_card_view and exposes its CardView, ImageView and TextView as
 * final fields. Overloads without a component substitute DataBindingUtil.getDefaultComponent() and
 * forward to the overloads that take one. Those pass R.layout.filter_custom_card_view to
 * ViewDataBinding, which creates the concrete subclass. That subclass supplies the three mapped
 * views to the constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.cardview.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class FilterCustomCardViewBinding extends ViewDataBinding {
  /**
   * The subclass passes the mapped root in this slot, so this card is the binding's root view.
   */
  @NonNull
  public final CardView filterCard;

  @NonNull
  public final ImageView mainImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Fields are assigned in parameter order. A caller must pass the card, image and title in that
   * order, because ImageView and TextView are distinct types but the CardView could be mixed up
   * with other container views.
   */
  protected FilterCustomCardViewBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView filterCard, ImageView mainImageView, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterCard = filterCard;
    this.mainImageView = mainImageView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static FilterCustomCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterCustomCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If root is given, LayoutInflater takes layout params from it and attaches the view only when
    // attachToRoot is true.
    return ViewDataBinding.<FilterCustomCardViewBinding>inflateInternal(inflater, R.layout.filter_custom_card_view, root, attachToRoot, component);
  }

  @NonNull
  public static FilterCustomCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterCustomCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned card is detached.
    return ViewDataBinding.<FilterCustomCardViewBinding>inflateInternal(inflater, R.layout.filter_custom_card_view, null, false, component);
  }

  public static FilterCustomCardViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilterCustomCardViewBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of a filter_custom_card_view inflation, since the layout id decides
    // which binding class is made.
    return (FilterCustomCardViewBinding)bind(component, view, R.layout.filter_custom_card_view);
  }
}
