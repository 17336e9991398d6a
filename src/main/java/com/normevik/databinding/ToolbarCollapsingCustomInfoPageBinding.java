/*
 * Holds typed, non-null references to the twenty views of the toolbar_collapsing_custom_info_page
 * layout. These include text and image views, linear layouts, a RecyclerView, and the app's
 * CustomChannelLogo and TopCropImageView widgets. The constructor stores each view once. The
 * static methods create bindings: inflate overloads end in ViewDataBinding.inflateInternal and
 * bind overloads end in ViewDataBinding.bind, both with
 * R.layout.toolbar_collapsing_custom_info_page. This class sets no text, images, visibility or
 * adapters on any view, so all of that falls to the code that holds the binding.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.normevik.R;
import com.normevik.widgets.CustomChannelLogo;
import com.normevik.widgets.TopCropImageView;

public abstract class ToolbarCollapsingCustomInfoPageBinding extends ViewDataBinding {
    /**
     * TopCropImageView is an app widget. Keeping its own type lets callers reach its methods
     * without a cast.
     */
    @NonNull
    public final TopCropImageView assetInfoImage;

    @NonNull
    public final LinearLayout bottomInfoLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final TextView dateInfo;

    @NonNull
    public final TextView infoExtra;

    @NonNull
    public final Toolbar infoPageToolbar;

    @NonNull
    public final ImageView infoPrLevelIcon;

    @NonNull
    public final TextView infoPrLevelText;

    @NonNull
    public final TextView infoTitle;

    @NonNull
    public final TextView infoUpTitle;

    @NonNull
    public final LinearLayout layoutDateAndRecordings;

    @NonNull
    public final LinearLayout layoutRecordingStatus;

    /**
     * Typed as the app's CustomChannelLogo, so its own methods are callable directly.
     */
    @NonNull
    public final CustomChannelLogo logo;

    /**
     * No adapter is set on this list here; filling it is up to whoever holds the binding.
     */
    @NonNull
    public final RecyclerView qualityRecyclerView;

    @NonNull
    public final ImageView recordingStateIcon;

    @NonNull
    public final TextView recordingStateText;

    @NonNull
    public final AppBarLayout toolbarLayout;

    @NonNull
    public final RelativeLayout topbarPrimaryGradient;

    @NonNull
    public final RelativeLayout topbarSecondaryGradient;

    /**
     * A subclass must pass the views in exactly this order. Swapping two parameters of the same
     * type, such as two TextViews, would compile but bind the wrong views.
     */
    protected ToolbarCollapsingCustomInfoPageBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TopCropImageView assetInfoImage, LinearLayout bottomInfoLayout,
        LinearLayout bottomLayout, CollapsingToolbarLayout collapsingToolbar, TextView dateInfo,
        TextView infoExtra, Toolbar infoPageToolbar, ImageView infoPrLevelIcon,
        TextView infoPrLevelText, TextView infoTitle, TextView infoUpTitle,
        LinearLayout layoutDateAndRecordings, LinearLayout layoutRecordingStatus,
        CustomChannelLogo logo, RecyclerView qualityRecyclerView, ImageView recordingStateIcon,
        TextView recordingStateText, AppBarLayout toolbarLayout, RelativeLayout topbarPrimaryGradient,
        RelativeLayout topbarSecondaryGradient) {
        // _localFieldCount tells the superclass how many observable fields the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.assetInfoImage = assetInfoImage;
        this.bottomInfoLayout = bottomInfoLayout;
        this.bottomLayout = bottomLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.dateInfo = dateInfo;
        this.infoExtra = infoExtra;
        this.infoPageToolbar = infoPageToolbar;
        this.infoPrLevelIcon = infoPrLevelIcon;
        this.infoPrLevelText = infoPrLevelText;
        this.infoTitle = infoTitle;
        this.infoUpTitle = infoUpTitle;
        this.layoutDateAndRecordings = layoutDateAndRecordings;
        this.layoutRecordingStatus = layoutRecordingStatus;
        this.logo = logo;
        this.qualityRecyclerView = qualityRecyclerView;
        this.recordingStateIcon = recordingStateIcon;
        this.recordingStateText = recordingStateText;
        this.toolbarLayout = toolbarLayout;
        this.topbarPrimaryGradient = topbarPrimaryGradient;
        this.topbarSecondaryGradient = topbarSecondaryGradient;
    }

    /**
     * With attachToRoot true, the tree joins root. With false, root only supplies layout
     * parameters for the returned view.
     */
    @NonNull
    public static ToolbarCollapsingCustomInfoPageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The deprecated overloads hand the component object through unchanged. The others use
     * DataBindingUtil.getDefaultComponent().
     */
    @NonNull
    @Deprecated
    public static ToolbarCollapsingCustomInfoPageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ToolbarCollapsingCustomInfoPageBinding>inflateInternal(inflater, R.layout.toolbar_collapsing_custom_info_page, root, attachToRoot, component);
    }

    @NonNull
    public static ToolbarCollapsingCustomInfoPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToolbarCollapsingCustomInfoPageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller adds the root view.
        return ViewDataBinding.<ToolbarCollapsingCustomInfoPageBinding>inflateInternal(inflater, R.layout.toolbar_collapsing_custom_info_page, null, false, component);
    }

    /**
     * Attaches to a view that is already inflated; the view must be the root of this same layout.
     */
    public static ToolbarCollapsingCustomInfoPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarCollapsingCustomInfoPageBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The result comes back as ViewDataBinding and is narrowed to this type.
        return (ToolbarCollapsingCustomInfoPageBinding)bind(component, view, R.layout.toolbar_collapsing_custom_info_page);
    }
}
