/*
 * Gives typed access to the email confirmation layout: a back-to-login button, a constraint
 * container, three text views and an included toolbar binding. The static inflate and bind methods
 * all resolve against R.layout.fragment_email_confirmation. The ones without a component argument
 * forward to their deprecated twins with DataBindingUtil.getDefaultComponent(). The protected
 * constructor only stores the references the subclass hands it, and the included toolbar arrives
 * as its own binding object rather than a View.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.R;

public abstract class FragmentEmailConfirmationBinding extends ViewDataBinding {
/**
 * Parameter order must match the casts in the subclass constructor; the three TextView parameters
 * share a type, so swapping two of them would compile and mislabel the fields.
 */
protected FragmentEmailConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btBackToLogin
        , ConstraintLayout constraintEmailConfirmation
        , TextView emailConfirmationMessage
        , TextView emailConfirmationTitle
        , TextView notReceiveEmailMessage
        , com.normevik.databinding.ImageToolbarWithBackButtonBinding toolbarLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
this.btBackToLogin = btBackToLogin;
this.constraintEmailConfirmation = constraintEmailConfirmation;
this.emailConfirmationMessage = emailConfirmationMessage;
this.emailConfirmationTitle = emailConfirmationTitle;
this.notReceiveEmailMessage = notReceiveEmailMessage;
// toolbarLayout is a nested binding, so the toolbar's own views are reached through it.
this.toolbarLayout = toolbarLayout;
}
@NonNull
public final TextView emailConfirmationMessage;
@NonNull
public static FragmentEmailConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
@NonNull
@Deprecated
public static FragmentEmailConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The four-argument overload is where inflation happens; the three-argument form only adds
        // the default component.
        return ViewDataBinding.<FragmentEmailConfirmationBinding>inflateInternal(inflater, R.layout.fragment_email_confirmation, root, attachToRoot, component);
        }
@NonNull
public static FragmentEmailConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
@NonNull
@Deprecated
public static FragmentEmailConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so layout parameters from a container are not applied.
        return ViewDataBinding.<FragmentEmailConfirmationBinding>inflateInternal(inflater, R.layout.fragment_email_confirmation, null, false, component);
        }
public static FragmentEmailConfirmationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
        }
@Deprecated
public static FragmentEmailConfirmationBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that is already inflated instead of creating a new one.
        return (FragmentEmailConfirmationBinding)bind(component, view, R.layout.fragment_email_confirmation);
        }

      @NonNull
public final Button btBackToLogin;

@NonNull
public final ConstraintLayout constraintEmailConfirmation;

@NonNull
public final TextView notReceiveEmailMessage;
/**
 * The subclass forwards invalidation, pending checks, the lifecycle owner and rebinds to this
 * nested binding.
 */
@NonNull
public final com.normevik.databinding.ImageToolbarWithBackButtonBinding toolbarLayout;
@NonNull
public final TextView emailConfirmationTitle;
}
