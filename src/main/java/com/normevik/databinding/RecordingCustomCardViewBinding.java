/*
 * Exposes eighteen views of R.layout.recording_custom_card_view as non-null public fields. They
 * are a CardView root, a ConstraintLayout body with images, a channel dial and a logo, recording
 * info with an icon row and a progress bar, and a set of views for an unsubscribed channel state.
 * The static inflate and bind overloads pass this layout id to the base class, filling in
 * DataBindingUtil's default component when the caller gives none. A concrete subclass maps the
 * tree and passes each view to the protected constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class RecordingCustomCardViewBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.TextView channelDial;
    @NonNull
    public final android.widget.RelativeLayout channelDialContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout channelUnsubscribed;
    @NonNull
    public final android.widget.ImageView iconRecording;
    /**
     * logo is the project's CustomChannelLogo, so the layout must declare that class at R.id.logo
     * for the subclass's cast to hold.
     */
    @NonNull
    public final com.normevik.widgets.CustomChannelLogo logo;
    /**
     * mainImage must be a TopCropImageView in the layout, for the same reason.
     */
    @NonNull
    public final com.normevik.widgets.TopCropImageView mainImage;
    /**
     * Typed as the AppCompat image view, so the layout must declare that class (or a subclass of
     * it) at R.id.main_image_more_asset.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView mainImageMoreAsset;
    @NonNull
    public final android.widget.TextView programTitle;
    @NonNull
    public final android.widget.ProgressBar progress;
    @NonNull
    public final android.widget.LinearLayout progressAndTitleLayout;
    /**
     * recordingCard is the root CardView; the subclass fills it from slot 0, so it is the view
     * that getRoot returns.
     */
    @NonNull
    public final androidx.cardview.widget.CardView recordingCard;
    /**
     * recordingCardLayout sits below the root in slot 2 and holds most of the card's content.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout recordingCardLayout;
    @NonNull
    public final android.widget.LinearLayout recordingIcons;
    @NonNull
    public final android.widget.TextView recordingInfo;
    @NonNull
    public final android.widget.ImageView unsubscribedBackground;
    @NonNull
    public final android.widget.ImageView unsubscribedHeaderIcon;
    @NonNull
    public final android.widget.TextView unsubscribedHeaderTitle;
    /**
     * Typed as a plain View, so callers get only the base View API for it.
     */
    @NonNull
    public final View unsubscribedTop;

    /**
     * The eighteen view parameters come in field-name order, not layout order. The subclass must
     * pass each mapped slot in exactly this order, since neighbouring parameters share types
     * (several TextViews and ImageViews) and a swap would still compile. _localFieldCount is 0
     * from that subclass.
     */
    protected RecordingCustomCardViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView channelDial
        , android.widget.RelativeLayout channelDialContainer
        , androidx.constraintlayout.widget.ConstraintLayout channelUnsubscribed
        , android.widget.ImageView iconRecording
        , com.normevik.widgets.CustomChannelLogo logo
        , com.normevik.widgets.TopCropImageView mainImage
        , androidx.appcompat.widget.AppCompatImageView mainImageMoreAsset
        , android.widget.TextView programTitle
        , android.widget.ProgressBar progress
        , android.widget.LinearLayout progressAndTitleLayout
        , androidx.cardview.widget.CardView recordingCard
        , androidx.constraintlayout.widget.ConstraintLayout recordingCardLayout
        , android.widget.LinearLayout recordingIcons
        , android.widget.TextView recordingInfo
        , android.widget.ImageView unsubscribedBackground
        , android.widget.ImageView unsubscribedHeaderIcon
        , android.widget.TextView unsubscribedHeaderTitle
        , View unsubscribedTop
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.channelDial = channelDial;
        this.channelDialContainer = channelDialContainer;
        this.channelUnsubscribed = channelUnsubscribed;
        this.iconRecording = iconRecording;
        this.logo = logo;
        this.mainImage = mainImage;
        this.mainImageMoreAsset = mainImageMoreAsset;
        this.programTitle = programTitle;
        this.progress = progress;
        this.progressAndTitleLayout = progressAndTitleLayout;
        this.recordingCard = recordingCard;
        this.recordingCardLayout = recordingCardLayout;
        this.recordingIcons = recordingIcons;
        this.recordingInfo = recordingInfo;
        this.unsubscribedBackground = unsubscribedBackground;
        this.unsubscribedHeaderIcon = unsubscribedHeaderIcon;
        this.unsubscribedHeaderTitle = unsubscribedHeaderTitle;
        this.unsubscribedTop = unsubscribedTop;
    }

    @NonNull
    public static RecordingCustomCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component on to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecordingCustomCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root may be null; with a parent and attachToRoot false, LayoutInflater uses root only
        // for the card's layout params.
        return androidx.databinding.ViewDataBinding.<RecordingCustomCardViewBinding>inflateInternal(inflater, com.normevik.R.layout.recording_custom_card_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecordingCustomCardViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, using the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecordingCustomCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and attachToRoot false, so the caller must add the returned card to
        // a container.
        return androidx.databinding.ViewDataBinding.<RecordingCustomCardViewBinding>inflateInternal(inflater, com.normevik.R.layout.recording_custom_card_view, null, false, bindingComponent);
    }

    @NonNull
    public static RecordingCustomCardViewBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecordingCustomCardViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The base class chooses the binding class registered for this layout id, and view must be
        // the root of a recording_custom_card_view tree.
        return (RecordingCustomCardViewBinding)bind(bindingComponent, view, com.normevik.R.layout.recording_custom_card_view);
    }

}
