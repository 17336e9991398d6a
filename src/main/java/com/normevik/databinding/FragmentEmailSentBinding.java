/*
 * Typed view holder for the email-sent layout: a continue button, an image, a text container,
 * three text views and two included toolbar bindings. Each inflate overload ends in
 * inflateInternal with R.layout.fragment_email_sent. Both bind overloads go through
 * ViewDataBinding.bind with that layout id, and the short forms supply
 * DataBindingUtil.getDefaultComponent(). The protected constructor copies the references it is
 * given into public final fields, which a subclass fills once.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normevik.R;

public abstract class FragmentEmailSentBinding extends ViewDataBinding {
/**
 * Argument order is fixed and must match the casts in the subclass; the three TextView parameters
 * share a type, so a swap would still compile.
 */
protected FragmentEmailSentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button continueButton
        , ImageView ivEmailSent
        , LinearLayout llTextsContainer
        , com.normevik.databinding.ToolbarBinding toolbar
        , com.normevik.databinding.ToolbarBackButtonBinding toolbarBackButton
        , TextView tvCodeSentTitle
        , TextView tvEmailReview
        , TextView tvSendEmailAgain
        ) {
        super(_bindingComponent, _root, _localFieldCount);
this.continueButton = continueButton;
this.ivEmailSent = ivEmailSent;
this.llTextsContainer = llTextsContainer;
// toolbar and toolbarBackButton are nested bindings for two separate includes, each holding its
// own views.
this.toolbar = toolbar;
this.toolbarBackButton = toolbarBackButton;
this.tvCodeSentTitle = tvCodeSentTitle;
this.tvEmailReview = tvEmailReview;
this.tvSendEmailAgain = tvSendEmailAgain;
}
@NonNull
public final ToolbarBackButtonBinding toolbarBackButton;
@NonNull
public static FragmentEmailSentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root as a child; with false root
        // only lends layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
@NonNull
@Deprecated
public static FragmentEmailSentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentEmailSentBinding>inflateInternal(inflater, R.layout.fragment_email_sent, root, attachToRoot, component);
        }
@NonNull
public static FragmentEmailSentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
@NonNull
@Deprecated
public static FragmentEmailSentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, so the caller attaches getRoot() of the returned binding itself.
        return ViewDataBinding.<FragmentEmailSentBinding>inflateInternal(inflater, R.layout.fragment_email_sent, null, false, component);
        }
public static FragmentEmailSentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
        }
@Deprecated
public static FragmentEmailSentBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding for a view that is already inflated from this layout.
        return (FragmentEmailSentBinding)bind(component, view, R.layout.fragment_email_sent);
        }

@NonNull
public final TextView tvCodeSentTitle;

@NonNull
public final LinearLayout llTextsContainer;

@NonNull
public final TextView tvSendEmailAgain;
@NonNull
public final TextView tvEmailReview;
/**
 * Separate from toolbarBackButton; the subclass invalidates, checks and rebinds both.
 */
@NonNull
public final ToolbarBinding toolbar;
@NonNull
public final Button continueButton;
@NonNull
public final ImageView ivEmailSent;
}
