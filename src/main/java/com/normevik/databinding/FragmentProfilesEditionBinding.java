/*
 * Declares the typed binding for the fragment_profiles_edition layout, exposing a TextView and a
 * RecyclerView of profiles as final public fields set by the constructor. Static factories inflate
 * R.layout.fragment_profiles_edition or bind an existing view to it through the library's
 * inflateInternal or bind, which returns the concrete subclass. Overloads without a component pass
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

public abstract class FragmentProfilesEditionBinding extends ViewDataBinding {
    @NonNull
    public final TextView chooseProfile;
    @NonNull
    public final RecyclerView profileContainerEdition;
    /**
     * _localFieldCount goes to the base class, and the two views are stored as given.
     */
    protected FragmentProfilesEditionBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView chooseProfile, RecyclerView profileContainerEdition) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chooseProfile = chooseProfile;
        this.profileContainerEdition = profileContainerEdition;
    }
    /**
     * root may be null, and attachToRoot decides whether the inflated layout is added to it.
     */
    @NonNull
    public static FragmentProfilesEditionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Marked deprecated; the component goes directly to inflateInternal and may be null.
     */
    @NonNull
    @Deprecated
    public static FragmentProfilesEditionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentProfilesEditionBinding>inflateInternal(inflater, R.layout.fragment_profiles_edition, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentProfilesEditionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached from any parent, passing null and false to inflateInternal.
     */
    @NonNull
    @Deprecated
    public static FragmentProfilesEditionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentProfilesEditionBinding>inflateInternal(inflater, R.layout.fragment_profiles_edition, null, false, component);
    }
    /**
     * The view must be the root of a fragment_profiles_edition layout, and the result is cast to
     * this type.
     */
    @NonNull
    public static FragmentProfilesEditionBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProfilesEditionBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (FragmentProfilesEditionBinding)bind(component, view, R.layout.fragment_profiles_edition);
    }
}
