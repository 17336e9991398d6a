/*
 * Exposes the one text view of the item_season_dropdown layout and the static entry points that
 * create or attach a binding for it. Every inflate overload ends in inflateInternal with that
 * layout's resource id, and both bind overloads hand an existing view to the base class lookup.
 * Overloads without a component pass DataBindingUtil's default one. A subclass supplies the view
 * through the protected constructor.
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

public abstract class ItemSeasonDropdownBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view found for this layout, and final afterwards.
   */
  @NonNull
  public final TextView dropdownText;

  protected ItemSeasonDropdownBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dropdownText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dropdownText = dropdownText;
  }

  @NonNull
  public static ItemSeasonDropdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSeasonDropdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSeasonDropdownBinding>inflateInternal(inflater, R.layout.item_season_dropdown, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSeasonDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSeasonDropdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<ItemSeasonDropdownBinding>inflateInternal(inflater, R.layout.item_season_dropdown, null, false, component);
  }

  public static ItemSeasonDropdownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSeasonDropdownBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from item_season_dropdown.
    return (ItemSeasonDropdownBinding)bind(component, view, R.layout.item_season_dropdown);
  }
}
