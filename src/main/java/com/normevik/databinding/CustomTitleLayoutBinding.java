/*
 * Exposes the title layout's single TextView as a typed field and provides static factories for
 * R.layout.custom_title_layout. Inflate overloads end in inflateInternal, bind overloads wrap an
 * existing view of that layout, and overloads without a component pass DataBindingUtil's default.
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

public abstract class CustomTitleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView customTitle;

  /**
   * customTitle is final, so it stays the view found at construction for this binding's whole
   * life.
   */
  protected CustomTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView customTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customTitle = customTitle;
  }

  @NonNull
  public static CustomTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomTitleLayoutBinding>inflateInternal(inflater, R.layout.custom_title_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CustomTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and false: the title view is inflated detached, without parent layout parameters.
   */
  @NonNull
  @Deprecated
  public static CustomTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CustomTitleLayoutBinding>inflateInternal(inflater, R.layout.custom_title_layout, null, false, component);
  }

  public static CustomTitleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so view must be the root of custom_title_layout.
   */
  @Deprecated
  public static CustomTitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (CustomTitleLayoutBinding)bind(component, view, R.layout.custom_title_layout);
  }
}
