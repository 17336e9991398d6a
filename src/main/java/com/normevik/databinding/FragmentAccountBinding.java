/*
 * Abstract binding for the fragment_account layout that exposes four of its views as final fields
 * and offers static ways to obtain an instance. The inflate overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads. Those inflate
 * R.layout.fragment_account through ViewDataBinding.inflateInternal. bind does the same for a view
 * tree that already exists. A subclass supplies the view references through the protected
 * constructor, so each field is set once and never reassigned.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.normevik.R;

public abstract class FragmentAccountBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView accountLayout;

  @NonNull
  public final LinearLayout containerLinearLayout;

  @NonNull
  public final LinearLayout deleteAccountLayout;

  @NonNull
  public final TextView titleLanguage;

  /**
   * The views arrive already looked up from the inflated tree; _localFieldCount is handed
   * unchanged to ViewDataBinding.
   */
  protected FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView accountLayout, LinearLayout containerLinearLayout, LinearLayout deleteAccountLayout, TextView titleLanguage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountLayout = accountLayout;
    this.containerLinearLayout = containerLinearLayout;
    this.deleteAccountLayout = deleteAccountLayout;
    this.titleLanguage = titleLanguage;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Substitutes DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root (when given)
    // only supplies layout parameters.
    return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the returned tree is unattached and has no parent layout
    // parameters yet.
    return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, null, false, component);
  }

  public static FragmentAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from fragment_account: the layout id, not the view, chooses the
    // binding class that is cast to this type.
    return (FragmentAccountBinding)bind(component, view, R.layout.fragment_account);
  }
}
