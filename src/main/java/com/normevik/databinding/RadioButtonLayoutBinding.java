/*
 * Wraps R.layout.radio_button_layout, whose only exposed view is the RadioButton allowedL. It
 * offers static factories that inflate that layout or bind a view already inflated from it. The
 * factories without a component argument supply DataBindingUtil's default one and delegate to the
 * deprecated overloads. Those overloads call the base class with the layout id.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class RadioButtonLayoutBinding extends androidx.databinding.ViewDataBinding {

    /**
     * allowedL is the layout's root (the subclass fills it from slot 0), so it is also the view
     * that getRoot returns.
     */
    @NonNull
    public final android.widget.RadioButton allowedL;

    protected RadioButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RadioButton allowedL
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allowedL = allowedL;
    }

    @NonNull
    public static RadioButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RadioButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root may be null; attachToRoot decides whether the radio button is added to root
        // immediately.
        return androidx.databinding.ViewDataBinding.<RadioButtonLayoutBinding>inflateInternal(inflater, com.normevik.R.layout.radio_button_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RadioButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RadioButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The button is inflated with no parent and is not attached.
        return androidx.databinding.ViewDataBinding.<RadioButtonLayoutBinding>inflateInternal(inflater, com.normevik.R.layout.radio_button_layout, null, false, bindingComponent);
    }

    @NonNull
    public static RadioButtonLayoutBinding bind(@NonNull View view) {
        // Uses the default component to bind an existing view.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RadioButtonLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view must be the root of a radio_button_layout tree for the cast to this type to hold.
        return (RadioButtonLayoutBinding)bind(bindingComponent, view, com.normevik.R.layout.radio_button_layout);
    }

}
