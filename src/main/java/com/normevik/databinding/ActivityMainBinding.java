/*
 * Declares the main screen's view references (bottom navigation, the fragment host, a FrameLayout
 * container and the included no-connection binding) and the static ways to obtain one: inflate a
 * new tree from activity_main, or bind a view already inflated from it. Overloads without a
 * component argument supply the default component and delegate to the one that takes it.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevik.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FragmentContainerView navHostFragment;

  /**
   * An included layout's binding, not a view; noConnectionLayout below is the FrameLayout that
   * contains it.
   */
  @NonNull
  public final NoConnectionLayoutBinding noConnection;

  @NonNull
  public final FrameLayout noConnectionLayout;

  /**
   * Only stores the references in the order the subclass passes them; _localFieldCount is how many
   * of them it observes.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, BottomNavigationView bottomNavigation, FragmentContainerView navHostFragment, NoConnectionLayoutBinding noConnection, FrameLayout noConnectionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.navHostFragment = navHostFragment;
    this.noConnection = noConnection;
    this.noConnectionLayout = noConnectionLayout;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_main, since bind resolves the binding
    // by that layout id.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
