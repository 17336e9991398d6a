/*
 * Abstract binding for the fragment_audio_config layout that exposes a single RecyclerView,
 * accountLayout, as a final field. The inflate overloads without a component supply
 * DataBindingUtil's default component and forward to the deprecated overloads. Those inflate
 * R.layout.fragment_audio_config through ViewDataBinding.inflateInternal, while bind wraps a view
 * tree that already exists.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.normevik.R;

public abstract class FragmentAudioConfigBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView accountLayout;

  /**
   * The RecyclerView arrives already looked up by a subclass; _localFieldCount goes unchanged to
   * ViewDataBinding.
   */
  protected FragmentAudioConfigBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView accountLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountLayout = accountLayout;
  }

  @NonNull
  public static FragmentAudioConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAudioConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root. Otherwise root, if any, only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentAudioConfigBinding>inflateInternal(inflater, R.layout.fragment_audio_config, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAudioConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAudioConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the returned tree is detached.
    return ViewDataBinding.<FragmentAudioConfigBinding>inflateInternal(inflater, R.layout.fragment_audio_config, null, false, component);
  }

  public static FragmentAudioConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAudioConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides the binding class that is cast here, so the view must come from
    // fragment_audio_config.
    return (FragmentAudioConfigBinding)bind(component, view, R.layout.fragment_audio_config);
  }
}
