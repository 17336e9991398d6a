/*
 * Declares the typed binding for the fragment_profile_pr layout, with four public views set once
 * by the constructor and static factories that inflate that layout or bind an existing view to it.
 * Every factory ends in the library's inflateInternal or bind with R.layout.fragment_profile_pr,
 * which yields the concrete subclass. The overloads without a component pass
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

public abstract class FragmentProfilePrBinding extends ViewDataBinding {
    @NonNull
    public final TextView info;
    @NonNull
    public final TextView infoDescription;
    @NonNull
    public final RecyclerView profileAllowedContentRecycler;
    @NonNull
    public final TextView titleSelectProfileAllowedContent;
    /**
     * _localFieldCount tells the base class how many observed fields to track, and the views
     * arrive already located by the subclass.
     */
    protected FragmentProfilePrBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView info, TextView infoDescription, RecyclerView profileAllowedContentRecycler,
        TextView titleSelectProfileAllowedContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.info = info;
        this.infoDescription = infoDescription;
        this.profileAllowedContentRecycler = profileAllowedContentRecycler;
        this.titleSelectProfileAllowedContent = titleSelectProfileAllowedContent;
    }
    /**
     * With attachToRoot true the new layout is added to root; root may be null, in which case
     * nothing is attached.
     */
    @NonNull
    public static FragmentProfilePrBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProfilePrBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentProfilePrBinding>inflateInternal(inflater, R.layout.fragment_profile_pr, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, through the two-argument overload below.
     */
    @NonNull
    public static FragmentProfilePrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProfilePrBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentProfilePrBinding>inflateInternal(inflater, R.layout.fragment_profile_pr, null, false, component);
    }
    /**
     * The view must be the root of a fragment_profile_pr layout, and the result is cast to this
     * type.
     */
    @NonNull
    public static FragmentProfilePrBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProfilePrBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentProfilePrBinding)bind(component, view, R.layout.fragment_profile_pr);
    }
}
