/*
 * Declares the typed binding for the fragment_profile_selector layout, exposing a manage-profiles
 * LinearLayout, a TextView, a RecyclerView and a logo ImageView as final public fields. Static
 * factories inflate R.layout.fragment_profile_selector, or bind an existing view to it, through
 * the library's inflateInternal or bind, which returns the concrete subclass. Overloads without a
 * component supply DataBindingUtil.getDefaultComponent().
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.R;

public abstract class FragmentProfileSelectorBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout btnManageProfiles;
    @NonNull
    public final TextView chooseProfile;
    @NonNull
    public final RecyclerView profileContainer;
    @NonNull
    public final ImageView toolbarLogo;
    /**
     * _localFieldCount is passed straight to the base class, and the four views are stored as
     * given.
     */
    protected FragmentProfileSelectorBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout btnManageProfiles, TextView chooseProfile,
        RecyclerView profileContainer, ImageView toolbarLogo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnManageProfiles = btnManageProfiles;
        this.chooseProfile = chooseProfile;
        this.profileContainer = profileContainer;
        this.toolbarLogo = toolbarLogo;
    }
    /**
     * root may be null, and attachToRoot decides whether the inflated layout is added to it.
     */
    @NonNull
    public static FragmentProfileSelectorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Marked deprecated; the component goes directly to inflateInternal and may be null.
     */
    @NonNull
    @Deprecated
    public static FragmentProfileSelectorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentProfileSelectorBinding>inflateInternal(inflater, R.layout.fragment_profile_selector, root, attachToRoot, component);
    }
    /**
     * Inflates detached from any parent by delegating to the overload that passes null and false.
     */
    @NonNull
    public static FragmentProfileSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProfileSelectorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentProfileSelectorBinding>inflateInternal(inflater, R.layout.fragment_profile_selector, null, false, component);
    }
    /**
     * The view must be the root of a fragment_profile_selector layout, and the result is cast to
     * this type.
     */
    @NonNull
    public static FragmentProfileSelectorBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProfileSelectorBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (FragmentProfileSelectorBinding)bind(component, view, R.layout.fragment_profile_selector);
    }
}
