/*
 * Exposes non-null references to the five views of fragment_modify_pin, plus one bindable
 * AppResource variable and static factories that produce the binding. The inflate overloads reach
 * ViewDataBinding.inflateInternal and the bind overloads reach the library bind call, all with
 * R.layout.fragment_modify_pin. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The variable is read through getAppResource and written
 * through the abstract setter, which the concrete class implements.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.normevik.R;
import com.galnevex.common.domain.styles.AppResource;

public abstract class FragmentModifyPinBinding extends ViewDataBinding {
  @NonNull
  public final Button btChangePin;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final TextInputEditText etModifyPin;

  @NonNull
  public final TextInputLayout etModifyPinLayout;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Backing field for the layout variable; it stays null until setAppResource, or setVariable with
   * the matching id, assigns it.
   */
  @Bindable
  protected AppResource mAppResource;

  protected FragmentModifyPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btChangePin, ConstraintLayout constraintContainer, TextInputEditText etModifyPin,
      TextInputLayout etModifyPinLayout, TextView tvWelcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btChangePin = btChangePin;
    this.constraintContainer = constraintContainer;
    this.etModifyPin = etModifyPin;
    this.etModifyPinLayout = etModifyPinLayout;
    this.tvWelcome = tvWelcome;
  }

  /**
   * Abstract, so the concrete binding decides what assigning a new AppResource does; setVariable
   * routes the matching id here.
   */
  public abstract void setAppResource(@Nullable AppResource appResource);

  @Nullable
  public AppResource getAppResource() {
    return mAppResource;
  }

  @NonNull
  public static FragmentModifyPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentModifyPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentModifyPinBinding>inflateInternal(inflater, R.layout.fragment_modify_pin, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentModifyPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the parent is null and attachToRoot is false, so the caller must add the
    // returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentModifyPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentModifyPinBinding>inflateInternal(inflater, R.layout.fragment_modify_pin, null, false, component);
  }

  public static FragmentModifyPinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentModifyPinBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding registered for
    // R.layout.fragment_modify_pin.
    return (FragmentModifyPinBinding)bind(component, view, R.layout.fragment_modify_pin);
  }
}
