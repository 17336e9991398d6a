/*
 * Abstract binding for the fragment_ask_password_recovery layout that exposes four plain views and
 * the binding of an included toolbar as final fields. The inflate overloads without a component
 * fill in DataBindingUtil's default component and forward to the deprecated overloads. Those
 * inflate R.layout.fragment_ask_password_recovery through ViewDataBinding.inflateInternal, and
 * bind wraps a view tree that was already inflated. The protected constructor stores references
 * looked up by a subclass, so no field changes after construction.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class FragmentAskPasswordRecoveryBinding extends ViewDataBinding {
  @NonNull
  public final Button getCodeButton;

  @NonNull
  public final TextView passwordRecoveryDescription;

  @NonNull
  public final TextView passwordRecoveryTitle;

  /**
   * A nested binding for an included layout rather than a plain view. The subclass forwards
   * invalidation, lifecycle and rebinding to it.
   */
  @NonNull
  public final ToolbarBackButtonBinding toolbarBackButton;

  @NonNull
  public final EditText userEt;

  protected FragmentAskPasswordRecoveryBinding(Object _bindingComponent, View _root, int _localFieldCount, Button getCodeButton, TextView passwordRecoveryDescription, TextView passwordRecoveryTitle, ToolbarBackButtonBinding toolbarBackButton, EditText userEt) {
    // _localFieldCount goes straight to ViewDataBinding and sizes its table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.getCodeButton = getCodeButton;
    this.passwordRecoveryDescription = passwordRecoveryDescription;
    this.passwordRecoveryTitle = passwordRecoveryTitle;
    this.toolbarBackButton = toolbarBackButton;
    this.userEt = userEt;
  }

  @NonNull
  public static FragmentAskPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAskPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root. Otherwise root, if any, only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentAskPasswordRecoveryBinding>inflateInternal(inflater, R.layout.fragment_ask_password_recovery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAskPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAskPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the returned tree is detached and has no parent layout
    // parameters yet.
    return ViewDataBinding.<FragmentAskPasswordRecoveryBinding>inflateInternal(inflater, R.layout.fragment_ask_password_recovery, null, false, component);
  }

  public static FragmentAskPasswordRecoveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAskPasswordRecoveryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id, not the view, picks the binding class that is cast here, so the view must
    // come from fragment_ask_password_recovery.
    return (FragmentAskPasswordRecoveryBinding)bind(component, view, R.layout.fragment_ask_password_recovery);
  }
}
