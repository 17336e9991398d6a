/*
 * Typed holder for the fragment_pin_edition layout: it exposes two buttons, a title TextView and
 * the nested binding of the included pin layout, all assigned once by the constructor. Each static
 * inflate or bind overload funnels into ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_pin_edition, using DataBindingUtil's default component when none is given.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class FragmentPinEditionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnDelete;

  /**
   * A nested binding rather than a view, so the included layout's views are reached through it.
   */
  @NonNull
  public final PinEditionLayoutBinding pinEditionLayout;

  @NonNull
  public final TextView titlePinEdition;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve; the subclass
   * passes 1 so the included binding can be watched.
   */
  protected FragmentPinEditionBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAccept, Button btnDelete, PinEditionLayoutBinding pinEditionLayout, TextView titlePinEdition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnDelete = btnDelete;
    this.pinEditionLayout = pinEditionLayout;
    this.titlePinEdition = titlePinEdition;
  }

  @NonNull
  public static FragmentPinEditionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // As with LayoutInflater, root only supplies layout parameters unless attachToRoot is true, in
    // which case the inflated view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPinEditionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPinEditionBinding>inflateInternal(inflater, R.layout.fragment_pin_edition, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPinEditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPinEditionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned root gets no layout parameters
    // from a container.
    return ViewDataBinding.<FragmentPinEditionBinding>inflateInternal(inflater, R.layout.fragment_pin_edition, null, false, component);
  }

  public static FragmentPinEditionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPinEditionBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id through the base class and casts it to this type.
    return (FragmentPinEditionBinding)bind(component, view, R.layout.fragment_pin_edition);
  }
}
