/*
 * Offers static factories for a layout that exposes no views by name, so the binding carries only
 * what ViewDataBinding itself holds. Each inflate overload resolves to inflateInternal with
 * R.layout.fragment_empty, and the short forms fill in DataBindingUtil.getDefaultComponent(). The
 * bind overloads wrap a view inflated elsewhere.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.R;

public abstract class FragmentEmptyBinding extends ViewDataBinding {
/**
 * Takes no view arguments because the layout exposes none; only the count of observable slots is
 * forwarded.
 */
protected FragmentEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
}
@NonNull
public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
@NonNull
@Deprecated
public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is also added to root; with false it is
        // returned unattached.
        return ViewDataBinding.<FragmentEmptyBinding>inflateInternal(inflater, R.layout.fragment_empty, root, attachToRoot, component);
        }
@NonNull
public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
@NonNull
@Deprecated
public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller attaches getRoot() of the returned binding
        // itself.
        return ViewDataBinding.<FragmentEmptyBinding>inflateInternal(inflater, R.layout.fragment_empty, null, false, component);
        }
public static FragmentEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
        }
@Deprecated
public static FragmentEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for view by this layout's id and narrows it to this type.
        return (FragmentEmptyBinding)bind(component, view, R.layout.fragment_empty);
        }

}
