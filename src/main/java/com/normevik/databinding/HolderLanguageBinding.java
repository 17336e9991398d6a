/*
 * Binds the holder_language layout, exposing its root LinearLayout as holderLayout and its
 * RadioButton as radioButton. The inflate overloads inflate the layout through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view already inflated from it, and
 * those without a component fill in DataBindingUtil.getDefaultComponent(). Both final fields are
 * set only in the protected constructor, from the views the Impl subclass mapped.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.R;

public abstract class HolderLanguageBinding extends ViewDataBinding {
  /**
   * The layout's root view, taken from slot 0 of the Impl subclass's bindings array.
   */
  @NonNull
  public final LinearLayout holderLayout;

  /**
   * The view with id radio_button, taken from slot 1.
   */
  @NonNull
  public final RadioButton radioButton;

  protected HolderLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout holderLayout, RadioButton radioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.holderLayout = holderLayout;
    this.radioButton = radioButton;
  }

  @NonNull
  public static HolderLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static HolderLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<HolderLanguageBinding>inflateInternal(inflater, R.layout.holder_language, root, attachToRoot, component);
  }

  @NonNull
  public static HolderLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static HolderLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to supply layout parameters.
    return ViewDataBinding.<HolderLanguageBinding>inflateInternal(inflater, R.layout.holder_language, null, false, component);
  }

  public static HolderLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static HolderLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes holder_language's id so the base bind maps the view as that layout before the cast.
    return (HolderLanguageBinding)bind(component, view, R.layout.holder_language);
  }
}
