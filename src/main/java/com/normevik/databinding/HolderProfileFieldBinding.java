/*
 * Exposes the single RadioButton of the holder_profile_field layout as a final field and offers
 * static factories. The inflate overloads without a component add DataBindingUtil's default
 * component and forward to the deprecated overloads. Those call inflateInternal with
 * holder_profile_field. bind wraps an already inflated view. The subclass resolves the RadioButton
 * and passes it to the protected constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class HolderProfileFieldBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton radioButton;

  /**
   * The subclass supplies the RadioButton from its bindings slot; _localFieldCount is passed on as
   * the number of observed fields.
   */
  protected HolderProfileFieldBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioButton radioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
  }

  @NonNull
  public static HolderProfileFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component from DataBindingUtil may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderProfileFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A false attachToRoot leaves the view unattached, with root supplying only layout parameters.
    return ViewDataBinding.<HolderProfileFieldBinding>inflateInternal(inflater, R.layout.holder_profile_field, root, attachToRoot, component);
  }

  @NonNull
  public static HolderProfileFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderProfileFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the view gets no container layout parameters.
    return ViewDataBinding.<HolderProfileFieldBinding>inflateInternal(inflater, R.layout.holder_profile_field, null, false, component);
  }

  public static HolderProfileFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderProfileFieldBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view came from holder_profile_field.
    return (HolderProfileFieldBinding)bind(component, view, R.layout.holder_profile_field);
  }
}
