/*
 * Gives typed access to pin_edition_layout through four EditText fields, pinDigit1 to pinDigit4.
 * Every inflate overload reaches ViewDataBinding.inflateInternal with that layout, and every bind
 * overload reaches ViewDataBinding.bind on an already inflated root. The overloads without a
 * component pass DataBindingUtil's default.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class PinEditionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText pinDigit1;

  @NonNull
  public final EditText pinDigit2;

  @NonNull
  public final EditText pinDigit3;

  @NonNull
  public final EditText pinDigit4;

  /**
   * Fields are assigned in digit order from parameters the subclass has already cast; they are
   * final, so each keeps one EditText for the binding's lifetime.
   */
  protected PinEditionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText pinDigit1, EditText pinDigit2, EditText pinDigit3, EditText pinDigit4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pinDigit1 = pinDigit1;
    this.pinDigit2 = pinDigit2;
    this.pinDigit3 = pinDigit3;
    this.pinDigit4 = pinDigit4;
  }

  @NonNull
  public static PinEditionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the component overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PinEditionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PinEditionLayoutBinding>inflateInternal(inflater, R.layout.pin_edition_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PinEditionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PinEditionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned root is unattached and its layout parameters are
    // not resolved.
    return ViewDataBinding.<PinEditionLayoutBinding>inflateInternal(inflater, R.layout.pin_edition_layout, null, false, component);
  }

  public static PinEditionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PinEditionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Only the root view of pin_edition_layout gives a binding that this cast accepts.
    return (PinEditionLayoutBinding)bind(component, view, R.layout.pin_edition_layout);
  }
}
