/*
 * Declares the typed binding for the fragment_profile_types layout, with two TextViews for info
 * text, a RecyclerView of profile types and a title TextView, all set once by the constructor.
 * Static factories inflate R.layout.fragment_profile_types or bind an existing view to it through
 * the library's inflateInternal or bind. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.R;

public abstract class FragmentProfileTypesBinding extends ViewDataBinding {
    @NonNull
    public final TextView info;
    @NonNull
    public final TextView infoDescription;
    @NonNull
    public final RecyclerView profileTypeRecycler;
    @NonNull
    public final TextView titleSelectProfileType;
    /**
     * _localFieldCount goes to the base class unchanged, and the four views are assigned to the
     * final fields.
     */
    protected FragmentProfileTypesBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView info, TextView infoDescription,
        RecyclerView profileTypeRecycler, TextView titleSelectProfileType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.info = info;
        this.infoDescription = infoDescription;
        this.profileTypeRecycler = profileTypeRecycler;
        this.titleSelectProfileType = titleSelectProfileType;
    }
    /**
     * root may be null, and attachToRoot decides whether the new layout is added to it.
     */
    @NonNull
    public static FragmentProfileTypesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProfileTypesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentProfileTypesBinding>inflateInternal(inflater, R.layout.fragment_profile_types, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentProfileTypesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Marked deprecated; it inflates with no parent and no attaching, passing the component
     * through unchanged.
     */
    @NonNull
    @Deprecated
    public static FragmentProfileTypesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentProfileTypesBinding>inflateInternal(inflater, R.layout.fragment_profile_types, null, false, component);
    }
    /**
     * The view must be the root of a fragment_profile_types layout, and the result is cast to this
     * type.
     */
    @NonNull
    public static FragmentProfileTypesBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProfileTypesBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (FragmentProfileTypesBinding)bind(component, view, R.layout.fragment_profile_types);
    }
}
