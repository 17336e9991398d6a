/*
 * Abstract binding for the holder_simple_action layout that exposes an ImageView, actionIcon, and
 * a TextView, actionText. The inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. Those overloads
 * call inflateInternal or bind with R.layout.holder_simple_action. The fields are assigned once,
 * in the protected constructor, by the concrete subclass.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class HolderSimpleActionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView actionText;

  /**
   * The subclass passes the icon first and the text second, matching this parameter order.
   */
  protected HolderSimpleActionBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView actionIcon, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionIcon = actionIcon;
    this.actionText = actionText;
  }

  @NonNull
  public static HolderSimpleActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSimpleActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root; false only uses root to build layout
    // parameters.
    return ViewDataBinding.<HolderSimpleActionBinding>inflateInternal(inflater, R.layout.holder_simple_action, root, attachToRoot, component);
  }

  @NonNull
  public static HolderSimpleActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSimpleActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view is inflated with no parent and returned unattached.
    return ViewDataBinding.<HolderSimpleActionBinding>inflateInternal(inflater, R.layout.holder_simple_action, null, false, component);
  }

  public static HolderSimpleActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderSimpleActionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires that view was inflated from holder_simple_action.
    return (HolderSimpleActionBinding)bind(component, view, R.layout.holder_simple_action);
  }
}
