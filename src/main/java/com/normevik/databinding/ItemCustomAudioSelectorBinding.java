/*
 * Provides the typed binding for the item_custom_audio_selector layout. It holds three bindable
 * values: the AudioSelector to show, a selected flag and the click listener. It also offers static
 * factories that inflate the layout or bind an existing view to it. Each factory without a
 * component argument forwards to its overload using DataBindingUtil.getDefaultComponent(), so
 * every path reaches ViewDataBinding's inflateInternal or bind with the same layout id. The
 * setters are abstract; a subclass stores the value and schedules the view update, while the
 * getters just return the protected fields.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galnevex.common.domain.explayer.AudioSelector;
import com.normevik.R;
import com.normevik.adapters.AudioSelectorAdapter;

public abstract class ItemCustomAudioSelectorBinding extends ViewDataBinding {
  @Bindable
  protected AudioSelector mAudioSelected;

  @Bindable
  protected boolean mSelected;

  @Bindable
  protected AudioSelectorAdapter.OnAudioSelected mListener;

  /**
   * _localFieldCount is handed straight to ViewDataBinding and tells it how many observable values
   * this binding tracks; the concrete class passes 0.
   */
  protected ItemCustomAudioSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setAudioSelected(@Nullable AudioSelector audioSelected);

  @Nullable
  public AudioSelector getAudioSelected() {
    return mAudioSelected;
  }

  public abstract void setSelected(boolean selected);

  public boolean getSelected() {
    return mSelected;
  }

  public abstract void setListener(@Nullable AudioSelectorAdapter.OnAudioSelected listener);

  @Nullable
  public AudioSelectorAdapter.OnAudioSelected getListener() {
    return mListener;
  }

  @NonNull
  public static ItemCustomAudioSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCustomAudioSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the returned root still has to be added to a container by the
    // caller, even when root is given for layout parameters.
    return ViewDataBinding.<ItemCustomAudioSelectorBinding>inflateInternal(inflater, R.layout.item_custom_audio_selector, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCustomAudioSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCustomAudioSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root is detached and the caller must
    // add it to a container itself.
    return ViewDataBinding.<ItemCustomAudioSelectorBinding>inflateInternal(inflater, R.layout.item_custom_audio_selector, null, false, component);
  }

  public static ItemCustomAudioSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCustomAudioSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind is cast to this type, so the view must have been inflated from
    // item_custom_audio_selector for the cast to hold.
    return (ItemCustomAudioSelectorBinding)bind(component, view, R.layout.item_custom_audio_selector);
  }
}
