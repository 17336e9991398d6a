/*
 * Holds the four views of the program action-button layout in final public fields, and supplies
 * static factories that inflate that layout or wrap an inflated view. A concrete subclass supplies
 * the views through the constructor in field order. Inflation goes through inflateInternal and
 * binding through ViewDataBinding.bind, both with
 * R.layout.info_page_program_action_buttons_layout. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class InfoPageProgramActionButtonsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addToMyListButton;

  @NonNull
  public final Button recordingStateButton;

  @NonNull
  public final Button secondaryActionButton;

  @NonNull
  public final Button watchNowButton;

  /**
   * Views are taken in field-name order, with the image first and the watch-now button last. This
   * differs from the slot order the subclass fills them from.
   */
  protected InfoPageProgramActionButtonsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView addToMyListButton, Button recordingStateButton, Button secondaryActionButton, Button watchNowButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToMyListButton = addToMyListButton;
    this.recordingStateButton = recordingStateButton;
    this.secondaryActionButton = secondaryActionButton;
    this.watchNowButton = watchNowButton;
  }

  @NonNull
  public static InfoPageProgramActionButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component, so this form and the four-argument form build the same
    // binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InfoPageProgramActionButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new root is added to root. When false, root, if given, only
    // provides layout parameters.
    return ViewDataBinding.<InfoPageProgramActionButtonsLayoutBinding>inflateInternal(inflater, R.layout.info_page_program_action_buttons_layout, root, attachToRoot, component);
  }

  @NonNull
  public static InfoPageProgramActionButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InfoPageProgramActionButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent and false leaves the inflated root unattached.
    return ViewDataBinding.<InfoPageProgramActionButtonsLayoutBinding>inflateInternal(inflater, R.layout.info_page_program_action_buttons_layout, null, false, component);
  }

  public static InfoPageProgramActionButtonsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InfoPageProgramActionButtonsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding built for the view, and the cast narrows it to this type.
    return (InfoPageProgramActionButtonsLayoutBinding)bind(component, view, R.layout.info_page_program_action_buttons_layout);
  }
}
