/*
 * Gives typed access to the views of the activity_remember layout through seven public final
 * fields: a button, two constraint layouts, an email field, two text views and the included
 * toolbar's own binding. Callers get an instance in one of two ways: by inflating
 * R.layout.activity_remember through the inflate overloads, or by wrapping an already inflated
 * view with bind. The shorter overloads fill in DataBindingUtil's default component and delegate
 * to the longer ones, which pass the layout id to ViewDataBinding.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.R;

public abstract class ActivityRememberBinding extends ViewDataBinding {
  @NonNull
  public final Button btSend;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final ConstraintLayout constraintRemember;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final TextView tvtextNewUser;

  /**
   * Each field is assigned once here, from views the subclass takes out of its mapped binding
   * array; _localFieldCount tells ViewDataBinding how many observable fields to track.
   */
  protected ActivityRememberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btSend, ConstraintLayout constraintContainer, ConstraintLayout constraintRemember,
      EditText etEmail, ToolbarBinding toolbar, TextView tvWelcome, TextView tvtextNewUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSend = btSend;
    this.constraintContainer = constraintContainer;
    this.constraintRemember = constraintRemember;
    this.etEmail = etEmail;
    this.toolbar = toolbar;
    this.tvWelcome = tvWelcome;
    this.tvtextNewUser = tvtextNewUser;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the new root view is not
   * added to it.
   */
  @NonNull
  public static ActivityRememberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRememberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRememberBinding>inflateInternal(inflater, R.layout.activity_remember, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view carries no container layout parameters until it is
   * attached somewhere.
   */
  @NonNull
  public static ActivityRememberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRememberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRememberBinding>inflateInternal(inflater, R.layout.activity_remember, null, false, component);
  }

  /**
   * view is expected to be the root of an inflated activity_remember layout.
   */
  public static ActivityRememberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRememberBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRememberBinding)bind(component, view, R.layout.activity_remember);
  }
}
