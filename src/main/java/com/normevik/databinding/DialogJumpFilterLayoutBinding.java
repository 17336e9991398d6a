/*
 * Exposes the views of dialog_jump_filter_layout as typed fields: a search container with an
 * EditText, a RecyclerView of filters and a callback button. The static inflate overloads create
 * the tree from the layout resource, and bind wraps a tree that already exists. Both delegate to
 * ViewDataBinding, which builds the concrete subclass. The variants without a component argument
 * supply DataBindingUtil's default component.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.normevik.R;

public abstract class DialogJumpFilterLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView dialogFilters;

  @NonNull
  public final Button dialogFiltersCallbackButton;

  @NonNull
  public final LinearLayout searchChannelDialContainer;

  @NonNull
  public final EditText searchChannelDialText;

  /**
   * The subclass supplies the four views already cast to their types, and each is stored once in a
   * final field.
   */
  protected DialogJumpFilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView dialogFilters, Button dialogFiltersCallbackButton, LinearLayout searchChannelDialContainer, EditText searchChannelDialText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogFilters = dialogFilters;
    this.dialogFiltersCallbackButton = dialogFiltersCallbackButton;
    this.searchChannelDialContainer = searchChannelDialContainer;
    this.searchChannelDialText = searchChannelDialText;
  }

  @NonNull
  public static DialogJumpFilterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the inflated tree is added to root;
    // otherwise it is returned detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogJumpFilterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed to R.layout.dialog_jump_filter_layout for every inflate path.
    return ViewDataBinding.<DialogJumpFilterLayoutBinding>inflateInternal(inflater, R.layout.dialog_jump_filter_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogJumpFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogJumpFilterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false: the caller receives an unattached root view.
    return ViewDataBinding.<DialogJumpFilterLayoutBinding>inflateInternal(inflater, R.layout.dialog_jump_filter_layout, null, false, component);
  }

  public static DialogJumpFilterLayoutBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component and defers to the two-argument form.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogJumpFilterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding that ViewDataBinding.bind returns for this layout to this type.
    return (DialogJumpFilterLayoutBinding)bind(component, view, R.layout.dialog_jump_filter_layout);
  }
}
