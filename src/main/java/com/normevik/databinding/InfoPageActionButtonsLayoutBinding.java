/*
 * Exposes the seven views of the info page action-button layout as final public fields, and offers
 * static ways to inflate that layout or bind an inflated view. A concrete subclass builds the
 * binding and passes each view to the constructor, after which the references do not change. All
 * inflate overloads resolve to inflateInternal with R.layout.info_page_action_buttons_layout, and
 * all bind overloads resolve to ViewDataBinding.bind with the same id. The versions that omit a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class InfoPageActionButtonsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addToMyListButton;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final TextView notAvailableText;

  @NonNull
  public final Button recordingStateButton;

  @NonNull
  public final LinearLayout stbAvailable;

  @NonNull
  public final Button trailerButton;

  @NonNull
  public final Button watchNowButton;

  /**
   * Parameters come in the alphabetical order of the field names, not in the slot order the
   * subclass uses. For example, the add-to-list image comes first even though the subclass maps it
   * to slot 4.
   */
  protected InfoPageActionButtonsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView addToMyListButton, ImageView downloadButton, TextView notAvailableText, Button recordingStateButton, LinearLayout stbAvailable, Button trailerButton, Button watchNowButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToMyListButton = addToMyListButton;
    this.downloadButton = downloadButton;
    this.notAvailableText = notAvailableText;
    this.recordingStateButton = recordingStateButton;
    this.stbAvailable = stbAvailable;
    this.trailerButton = trailerButton;
    this.watchNowButton = watchNowButton;
  }

  @NonNull
  public static InfoPageActionButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so callers that never set one get the same result as
    // passing it explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InfoPageActionButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root. With false, the parent only
    // lends layout parameters.
    return ViewDataBinding.<InfoPageActionButtonsLayoutBinding>inflateInternal(inflater, R.layout.info_page_action_buttons_layout, root, attachToRoot, component);
  }

  @NonNull
  public static InfoPageActionButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InfoPageActionButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root stays detached and gets no parent layout parameters.
    return ViewDataBinding.<InfoPageActionButtonsLayoutBinding>inflateInternal(inflater, R.layout.info_page_action_buttons_layout, null, false, component);
  }

  public static InfoPageActionButtonsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InfoPageActionButtonsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The helper builds the binding for this layout id around the given view, and the result is
    // cast back to this type.
    return (InfoPageActionButtonsLayoutBinding)bind(component, view, R.layout.info_page_action_buttons_layout);
  }
}
