/*
 * Exposes the views of fragment_search together with one bindable variable, an AppResource. A
 * subclass stores that variable through setAppResource, and getAppResource reads it back. Static
 * inflate and bind factories create the binding or attach it to an existing view; the overloads
 * without a component argument fill in DataBindingUtil's default and delegate. The view fields are
 * final and are set once by the constructor, and two of them are nested bindings for the included
 * toolbars.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.common.domain.styles.AppResource;

public abstract class FragmentSearchBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final LinearLayout cancelButton;

  @NonNull
  public final LinearLayout channelContainer;

  @NonNull
  public final RecyclerView channelRecycler;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RecyclerView filtersRecyclerView;

  @NonNull
  public final TextView noResultMessage;

  @NonNull
  public final FrameLayout parentSearchLayout;

  @NonNull
  public final RecyclerView recordingRecycler;

  @NonNull
  public final TextView recordingTitle;

  @NonNull
  public final RecyclerView recyclerviewTest;

  /**
   * Nested binding for the included back-button toolbar; its views are reached through it.
   */
  @NonNull
  public final ToolbarBackButtonBinding searchBackButtonToolbar;

  /**
   * Nested binding for the included image toolbar.
   */
  @NonNull
  public final ImageToolbarBinding searchImageToolbar;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout searchInputContainer;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final RecyclerView suggestionsRecyclerView;

  @Bindable
  protected AppResource mAppResource;

  /**
   * Assigns the views in parameter order. Five parameters are LinearLayout and five are
   * RecyclerView, so swapping two of the same type would still compile but wire the wrong views.
   */
  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cancelButton, LinearLayout channelContainer, RecyclerView channelRecycler,
      LinearLayout contentContainer, RecyclerView filtersRecyclerView, TextView noResultMessage,
      FrameLayout parentSearchLayout, RecyclerView recordingRecycler, TextView recordingTitle,
      RecyclerView recyclerviewTest, ToolbarBackButtonBinding searchBackButtonToolbar,
      ImageToolbarBinding searchImageToolbar, EditText searchInput, LinearLayout searchInputContainer,
      LinearLayout searchLayout, RecyclerView suggestionsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.channelContainer = channelContainer;
    this.channelRecycler = channelRecycler;
    this.contentContainer = contentContainer;
    this.filtersRecyclerView = filtersRecyclerView;
    this.noResultMessage = noResultMessage;
    this.parentSearchLayout = parentSearchLayout;
    this.recordingRecycler = recordingRecycler;
    this.recordingTitle = recordingTitle;
    this.recyclerviewTest = recyclerviewTest;
    this.searchBackButtonToolbar = searchBackButtonToolbar;
    this.searchImageToolbar = searchImageToolbar;
    this.searchInput = searchInput;
    this.searchInputContainer = searchInputContainer;
    this.searchLayout = searchLayout;
    this.suggestionsRecyclerView = suggestionsRecyclerView;
  }

  /**
   * The subclass implements this, also marking the value dirty and requesting a rebind.
   */
  public abstract void setAppResource(@Nullable AppResource appResource);

  @Nullable
  public AppResource getAppResource() {
    return mAppResource;
  }

  /**
   * A non-null root with attachToRoot false only supplies layout parameters; the new root view is
   * not added to it.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_search, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_search and returns the binding built for it.
    return androidx.databinding.ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, com.normevik.R.layout.fragment_search, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with a null parent and false passed below, so the caller must add the root
   * view itself.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_search, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, com.normevik.R.layout.fragment_search, null, false, component);
  }

  /**
   * For a view already inflated from fragment_search; the two-argument overload does the lookup.
   */
  public static FragmentSearchBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to produce for the view, and the result is
    // cast back to this type.
    return (FragmentSearchBinding)bind(component, view, com.normevik.R.layout.fragment_search);
  }
}
