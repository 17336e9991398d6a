/*
 * Exposes five views of R.layout.player_layout as non-null public fields, and offers static
 * factories that either inflate that layout or bind a view already inflated from it. Every
 * overload ends in the base class's inflateInternal or bind with this layout id. The overloads
 * without a component argument supply DataBindingUtil's default one. A concrete subclass maps the
 * inflated tree and passes each view to the protected constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class PlayerLayoutBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivPauseAd;
    @NonNull
    public final android.widget.Button ivSkipAd;
    @NonNull
    public final android.widget.RelativeLayout playerAdsView;
    @NonNull
    public final android.widget.RelativeLayout playerView;
    @NonNull
    public final android.widget.LinearLayout skipAdLayout;

    /**
     * Parameters come in field-name order, and the subclass's constructor decides which mapped
     * slot feeds each one, so any change here must be matched there.
     */
    protected PlayerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivPauseAd
        , android.widget.Button ivSkipAd
        , android.widget.RelativeLayout playerAdsView
        , android.widget.RelativeLayout playerView
        , android.widget.LinearLayout skipAdLayout
        ) {
        // _localFieldCount tells the base class how many observable fields to track; the subclass
        // in this package passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPauseAd = ivPauseAd;
        this.ivSkipAd = ivSkipAd;
        this.playerAdsView = playerAdsView;
        this.playerView = playerView;
        this.skipAdLayout = skipAdLayout;
    }

    @NonNull
    public static PlayerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component, so callers don't have to pass one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PlayerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root may be null; following LayoutInflater, attachToRoot only has an effect when a
        // parent is given.
        return androidx.databinding.ViewDataBinding.<PlayerLayoutBinding>inflateInternal(inflater, com.normevik.R.layout.player_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PlayerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // There is no parent and attachToRoot is false, so the returned binding's root is left
        // detached for the caller to add.
        return androidx.databinding.ViewDataBinding.<PlayerLayoutBinding>inflateInternal(inflater, com.normevik.R.layout.player_layout, null, false, bindingComponent);
    }

    @NonNull
    public static PlayerLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PlayerLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view must be the root of a player_layout tree for the base class to return a binding of
        // this type for the cast.
        return (PlayerLayoutBinding)bind(bindingComponent, view, com.normevik.R.layout.player_layout);
    }

}
