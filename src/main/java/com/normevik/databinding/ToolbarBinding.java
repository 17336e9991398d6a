/*
 * Gives typed access to the toolbar layout, whose root is an AppBarLayout that nests the
 * image_toolbar layout as its own ImageToolbarBinding rather than as a plain view. Inflate
 * overloads end in ViewDataBinding.inflateInternal and bind overloads end in ViewDataBinding.bind,
 * both with R.layout.toolbar. Overloads that take no component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.normevik.R;

public abstract class ToolbarBinding extends ViewDataBinding {
    /**
     * The binding of the included image_toolbar layout. Views inside that include are reached
     * through this object, not through fields here.
     */
    @NonNull
    public final ImageToolbarBinding imageToolbar;

    @NonNull
    public final AppBarLayout loginBarLayout;

    /**
     * The concrete subclass passes 1 for _localFieldCount, because it observes imageToolbar as
     * local field 0.
     */
    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageToolbarBinding imageToolbar, AppBarLayout loginBarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageToolbar = imageToolbar;
        this.loginBarLayout = loginBarLayout;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component argument is passed to the library unchanged; the non-deprecated overload
     * reaches this method with the default component.
     */
    @NonNull
    @Deprecated
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, root, attachToRoot, component);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, leaving the caller to add the root view.
        return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, null, false, component);
    }

    /**
     * The view passed in must be the root of the toolbar layout.
     */
    public static ToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarBinding bind(@NonNull View view, @Nullable Object component) {
        return (ToolbarBinding)bind(component, view, R.layout.toolbar);
    }
}
