/*
 * Holds the two views of the holder_epg_programs layout, a HorizontalRecyclerView and a plain
 * View. Static factories inflate that layout or attach to a view already inflated from it. The
 * overloads without a component supply DataBindingUtil's default component and forward to the
 * deprecated overloads, which pass the layout resource id to ViewDataBinding.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;
import com.normevik.common.ui.HorizontalRecyclerView;

public abstract class HolderEpgProgramsBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalRecyclerView epgChannelPrograms;

  @NonNull
  public final View epgChannelProgramsOverlay;

  /**
   * A subclass supplies both views after locating them; each final field is assigned once here.
   */
  protected HolderEpgProgramsBinding(Object _bindingComponent, View _root, int _localFieldCount, HorizontalRecyclerView epgChannelPrograms, View epgChannelProgramsOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.epgChannelPrograms = epgChannelPrograms;
    this.epgChannelProgramsOverlay = epgChannelProgramsOverlay;
  }

  @NonNull
  public static HolderEpgProgramsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the new view to root. False only uses root, which may be null, for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderEpgProgramsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderEpgProgramsBinding>inflateInternal(inflater, R.layout.holder_epg_programs, root, attachToRoot, component);
  }

  @NonNull
  public static HolderEpgProgramsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderEpgProgramsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HolderEpgProgramsBinding>inflateInternal(inflater, R.layout.holder_epg_programs, null, false, component);
  }

  public static HolderEpgProgramsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderEpgProgramsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create, so the cast holds only for views
    // from holder_epg_programs.
    return (HolderEpgProgramsBinding)bind(component, view, R.layout.holder_epg_programs);
  }
}
