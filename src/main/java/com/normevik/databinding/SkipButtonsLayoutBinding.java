/*
 * Holds the skip_buttons_layout binding, whose only exposed view is the skipIntroBtn button. The
 * static inflate overloads and bind overloads resolve to inflateInternal or bind with
 * R.layout.skip_buttons_layout, and substitute the default component when none is given.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class SkipButtonsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button skipIntroBtn;

  /**
   * The subclass supplies the button already cast, and passes 0 as _localFieldCount.
   */
  protected SkipButtonsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, Button skipIntroBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.skipIntroBtn = skipIntroBtn;
  }

  @NonNull
  public static SkipButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root may be null only when attachToRoot is false, and it then just supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkipButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkipButtonsLayoutBinding>inflateInternal(inflater, R.layout.skip_buttons_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SkipButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkipButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SkipButtonsLayoutBinding>inflateInternal(inflater, R.layout.skip_buttons_layout, null, false, component);
  }

  /**
   * The view should come from skip_buttons_layout, because the lookup is keyed by that layout id.
   */
  public static SkipButtonsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkipButtonsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout-id keyed lookup.
    return (SkipButtonsLayoutBinding)bind(component, view, R.layout.skip_buttons_layout);
  }
}
