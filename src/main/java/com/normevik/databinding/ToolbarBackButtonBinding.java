/*
 * Exposes the app bar views of the toolbar_back_button layout: the AppBarLayout, the toolbar, a
 * ConstraintLayout, a back ImageButton, a title, a logo image and a save button. It also provides
 * the static inflate and bind entry points for that layout. Each overload without a component uses
 * DataBindingUtil.getDefaultComponent(), and all of them end in inflateInternal or bind with
 * R.layout.toolbar_back_button. The concrete subclass finds and casts the views before calling the
 * protected constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.normevik.R;

public abstract class ToolbarBackButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButtonToolbar;

  @NonNull
  public final ConstraintLayout clBackbutton;

  @NonNull
  public final Button saveChanges;

  @NonNull
  public final ImageView toolbarLogoImg;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar topbar;

  @NonNull
  public final AppBarLayout topbarLayout;

  /**
   * The parameter order fixes which cast view ends up in which field. The subclass passes slot 0,
   * the root, last, as topbarLayout.
   */
  protected ToolbarBackButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton backButtonToolbar, ConstraintLayout clBackbutton, Button saveChanges, ImageView toolbarLogoImg, TextView toolbarTitle, Toolbar topbar, AppBarLayout topbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButtonToolbar = backButtonToolbar;
    this.clBackbutton = clBackbutton;
    this.saveChanges = saveChanges;
    this.toolbarLogoImg = toolbarLogoImg;
    this.toolbarTitle = toolbarTitle;
    this.topbar = topbar;
    this.topbarLayout = topbarLayout;
  }

  @NonNull
  public static ToolbarBackButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true the tree is added to root. When it is false, root only lends
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarBackButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarBackButtonBinding>inflateInternal(inflater, R.layout.toolbar_back_button, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarBackButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the AppBarLayout root gets no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarBackButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ToolbarBackButtonBinding>inflateInternal(inflater, R.layout.toolbar_back_button, null, false, component);
  }

  /**
   * The lookup is keyed by toolbar_back_button, so the view should come from that layout.
   */
  public static ToolbarBackButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarBackButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by this layout's id.
    return (ToolbarBackButtonBinding)bind(component, view, R.layout.toolbar_back_button);
  }
}
