/*
 * Gives typed public access to the views of the activity_mytv layout, an included content binding
 * and a frame, and offers static factories that either inflate that layout or bind an existing
 * view of it. Every factory ends in a ViewDataBinding call, which builds the concrete subclass.
 * The non-deprecated overloads only supply DataBindingUtil's default component.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class ActivityMytvBinding extends ViewDataBinding {
  @NonNull
  public final ContentMainBinding contentMain;

  @NonNull
  public final FrameLayout frameMyTv;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass tracks.
   */
  protected ActivityMytvBinding(Object _bindingComponent, View _root, int _localFieldCount, ContentMainBinding contentMain, FrameLayout frameMyTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentMain = contentMain;
    this.frameMyTv = frameMyTv;
  }

  @NonNull
  public static ActivityMytvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMytvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the inflated tree is added to root.
    return ViewDataBinding.<ActivityMytvBinding>inflateInternal(inflater, R.layout.activity_mytv, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMytvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMytvBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMytvBinding>inflateInternal(inflater, R.layout.activity_mytv, null, false, component);
  }

  public static ActivityMytvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMytvBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_mytv.
    return (ActivityMytvBinding)bind(component, view, R.layout.activity_mytv);
  }
}
