/*
 * Gives typed access to the three text views of the video_event_layout layout, for an event's
 * date, hour and title. Its static inflate and bind overloads all resolve to inflateInternal or
 * bind with R.layout.video_event_layout, and those without a component use
 * DataBindingUtil.getDefaultComponent(). The concrete subclass finds the views and passes them to
 * the protected constructor.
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

public abstract class VideoEventLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView eventDate;

  @NonNull
  public final TextView eventHour;

  @NonNull
  public final TextView eventTitle;

  /**
   * The subclass passes slots 1 to 3 in order as eventDate, eventHour and eventTitle, with 0 for
   * _localFieldCount.
   */
  protected VideoEventLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView eventDate, TextView eventHour, TextView eventTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventDate = eventDate;
    this.eventHour = eventHour;
    this.eventTitle = eventTitle;
  }

  @NonNull
  public static VideoEventLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and may be null. With it true,
    // the tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoEventLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoEventLayoutBinding>inflateInternal(inflater, R.layout.video_event_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VideoEventLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, which suits a row whose container sets its own layout parameters
    // later.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoEventLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<VideoEventLayoutBinding>inflateInternal(inflater, R.layout.video_event_layout, null, false, component);
  }

  /**
   * The binding is found by the video_event_layout id, so the view should come from that layout.
   */
  public static VideoEventLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoEventLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is sound because the lookup is keyed by this layout id.
    return (VideoEventLayoutBinding)bind(component, view, R.layout.video_event_layout);
  }
}
