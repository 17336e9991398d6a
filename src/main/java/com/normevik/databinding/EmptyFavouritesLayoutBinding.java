/*
 * Creates the binding for empty_favourites_layout through static inflate and bind factories and
 * exposes its button as btGoToFavourite. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate. The layout id then goes to ViewDataBinding,
 * which builds the concrete subclass; that subclass passes the mapped button into the constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.normevik.R;

public abstract class EmptyFavouritesLayoutBinding extends ViewDataBinding {
  /**
   * Final and assigned once from the constructor argument, so it always refers to the button found
   * when the binding was built.
   */
  @NonNull
  public final Button btGoToFavourite;

  protected EmptyFavouritesLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btGoToFavourite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btGoToFavourite = btGoToFavourite;
  }

  @NonNull
  public static EmptyFavouritesLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyFavouritesLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If root is given, LayoutInflater takes layout params from it; the view is added to root only
    // when attachToRoot is true.
    return ViewDataBinding.<EmptyFavouritesLayoutBinding>inflateInternal(inflater, R.layout.empty_favourites_layout, root, attachToRoot, component);
  }

  @NonNull
  public static EmptyFavouritesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyFavouritesLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent the returned root is not attached, and it gets no container layout
    // params.
    return ViewDataBinding.<EmptyFavouritesLayoutBinding>inflateInternal(inflater, R.layout.empty_favourites_layout, null, false, component);
  }

  public static EmptyFavouritesLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptyFavouritesLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an empty_favourites_layout inflation; the layout id selects the
    // binding class.
    return (EmptyFavouritesLayoutBinding)bind(component, view, R.layout.empty_favourites_layout);
  }
}
