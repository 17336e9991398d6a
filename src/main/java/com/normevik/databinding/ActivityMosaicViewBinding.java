/*
 * Declares the mosaic screen's view references (an included empty-content binding, a filter
 * container, a RecyclerView and an included toolbar binding) plus one bindable AppResource
 * variable, with static ways to inflate a new tree from activity_mosaic_view or bind an existing
 * one. Overloads without a component argument supply the default component and delegate. The
 * subclass implements setAppResource, and getAppResource reads the stored field.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.galnevex.common.domain.styles.AppResource;
import com.normevik.R;

public abstract class ActivityMosaicViewBinding extends ViewDataBinding {
  /**
   * An included layout's binding, not a view, as is toolbar below.
   */
  @NonNull
  public final EmptyContentBinding emptyContent;

  @NonNull
  public final FrameLayout filterListMosaicContainer;

  @NonNull
  public final RecyclerView mosaicList;

  @NonNull
  public final ToolbarBackButtonWithFilterButtonBinding toolbar;

  /**
   * Holds the value last stored by the subclass's setAppResource; null until then.
   */
  @Bindable
  protected AppResource mAppResource;

  protected ActivityMosaicViewBinding(Object _bindingComponent, View _root, int _localFieldCount, EmptyContentBinding emptyContent, FrameLayout filterListMosaicContainer, RecyclerView mosaicList, ToolbarBackButtonWithFilterButtonBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyContent = emptyContent;
    this.filterListMosaicContainer = filterListMosaicContainer;
    this.mosaicList = mosaicList;
    this.toolbar = toolbar;
  }

  /**
   * Left to the subclass, which decides how the value is stored and rebound.
   */
  public abstract void setAppResource(@Nullable AppResource appResource);

  @Nullable
  public AppResource getAppResource() {
    // Returns the field as stored, which may be null.
    return mAppResource;
  }

  @NonNull
  public static ActivityMosaicViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMosaicViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMosaicViewBinding>inflateInternal(inflater, R.layout.activity_mosaic_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMosaicViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMosaicViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMosaicViewBinding>inflateInternal(inflater, R.layout.activity_mosaic_view, null, false, component);
  }

  public static ActivityMosaicViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMosaicViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_mosaic_view, since bind resolves the
    // binding by that layout id.
    return (ActivityMosaicViewBinding)bind(component, view, R.layout.activity_mosaic_view);
  }
}
