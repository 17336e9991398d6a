/*
 * Holds typed references to the pie-chart item's two views, an image view and a text view. It also
 * offers static factories that either inflate the item_pie_chart layout or attach to a view
 * already inflated from it. Every factory ends in the data-binding library's inflateInternal or
 * bind, keyed by that one layout resource. The overloads without a component argument pass the
 * library's default component to their deprecated counterparts.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class ItemPieChartBinding extends ViewDataBinding {
  @NonNull
  public final ImageView color;

  @NonNull
  public final TextView text;

  /**
   * Subclasses pass in the views they have already located; both fields are final, so these
   * references are fixed for the life of the binding.
   */
  protected ItemPieChartBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView color, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.color = color;
    this.text = text;
  }

  @NonNull
  public static ItemPieChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is also added to root; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPieChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPieChartBinding>inflateInternal(inflater, R.layout.item_pie_chart, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPieChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPieChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemPieChartBinding>inflateInternal(inflater, R.layout.item_pie_chart, null, false, component);
  }

  /**
   * Meant for a view inflated from item_pie_chart; the cast relies on the library building the
   * binding registered for that layout id.
   */
  public static ItemPieChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPieChartBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPieChartBinding)bind(component, view, R.layout.item_pie_chart);
  }
}
