/*
 * Holds typed references to the four named views of layout_custom_duplex_eas: title and
 * description text views, a scroll view and a close button. No variables are declared, so callers
 * fill the texts and attach the button's click handling themselves through these fields. Static
 * inflate and bind overloads produce instances for that layout, defaulting the binding component
 * from DataBindingUtil.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class LayoutCustomDuplexEasBinding extends ViewDataBinding {
  /**
   * The binding attaches no listener to this button.
   */
  @NonNull
  public final Button dialogAlertCloseButton;

  @NonNull
  public final TextView easAlertDescription;

  @NonNull
  public final TextView easAlertTitle;

  @NonNull
  public final ScrollView scrollviewAlert;

  /**
   * Parameters come in alphabetical order, not layout order; the subclass maps each slot to the
   * matching parameter.
   */
  protected LayoutCustomDuplexEasBinding(Object _bindingComponent, View _root, int _localFieldCount, Button dialogAlertCloseButton, TextView easAlertDescription, TextView easAlertTitle, ScrollView scrollviewAlert) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogAlertCloseButton = dialogAlertCloseButton;
    this.easAlertDescription = easAlertDescription;
    this.easAlertTitle = easAlertTitle;
    this.scrollviewAlert = scrollviewAlert;
  }

  @NonNull
  public static LayoutCustomDuplexEasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCustomDuplexEasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCustomDuplexEasBinding>inflateInternal(inflater, R.layout.layout_custom_duplex_eas, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCustomDuplexEasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCustomDuplexEasBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view.
    return ViewDataBinding.<LayoutCustomDuplexEasBinding>inflateInternal(inflater, R.layout.layout_custom_duplex_eas, null, false, component);
  }

  public static LayoutCustomDuplexEasBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCustomDuplexEasBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from layout_custom_duplex_eas.
    return (LayoutCustomDuplexEasBinding)bind(component, view, R.layout.layout_custom_duplex_eas);
  }
}
