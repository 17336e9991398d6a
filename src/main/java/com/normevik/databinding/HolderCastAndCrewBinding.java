/*
 * Typed access to the views of the holder_cast_and_crew layout: the ImageView castImageView and
 * the TextViews castNameText and castRoleText. The inflate overloads create the tree and binding
 * from that layout resource, and bind wraps a tree that already exists. Overloads without a
 * component use DataBindingUtil's default. A subclass hands the views to the protected
 * constructor.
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

/**
 * Abstract, so only a subclass that resolves the three views can be created.
 */
public abstract class HolderCastAndCrewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView castImageView;

  @NonNull
  public final TextView castNameText;

  @NonNull
  public final TextView castRoleText;

  /**
   * Stores each view in its final field. _localFieldCount goes to the base class to size its
   * observed-field table.
   */
  protected HolderCastAndCrewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView castImageView, TextView castNameText, TextView castRoleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.castImageView = castImageView;
    this.castNameText = castNameText;
    this.castRoleText = castRoleText;
  }

  @NonNull
  public static HolderCastAndCrewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot false leaves the inflated view unattached. root only provides layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderCastAndCrewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates holder_cast_and_crew and returns its binding as this type.
    return ViewDataBinding.<HolderCastAndCrewBinding>inflateInternal(inflater, R.layout.holder_cast_and_crew, root, attachToRoot, component);
  }

  @NonNull
  public static HolderCastAndCrewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderCastAndCrewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderCastAndCrewBinding>inflateInternal(inflater, R.layout.holder_cast_and_crew, null, false, component);
  }

  /**
   * Binds an already inflated holder_cast_and_crew tree.
   */
  public static HolderCastAndCrewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderCastAndCrewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding class.
    return (HolderCastAndCrewBinding)bind(component, view, R.layout.holder_cast_and_crew);
  }
}
