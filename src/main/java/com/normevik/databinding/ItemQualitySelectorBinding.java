/*
 * Declares the quality-selector item binding. It holds one public text view and three bindable
 * values: the quality shown, whether it is the selected option, and the listener to call on a
 * click. Setters are abstract so the subclass can mark its dirty bits and schedule a rebind; the
 * getters simply return the stored fields. Static factories inflate item_quality_selector or
 * attach to a view already inflated from it.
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
import com.galnevex.common.domain.explayer.QualitySelector;
import com.normevik.R;
import com.normevik.adapters.QualitySelectorAdapter;

public abstract class ItemQualitySelectorBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  /**
   * Written only through the subclass setter, which also flags the views for rebinding; assigning
   * the field directly would not update the screen.
   */
  @Bindable
  protected QualitySelector mQualitySelected;

  @Bindable
  protected boolean mSelected;

  @Bindable
  protected QualitySelectorAdapter.OnQualitySelected mListener;

  protected ItemQualitySelectorBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }

  /**
   * Implementations must store the value and request a rebind; null is accepted and yields a null
   * name for the text view.
   */
  public abstract void setQualitySelected(@Nullable QualitySelector qualitySelected);

  @Nullable
  public QualitySelector getQualitySelected() {
    return mQualitySelected;
  }

  public abstract void setSelected(boolean selected);

  public boolean getSelected() {
    return mSelected;
  }

  public abstract void setListener(@Nullable QualitySelectorAdapter.OnQualitySelected listener);

  @Nullable
  public QualitySelectorAdapter.OnQualitySelected getListener() {
    return mListener;
  }

  @NonNull
  public static ItemQualitySelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQualitySelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id so the library inflates that layout and creates the binding class
    // registered for it.
    return ViewDataBinding.<ItemQualitySelectorBinding>inflateInternal(inflater, R.layout.item_quality_selector, root, attachToRoot, component);
  }

  @NonNull
  public static ItemQualitySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQualitySelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemQualitySelectorBinding>inflateInternal(inflater, R.layout.item_quality_selector, null, false, component);
  }

  public static ItemQualitySelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQualitySelectorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemQualitySelectorBinding)bind(component, view, R.layout.item_quality_selector);
  }
}
