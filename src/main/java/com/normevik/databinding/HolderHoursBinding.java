/*
 * Holds final references to the frame and hour text of the holder_hours layout and offers static
 * inflate and bind entry points for it. The non-deprecated overloads add DataBindingUtil's default
 * component and pass through to the deprecated ones, which call ViewDataBinding with the layout
 * id. A subclass supplies the located views to the protected constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class HolderHoursBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView hourText;

  /**
   * frameLayout must come first and hourText second; each is stored once in a final field.
   */
  protected HolderHoursBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout, TextView hourText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.hourText = hourText;
  }

  /**
   * A non-null root shapes the top view's layout params even when attachToRoot is false and the
   * tree is returned unattached.
   */
  @NonNull
  public static HolderHoursBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderHoursBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderHoursBinding>inflateInternal(inflater, R.layout.holder_hours, root, attachToRoot, component);
  }

  @NonNull
  public static HolderHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderHoursBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderHoursBinding>inflateInternal(inflater, R.layout.holder_hours, null, false, component);
  }

  /**
   * Wraps an existing holder_hours view instead of inflating a new one.
   */
  public static HolderHoursBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderHoursBinding bind(@NonNull View view, @Nullable Object component) {
    return (HolderHoursBinding)bind(component, view, R.layout.holder_hours);
  }
}
