/*
 * Holds the ten views of R.layout.program_custom_card_view as non-null public fields: a CardView
 * root, an image with a title row, a channel logo, and a group of views for an unsubscribed
 * channel state. The static inflate and bind overloads all pass this layout id to the base class.
 * The overloads without a component fetch DataBindingUtil's default one first and then delegate to
 * the deprecated ones. A concrete subclass walks the inflated tree and hands each view to the
 * protected constructor.
 */
package com.normevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ProgramCustomCardViewBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView channelLogo;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout channelUnsubscribed;
    @NonNull
    public final android.widget.RelativeLayout container;
    /**
     * programImage is typed as the project's TopCropImageView, so the layout must declare that
     * widget class at this id for the subclass's cast to succeed.
     */
    @NonNull
    public final com.normevik.widgets.TopCropImageView programImage;
    @NonNull
    public final android.widget.TextView programTitle;
    @NonNull
    public final android.widget.LinearLayout progressAndTitleLayout;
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
     * vodCard is the layout's root; the subclass fills it from slot 0, so it is the same view that
     * getRoot returns.
     */
    @NonNull
    public final androidx.cardview.widget.CardView vodCard;

    /**
     * Parameters arrive in field-name order rather than layout order, and the subclass maps slots
     * onto them. _localFieldCount is passed as 0 by that subclass, because nothing in the layout
     * is observed.
     */
    protected ProgramCustomCardViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView channelLogo
        , androidx.constraintlayout.widget.ConstraintLayout channelUnsubscribed
        , android.widget.RelativeLayout container
        , com.normevik.widgets.TopCropImageView programImage
        , android.widget.TextView programTitle
        , android.widget.LinearLayout progressAndTitleLayout
        , android.widget.ImageView unsubscribedHeaderIcon
        , android.widget.TextView unsubscribedHeaderTitle
        , View unsubscribedTop
        , androidx.cardview.widget.CardView vodCard
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.channelLogo = channelLogo;
        this.channelUnsubscribed = channelUnsubscribed;
        this.container = container;
        this.programImage = programImage;
        this.programTitle = programTitle;
        this.progressAndTitleLayout = progressAndTitleLayout;
        this.unsubscribedHeaderIcon = unsubscribedHeaderIcon;
        this.unsubscribedHeaderTitle = unsubscribedHeaderTitle;
        this.unsubscribedTop = unsubscribedTop;
        this.vodCard = vodCard;
    }

    @NonNull
    public static ProgramCustomCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ProgramCustomCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With a non-null root and attachToRoot false, LayoutInflater still uses root to build the
        // card's layout params but does not add the card to it.
        return androidx.databinding.ViewDataBinding.<ProgramCustomCardViewBinding>inflateInternal(inflater, com.normevik.R.layout.program_custom_card_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ProgramCustomCardViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ProgramCustomCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The card is inflated with no parent, so any layout params from the XML root are not
        // applied until the caller adds it to a container.
        return androidx.databinding.ViewDataBinding.<ProgramCustomCardViewBinding>inflateInternal(inflater, com.normevik.R.layout.program_custom_card_view, null, false, bindingComponent);
    }

    @NonNull
    public static ProgramCustomCardViewBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ProgramCustomCardViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The base class picks the binding class registered for this layout id; view must be the
        // root of a program_custom_card_view tree.
        return (ProgramCustomCardViewBinding)bind(bindingComponent, view, com.normevik.R.layout.program_custom_card_view);
    }

}
