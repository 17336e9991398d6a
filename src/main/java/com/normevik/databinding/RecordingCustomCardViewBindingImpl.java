/*
 * Maps an inflated recording_custom_card_view into eighteen slots, casts each to the widget type
 * its field expects and passes them to RecordingCustomCardViewBinding, with the CardView root
 * filling recordingCard. The binding holds no variables and observes no fields, so its only state
 * is the dirty flag. invalidateAll sets that flag, and executeBindings clears it without touching
 * any view.
 */
package com.normevik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normevik.R;

public class RecordingCustomCardViewBindingImpl extends RecordingCustomCardViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Example: R.id.main_image_more_asset maps to slot 1, and bindings[1] is cast to
        // AppCompatImageView for mainImageMoreAsset. The slot numbers here and the indices in the
        // private constructor must change together.
        sViewsWithIds.put(R.id.main_image_more_asset, 1);
        sViewsWithIds.put(R.id.recording_card_layout, 2);
        sViewsWithIds.put(R.id.main_image, 3);
        sViewsWithIds.put(R.id.channel_dial_container, 4);
        sViewsWithIds.put(R.id.channel_dial, 5);
        sViewsWithIds.put(R.id.logo, 6);
        sViewsWithIds.put(R.id.recording_info, 7);
        sViewsWithIds.put(R.id.progress_and_title_layout, 8);
        // Some ids here are camelCase (recordingIcons, iconRecording, programTitle) while others
        // are snake_case; each must be written exactly as the matching R.id constant.
        sViewsWithIds.put(R.id.recordingIcons, 9);
        sViewsWithIds.put(R.id.iconRecording, 10);
        sViewsWithIds.put(R.id.progress, 11);
        sViewsWithIds.put(R.id.programTitle, 12);
        sViewsWithIds.put(R.id.channel_unsubscribed, 13);
        sViewsWithIds.put(R.id.unsubscribed_top, 14);
        sViewsWithIds.put(R.id.unsubscribed_background, 15);
        sViewsWithIds.put(R.id.unsubscribed_header_title, 16);
        sViewsWithIds.put(R.id.unsubscribed_header_icon, 17);
    }

    public RecordingCustomCardViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the root plus the seventeen ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private RecordingCustomCardViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's field order, so the indices jump around:
        // channelDial takes 5, channelDialContainer 4, channelUnsubscribed 13 and recordingCard 0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (com.normevik.widgets.CustomChannelLogo) bindings[6]
            , (com.normevik.widgets.TopCropImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[14]
            );
        // recordingCard is the root, so this clears the root's tag before setRootTag stores the
        // binding on it.
        this.recordingCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-bits-set start value with 1; hasPendingBindings reports true
                // until executeBindings sets it to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and value without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields, so no change is ever reported here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The lock matches the one in invalidateAll and hasPendingBindings, so a check from
        // another thread sees either 1 or 0.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
