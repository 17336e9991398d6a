/*
 * Wraps the epg_event_layout view tree and exposes its LinearLayout container and the TextViews
 * eventTime and eventTitle as final fields. Inflate overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward to the overloads that take one. Those pass
 * R.layout.epg_event_layout to ViewDataBinding. bind does the same for a view that was already
 * inflated. The concrete subclass passes the three mapped views to the constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class EpgEventLayoutBinding extends ViewDataBinding {
  /**
   * The subclass passes the mapped root in this slot, so this field is the binding's root view.
   */
  @NonNull
  public final LinearLayout eventLayout;

  @NonNull
  public final TextView eventTime;

  @NonNull
  public final TextView eventTitle;

  /**
   * Parameters run container, time, title. The subclass maps the ids in a different order and
   * reorders them in its super call.
   */
  protected EpgEventLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout eventLayout, TextView eventTime, TextView eventTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventLayout = eventLayout;
    this.eventTime = eventTime;
    this.eventTitle = eventTitle;
  }

  @NonNull
  public static EpgEventLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpgEventLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If root is given, LayoutInflater takes layout params from it and attaches the view only when
    // attachToRoot is true.
    return ViewDataBinding.<EpgEventLayoutBinding>inflateInternal(inflater, R.layout.epg_event_layout, root, attachToRoot, component);
  }

  @NonNull
  public static EpgEventLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpgEventLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent leaves the returned root detached.
    return ViewDataBinding.<EpgEventLayoutBinding>inflateInternal(inflater, R.layout.epg_event_layout, null, false, component);
  }

  public static EpgEventLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpgEventLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an epg_event_layout inflation, since the layout id decides which
    // binding class is created.
    return (EpgEventLayoutBinding)bind(component, view, R.layout.epg_event_layout);
  }
}
