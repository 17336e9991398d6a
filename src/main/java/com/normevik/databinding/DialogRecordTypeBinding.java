/*
 * Gives typed access to the views of the dialog_record_type layout: a title, a close ImageView, a
 * RecyclerView, record and cancel buttons, and the two LinearLayouts that hold them. Each static
 * inflate or bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.dialog_record_type; the overloads with no component fill in
 * DataBindingUtil.getDefaultComponent(). A subclass such as DialogRecordTypeBindingImpl supplies
 * the views through the protected constructor. None of these fields is the root view, which stays
 * reachable through getRoot().
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.R;

public abstract class DialogRecordTypeBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonRecord;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * Views arrive in alphabetical field order; the subclass reorders its slot array to match.
   * _localFieldCount is 0 from DialogRecordTypeBindingImpl.
   */
  protected DialogRecordTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonCancel, Button buttonRecord, ImageView closeButton, LinearLayout contentLayout,
      LinearLayout layoutButtons, RecyclerView recyclerView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancel = buttonCancel;
    this.buttonRecord = buttonRecord;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.layoutButtons = layoutButtons;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public static DialogRecordTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_record_type, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogRecordTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRecordTypeBinding>inflateInternal(inflater, R.layout.dialog_record_type, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRecordTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_record_type, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogRecordTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogRecordTypeBinding>inflateInternal(inflater, R.layout.dialog_record_type, null, false, component);
  }

  /**
   * Binds a tree already inflated from dialog_record_type; view must be that tree's root.
   */
  public static DialogRecordTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogRecordTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast makes a view bound to another layout fail with ClassCastException.
    return (DialogRecordTypeBinding)bind(component, view, R.layout.dialog_record_type);
  }
}
