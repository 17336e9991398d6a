/*
 * Declares the typed face of the item_subtitle_selector binding: the button layout view and two
 * bindable values, the chosen AudioSelector and a selected flag. The setters are abstract so the
 * subclass can mark dirty bits and schedule a rebind, while the getters here return the stored
 * fields directly. Static inflate and bind overloads create instances, using DataBindingUtil's
 * default component when none is passed.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galnevex.common.domain.explayer.AudioSelector;
import com.normevik.R;

public abstract class ItemSubtitleSelectorBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout subtitleButtonLayout;

  /**
   * Null until set, and may be set back to null; only the subclass setter writes it.
   */
  @Bindable
  protected AudioSelector mSubtitleSelected;

  /**
   * False until setSelected is first called.
   */
  @Bindable
  protected boolean mSelected;

  protected ItemSubtitleSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout subtitleButtonLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitleButtonLayout = subtitleButtonLayout;
  }

  /**
   * An implementation must write mSubtitleSelected, since getSubtitleSelected reads only that
   * field.
   */
  public abstract void setSubtitleSelected(@Nullable AudioSelector subtitleSelected);

  @Nullable
  public AudioSelector getSubtitleSelected() {
    return mSubtitleSelected;
  }

  /**
   * Same contract for mSelected, which getSelected returns as stored.
   */
  public abstract void setSelected(boolean selected);

  public boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static ItemSubtitleSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubtitleSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSubtitleSelectorBinding>inflateInternal(inflater, R.layout.item_subtitle_selector, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSubtitleSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubtitleSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching; the caller adds the returned root view.
    return ViewDataBinding.<ItemSubtitleSelectorBinding>inflateInternal(inflater, R.layout.item_subtitle_selector, null, false, component);
  }

  public static ItemSubtitleSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSubtitleSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from item_subtitle_selector.
    return (ItemSubtitleSelectorBinding)bind(component, view, R.layout.item_subtitle_selector);
  }
}
