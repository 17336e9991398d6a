/*
 * Gives typed access to the views of the activity_recording layout, a title TextView and a
 * RecyclerView, held as final fields. The inflate methods build a new view tree from that layout
 * and return its binding. The bind methods wrap a view tree that already exists. Each overload
 * without a component passes DataBindingUtil's default component to the deprecated overload, which
 * does the actual inflating or binding.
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
import androidx.recyclerview.widget.RecyclerView;
import com.normevik.R;

public abstract class ActivityRecordingBinding extends ViewDataBinding {
  @NonNull
  public final TextView nestedTitle;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Only a subclass calls this, after it has found both child views in the tree; the local field
   * count is handed unchanged to ViewDataBinding.
   */
  protected ActivityRecordingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nestedTitle, RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nestedTitle = nestedTitle;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static ActivityRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the new tree is not
    // added to it.
    return ViewDataBinding.<ActivityRecordingBinding>inflateInternal(inflater, R.layout.activity_recording, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecordingBinding>inflateInternal(inflater, R.layout.activity_recording, null, false, component);
  }

  public static ActivityRecordingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecordingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class is built for the view, so the result can be cast
    // to this type.
    return (ActivityRecordingBinding)bind(component, view, R.layout.activity_recording);
  }
}
