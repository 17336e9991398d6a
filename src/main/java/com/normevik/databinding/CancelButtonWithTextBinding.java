/*
 * Gives typed access to the cancel_button_with_text layout's cancel ImageButton, its cancelText
 * label and the LinearLayout container that holds them. The inflate overloads create that layout
 * and return its binding, and the bind overloads wrap an existing root. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads, which call
 * ViewDataBinding with the layout id.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class CancelButtonWithTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final LinearLayout cancelButtonContainer;

  @NonNull
  public final TextView cancelText;

  /**
   * A subclass must pass the three views in this alphabetical order; the local field count goes to
   * ViewDataBinding unchanged.
   */
  protected CancelButtonWithTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton cancelButton, LinearLayout cancelButtonContainer, TextView cancelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.cancelButtonContainer = cancelButtonContainer;
    this.cancelText = cancelText;
  }

  @NonNull
  public static CancelButtonWithTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CancelButtonWithTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false leaves the tree detached, with root used only for layout parameters.
    return ViewDataBinding.<CancelButtonWithTextBinding>inflateInternal(inflater, R.layout.cancel_button_with_text, root, attachToRoot, component);
  }

  @NonNull
  public static CancelButtonWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CancelButtonWithTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CancelButtonWithTextBinding>inflateInternal(inflater, R.layout.cancel_button_with_text, null, false, component);
  }

  public static CancelButtonWithTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CancelButtonWithTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id determines which binding class is created for the view.
    return (CancelButtonWithTextBinding)bind(component, view, R.layout.cancel_button_with_text);
  }
}
