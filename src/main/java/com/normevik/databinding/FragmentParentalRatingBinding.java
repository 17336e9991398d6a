/*
 * Abstract binding for the fragment_parental_rating layout. It exposes an info text and a recycler
 * view and carries one bindable variable, an AppResource. A subclass supplies the views to the
 * constructor and implements setAppResource. getAppResource returns whatever was last stored,
 * which is null until a value is set. The static inflate and bind methods create the binding from
 * the layout id, and the shorter overloads supply DataBindingUtil's default component.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.galnevex.common.domain.styles.AppResource;
import com.normevik.R;

public abstract class FragmentParentalRatingBinding extends ViewDataBinding {
  @NonNull
  public final TextView infoParental;

  @NonNull
  public final RecyclerView radioButtonWrapper;

  @Bindable
  protected AppResource mAppResource;

  protected FragmentParentalRatingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView infoParental, RecyclerView radioButtonWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoParental = infoParental;
    this.radioButtonWrapper = radioButtonWrapper;
  }

  /**
   * The subclass decides whether setting the value also triggers a rebind.
   */
  public abstract void setAppResource(@Nullable AppResource appResource);

  @Nullable
  public AppResource getAppResource() {
    return mAppResource;
  }

  /**
   * Delegates to the four-argument form with the default component.
   */
  @NonNull
  public static FragmentParentalRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParentalRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentParentalRatingBinding>inflateInternal(inflater, R.layout.fragment_parental_rating, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentParentalRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParentalRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false, so the returned binding's root is detached and has no
    // parent layout parameters.
    return ViewDataBinding.<FragmentParentalRatingBinding>inflateInternal(inflater, R.layout.fragment_parental_rating, null, false, component);
  }

  public static FragmentParentalRatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentParentalRatingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_parental_rating.
    return (FragmentParentalRatingBinding)bind(component, view, R.layout.fragment_parental_rating);
  }
}
