/*
 * Holds typed, non-null references to the views of the toolbar_back_button_with_filter_button
 * layout, and the static methods that create or attach a binding for it. Every inflate overload
 * ends in ViewDataBinding.inflateInternal and every bind overload ends in ViewDataBinding.bind,
 * both keyed on R.layout.toolbar_back_button_with_filter_button. The object they return is the
 * concrete subclass, whose constructor fills each final field once. Overloads that take no
 * component argument pass DataBindingUtil.getDefaultComponent() instead.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.normevik.R;

public abstract class ToolbarBackButtonWithFilterButtonBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton backButtonToolbar;

    @NonNull
    public final ConstraintLayout clBackbutton;

    @NonNull
    public final ImageButton filterButtonToolbar;

    @NonNull
    public final CardView filterCount;

    @NonNull
    public final TextView filterCountText;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final Toolbar topbar;

    @NonNull
    public final AppBarLayout topbarLayout;

    /**
     * Receives the views already found in the inflated tree and stores each one in its field.
     * _localFieldCount tells the superclass how many observable fields the subclass listens to;
     * the concrete subclass passes zero, because this layout has no variables.
     */
    protected ToolbarBackButtonWithFilterButtonBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageButton backButtonToolbar, ConstraintLayout clBackbutton,
        ImageButton filterButtonToolbar, CardView filterCount, TextView filterCountText,
        Guideline guideline, TextView toolbarTitle, Toolbar topbar, AppBarLayout topbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButtonToolbar = backButtonToolbar;
        this.clBackbutton = clBackbutton;
        this.filterButtonToolbar = filterButtonToolbar;
        this.filterCount = filterCount;
        this.filterCountText = filterCountText;
        this.guideline = guideline;
        this.toolbarTitle = toolbarTitle;
        this.topbar = topbar;
        this.topbarLayout = topbarLayout;
    }

    /**
     * With attachToRoot true, the new tree is added to root. With false, root only supplies layout
     * parameters and the caller adds the returned root view itself.
     */
    @NonNull
    public static ToolbarBackButtonWithFilterButtonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component argument is handed to the library unchanged. The non-deprecated overloads
     * reach this method with the default component.
     */
    @NonNull
    @Deprecated
    public static ToolbarBackButtonWithFilterButtonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ToolbarBackButtonWithFilterButtonBinding>inflateInternal(inflater, R.layout.toolbar_back_button_with_filter_button, root, attachToRoot, component);
    }

    /**
     * Passes no parent and attachToRoot false, so the returned root view has no layout parameters
     * from a parent until the caller adds it somewhere.
     */
    @NonNull
    public static ToolbarBackButtonWithFilterButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToolbarBackButtonWithFilterButtonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ToolbarBackButtonWithFilterButtonBinding>inflateInternal(inflater, R.layout.toolbar_back_button_with_filter_button, null, false, component);
    }

    /**
     * Wraps a view that is already inflated instead of inflating a new one. The view passed in
     * must be the root of this same layout.
     */
    public static ToolbarBackButtonWithFilterButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarBackButtonWithFilterButtonBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The library looks up the binding class for the layout id and returns it as
        // ViewDataBinding, so the cast narrows it to this type.
        return (ToolbarBackButtonWithFilterButtonBinding)bind(component, view, R.layout.toolbar_back_button_with_filter_button);
    }
}
