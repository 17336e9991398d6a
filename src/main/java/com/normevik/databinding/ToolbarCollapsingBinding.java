/*
 * Holds typed, non-null references to the thirteen views of the toolbar_collapsing layout, among
 * them an AppBarLayout, a CollapsingToolbarLayout, a CarouselView and a CastButton. Every inflate
 * overload ends in ViewDataBinding.inflateInternal and every bind overload ends in
 * ViewDataBinding.bind, both keyed on R.layout.toolbar_collapsing. The concrete subclass they
 * return fills each final field once in its constructor. Nothing in this class sets listeners,
 * text or images on the views; callers do that through the fields.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.normevik.R;
import com.normevik.chromecast.CastButton;

import you.thiago.carouselview.CarouselView;

public abstract class ToolbarCollapsingBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton backButton;

    /**
     * CarouselView comes from an outside library. This class only keeps the reference and
     * configures nothing on it.
     */
    @NonNull
    public final CarouselView carouselView;

    /**
     * CastButton is the app's own view type. The typed field lets callers use its methods without
     * a cast.
     */
    @NonNull
    public final CastButton castButton;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ImageButton homeFilterButton;

    @NonNull
    public final ImageButton homeRemoteControl;

    @NonNull
    public final ImageButton homeSearchButton;

    @NonNull
    public final Toolbar homeToolbar;

    @NonNull
    public final TextView hubTitle;

    @NonNull
    public final AppBarLayout toolbarLayout;

    @NonNull
    public final ImageView toolbarLogo;

    @NonNull
    public final RelativeLayout topbarPrimaryGradient;

    @NonNull
    public final RelativeLayout topbarSecondaryGradient;

    /**
     * The subclass passes the views in exactly this order, each cast from its own array slot.
     * Changing the order or types here must be matched there, or the casts fail at run time.
     */
    protected ToolbarCollapsingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton backButton, CarouselView carouselView, CastButton castButton,
        CollapsingToolbarLayout collapsingToolbar, ImageButton homeFilterButton,
        ImageButton homeRemoteControl, ImageButton homeSearchButton, Toolbar homeToolbar,
        TextView hubTitle, AppBarLayout toolbarLayout, ImageView toolbarLogo,
        RelativeLayout topbarPrimaryGradient, RelativeLayout topbarSecondaryGradient) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.carouselView = carouselView;
        this.castButton = castButton;
        this.collapsingToolbar = collapsingToolbar;
        this.homeFilterButton = homeFilterButton;
        this.homeRemoteControl = homeRemoteControl;
        this.homeSearchButton = homeSearchButton;
        this.homeToolbar = homeToolbar;
        this.hubTitle = hubTitle;
        this.toolbarLayout = toolbarLayout;
        this.toolbarLogo = toolbarLogo;
        this.topbarPrimaryGradient = topbarPrimaryGradient;
        this.topbarSecondaryGradient = topbarSecondaryGradient;
    }

    /**
     * With attachToRoot true, the tree is added to root. With false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static ToolbarCollapsingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The deprecated overloads take a component object and pass it to the library unchanged. The
     * others supply DataBindingUtil.getDefaultComponent().
     */
    @NonNull
    @Deprecated
    public static ToolbarCollapsingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ToolbarCollapsingBinding>inflateInternal(inflater, R.layout.toolbar_collapsing, root, attachToRoot, component);
    }

    @NonNull
    public static ToolbarCollapsingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToolbarCollapsingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given and nothing is attached, so the caller must add the returned root
        // view itself.
        return ViewDataBinding.<ToolbarCollapsingBinding>inflateInternal(inflater, R.layout.toolbar_collapsing, null, false, component);
    }

    /**
     * Wraps an existing view instead of inflating one; the view must be the root of
     * toolbar_collapsing.
     */
    public static ToolbarCollapsingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarCollapsingBinding bind(@NonNull View view, @Nullable Object component) {
        // The library returns a ViewDataBinding for the layout id, which is narrowed to this type
        // here.
        return (ToolbarCollapsingBinding)bind(component, view, R.layout.toolbar_collapsing);
    }
}
