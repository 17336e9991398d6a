/*
 * Gives typed access to the three TextViews of R.layout.holder_upcoming_event, obtained either by
 * inflating that layout or by attaching to a tree already inflated from it. Each inflate overload
 * ends in ViewDataBinding.inflateInternal and each bind overload ends in ViewDataBinding.bind. The
 * overloads without a component argument first fetch DataBindingUtil.getDefaultComponent().
 * HolderUpcomingEventBindingImpl finds the views and passes them to the constructor.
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

public abstract class HolderUpcomingEventBinding extends ViewDataBinding {
  @NonNull
  public final TextView programTime;

  @NonNull
  public final TextView programTitle;

  @NonNull
  public final TextView sectionTitle;

  /**
   * Only stores the views. _localFieldCount goes to ViewDataBinding as the number of observable
   * fields watched, and HolderUpcomingEventBindingImpl sets it to 0.
   */
  protected HolderUpcomingEventBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView programTime, TextView programTitle, TextView sectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.programTime = programTime;
    this.programTitle = programTitle;
    this.sectionTitle = sectionTitle;
  }

  @NonNull
  public static HolderUpcomingEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderUpcomingEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderUpcomingEventBinding>inflateInternal(inflater, R.layout.holder_upcoming_event, root, attachToRoot, component);
  }

  @NonNull
  public static HolderUpcomingEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderUpcomingEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns the root view detached, without layout
    // parameters taken from a parent.
    return ViewDataBinding.<HolderUpcomingEventBinding>inflateInternal(inflater, R.layout.holder_upcoming_event, null, false, component);
  }

  public static HolderUpcomingEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderUpcomingEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind producing the binding class registered for
    // R.layout.holder_upcoming_event.
    return (HolderUpcomingEventBinding)bind(component, view, R.layout.holder_upcoming_event);
  }
}
