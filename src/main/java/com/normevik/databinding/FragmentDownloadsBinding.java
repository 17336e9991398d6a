/*
 * Exposes the downloads screen layout as a typed binding with two view references and static
 * factories. Each inflate overload ends in inflateInternal with R.layout.fragment_downloads, and
 * both bind overloads go through ViewDataBinding.bind with that layout id. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated forms. A
 * subclass supplies the views through the protected constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.R;

public abstract class FragmentDownloadsBinding extends ViewDataBinding {
/**
 * Receives views already found in the inflated tree; _localFieldCount is passed to ViewDataBinding
 * as the number of observable slots it tracks.
 */
protected FragmentDownloadsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout emptyDownloadsLayout
        , ImageView toolbarLogo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
this.emptyDownloadsLayout = emptyDownloadsLayout;
this.toolbarLogo = toolbarLogo;
}
@NonNull
public final ImageView toolbarLogo;
@NonNull
public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated layout is added to root or root only lends its
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
@NonNull
@Deprecated
public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDownloadsBinding>inflateInternal(inflater, R.layout.fragment_downloads, root, attachToRoot, component);
        }
@NonNull
public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
@NonNull
@Deprecated
public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the layout is inflated detached and without layout parameters
        // from a container.
        return ViewDataBinding.<FragmentDownloadsBinding>inflateInternal(inflater, R.layout.fragment_downloads, null, false, component);
        }
public static FragmentDownloadsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
        }
@Deprecated
public static FragmentDownloadsBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the lookup which binding type to build for a view that is already
        // inflated.
        return (FragmentDownloadsBinding)bind(component, view, R.layout.fragment_downloads);
        }

        @NonNull
public final LinearLayout emptyDownloadsLayout;
}
