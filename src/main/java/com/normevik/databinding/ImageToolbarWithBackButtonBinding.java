/*
 * Declares the view handles for the back-button toolbar layout and the static entry points that
 * inflate that layout or bind an already inflated view. A concrete subclass fills the fields once
 * through the constructor, and because they are final they refer to the same views for the
 * binding's life. Every inflate or bind overload ends in a ViewDataBinding helper with
 * R.layout.image_toolbar_with_back_button. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class ImageToolbarWithBackButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton tbBackButton;

  @NonNull
  public final ImageView tbLogo;

  @NonNull
  public final TextView tbTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The three views
   * arrive already cast, in the order back button, logo, title.
   */
  protected ImageToolbarWithBackButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton tbBackButton, ImageView tbLogo, TextView tbTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tbBackButton = tbBackButton;
    this.tbLogo = tbLogo;
    this.tbTitle = tbTitle;
  }

  @NonNull
  public static ImageToolbarWithBackButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageToolbarWithBackButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the returned root is not added to the parent, and the parent only
    // supplies layout parameters.
    return ViewDataBinding.<ImageToolbarWithBackButtonBinding>inflateInternal(inflater, R.layout.image_toolbar_with_back_button, root, attachToRoot, component);
  }

  @NonNull
  public static ImageToolbarWithBackButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageToolbarWithBackButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the view is inflated detached and without parent layout parameters.
    return ViewDataBinding.<ImageToolbarWithBackButtonBinding>inflateInternal(inflater, R.layout.image_toolbar_with_back_button, null, false, component);
  }

  public static ImageToolbarWithBackButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageToolbarWithBackButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the helper which binding to build for the view, and the result is cast
    // back to this type.
    return (ImageToolbarWithBackButtonBinding)bind(component, view, R.layout.image_toolbar_with_back_button);
  }
}
