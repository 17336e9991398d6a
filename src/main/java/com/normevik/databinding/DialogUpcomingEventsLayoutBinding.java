/*
 * Exposes the two views of the dialog_upcoming_events_layout layout: a close ImageView and a
 * RecyclerView for the events. Each static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.dialog_upcoming_events_layout; the
 * overloads without a component supply DataBindingUtil.getDefaultComponent(). A subclass such as
 * DialogUpcomingEventsLayoutBindingImpl passes both views to the protected constructor. The root
 * LinearLayout has no field and is reached through getRoot().
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.R;

public abstract class DialogUpcomingEventsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final RecyclerView eventsList;

  /**
   * _localFieldCount is 0 from DialogUpcomingEventsLayoutBindingImpl, since there are no
   * observable fields.
   */
  protected DialogUpcomingEventsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView dialogClose, RecyclerView eventsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogClose = dialogClose;
    this.eventsList = eventsList;
  }

  @NonNull
  public static DialogUpcomingEventsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_upcoming_events_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogUpcomingEventsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogUpcomingEventsLayoutBinding>inflateInternal(inflater, R.layout.dialog_upcoming_events_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUpcomingEventsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_upcoming_events_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogUpcomingEventsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogUpcomingEventsLayoutBinding>inflateInternal(inflater, R.layout.dialog_upcoming_events_layout, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from this layout.
   */
  public static DialogUpcomingEventsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogUpcomingEventsLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException for a view bound to another layout.
    return (DialogUpcomingEventsLayoutBinding)bind(component, view, R.layout.dialog_upcoming_events_layout);
  }
}
