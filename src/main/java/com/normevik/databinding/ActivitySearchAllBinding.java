/*
 * Exposes the views of the activity_search_all layout and one bindable variable, an AppResource.
 * Ten public final fields hold the search input and its container, a cancel LinearLayout, a
 * no-result TextView, two RecyclerViews, a Barrier, the parent ConstraintLayout and the bindings
 * of two included toolbars. The abstract setAppResource is implemented by the binding subclass,
 * which stores the value and schedules the rebind that uses it; getAppResource only reads the
 * field. Instances come from the inflate overloads for R.layout.activity_search_all or from bind
 * on an inflated view.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.R;
import com.galnevex.common.domain.styles.AppResource;

public abstract class ActivitySearchAllBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cancelButton;

  @NonNull
  public final TextView noResultMessage;

  @NonNull
  public final ConstraintLayout parentSearchLayout;

  @NonNull
  public final ToolbarBackButtonWithFilterButtonBinding searchBackButtonToolbar;

  @NonNull
  public final RecyclerView searchCategoryRecycler;

  @NonNull
  public final ImageToolbarBinding searchImageToolbar;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout searchInputContainer;

  @NonNull
  public final RecyclerView searchInputRecyclerView;

  @NonNull
  public final Barrier toolbarBarrier;

  @Bindable
  protected AppResource mAppResource;

  /**
   * Each view field is set once from the slot the subclass casts; _localFieldCount tells
   * ViewDataBinding how many included bindings to observe.
   */
  protected ActivitySearchAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cancelButton, TextView noResultMessage, ConstraintLayout parentSearchLayout,
      ToolbarBackButtonWithFilterButtonBinding searchBackButtonToolbar,
      RecyclerView searchCategoryRecycler, ImageToolbarBinding searchImageToolbar,
      EditText searchInput, LinearLayout searchInputContainer,
      RecyclerView searchInputRecyclerView, Barrier toolbarBarrier) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.noResultMessage = noResultMessage;
    this.parentSearchLayout = parentSearchLayout;
    this.searchBackButtonToolbar = searchBackButtonToolbar;
    this.searchCategoryRecycler = searchCategoryRecycler;
    this.searchImageToolbar = searchImageToolbar;
    this.searchInput = searchInput;
    this.searchInputContainer = searchInputContainer;
    this.searchInputRecyclerView = searchInputRecyclerView;
    this.toolbarBarrier = toolbarBarrier;
  }

  /**
   * Null is accepted; the subclass then binds default values in place of values derived from the
   * resource.
   */
  public abstract void setAppResource(@Nullable AppResource appResource);

  @Nullable
  public AppResource getAppResource() {
    return mAppResource;
  }

  /**
   * With attachToRoot true the inflated root view is added to root; with false, root only provides
   * layout parameters.
   */
  @NonNull
  public static ActivitySearchAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchAllBinding>inflateInternal(inflater, R.layout.activity_search_all, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view carries no container layout parameters.
   */
  @NonNull
  public static ActivitySearchAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchAllBinding>inflateInternal(inflater, R.layout.activity_search_all, null, false, component);
  }

  /**
   * Uses the default component; view must be the root of an inflated activity_search_all layout.
   */
  public static ActivitySearchAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchAllBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySearchAllBinding)bind(component, view, R.layout.activity_search_all);
  }
}
