/*
 * Gives typed access to the close button, parent layout and quality list of the
 * selector_custom_quality_player_dialog layout. It also supplies the static inflate and bind entry
 * points for that layout. Each overload without a component substitutes
 * DataBindingUtil.getDefaultComponent(), and all of them end in inflateInternal or bind with
 * R.layout.selector_custom_quality_player_dialog. The concrete subclass locates the views and
 * passes them to the protected constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.normevik.R;

public abstract class SelectorCustomQualityPlayerDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton close;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerQuality;

  /**
   * The subclass passes the three views already cast, and passes 0 for _localFieldCount because it
   * watches no observable fields.
   */
  protected SelectorCustomQualityPlayerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton close, LinearLayout parentLayout, RecyclerView recyclerQuality) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.parentLayout = parentLayout;
    this.recyclerQuality = recyclerQuality;
  }

  @NonNull
  public static SelectorCustomQualityPlayerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only provides layout parameters and can be null. When it is
    // true, the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectorCustomQualityPlayerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectorCustomQualityPlayerDialogBinding>inflateInternal(inflater, R.layout.selector_custom_quality_player_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SelectorCustomQualityPlayerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view carries no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectorCustomQualityPlayerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SelectorCustomQualityPlayerDialogBinding>inflateInternal(inflater, R.layout.selector_custom_quality_player_dialog, null, false, component);
  }

  /**
   * Intended for a view inflated from selector_custom_quality_player_dialog, since the binding is
   * looked up by that layout id.
   */
  public static SelectorCustomQualityPlayerDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectorCustomQualityPlayerDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is sound because the lookup uses this layout id.
    return (SelectorCustomQualityPlayerDialogBinding)bind(component, view, R.layout.selector_custom_quality_player_dialog);
  }
}
