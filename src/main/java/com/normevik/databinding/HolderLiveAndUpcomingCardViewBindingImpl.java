/*
 * Concrete binding for the live and upcoming card. sViewsWithIds gives each of 23 view ids a slot
 * from 1 to 23. mapBindings fills a 24-slot array from the inflated tree, with slot 0 as the root
 * CardView. The private constructor casts each slot to its field's type and passes them to the
 * parent in alphabetical parameter order. With no variables or expressions, executeBindings only
 * clears mDirtyFlags under a lock on this.
 */
package com.normevik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.normevik.R;

public class HolderLiveAndUpcomingCardViewBindingImpl extends HolderLiveAndUpcomingCardViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here must match the indexes the constructor reads; renumbering an entry
        // in one place but not the other gives a field the wrong view or fails a cast.
        sViewsWithIds.put(R.id.main_image_more_asset, 1);
        sViewsWithIds.put(R.id.linear_layout_live_and_upcoming_card, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.program_image, 4);
        sViewsWithIds.put(R.id.channel_dial_container, 5);
        sViewsWithIds.put(R.id.channel_dial, 6);
        sViewsWithIds.put(R.id.program_status_container, 7);
        sViewsWithIds.put(R.id.program_status, 8);
        sViewsWithIds.put(R.id.channel_logo, 9);
        sViewsWithIds.put(R.id.buttons_layout, 10);
        sViewsWithIds.put(R.id.catchup_button, 11);
        sViewsWithIds.put(R.id.parental_pin, 12);
        sViewsWithIds.put(R.id.pay_per_view_button, 13);
        sViewsWithIds.put(R.id.program_start_end_time, 14);
        sViewsWithIds.put(R.id.progress_and_title_layout, 15);
        sViewsWithIds.put(R.id.progress, 16);
        sViewsWithIds.put(R.id.program_title, 17);
        sViewsWithIds.put(R.id.channel_unsubscribed, 18);
        sViewsWithIds.put(R.id.unsubscribed_background, 19);
        sViewsWithIds.put(R.id.channel_dial_unsubscribed, 20);
        sViewsWithIds.put(R.id.unsubscribed_header_icon, 21);
        sViewsWithIds.put(R.id.unsubscribed_header_title, 22);
        sViewsWithIds.put(R.id.iconGhost, 23);
    }

    public HolderLiveAndUpcomingCardViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the root in slot 0 plus the 23 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private HolderLiveAndUpcomingCardViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, channel_dial maps to slot 6, so the third argument, bindings[6] cast to
        // TextView, becomes channelDial. The CardView in slot 0 goes to liveAndUpcomingCard, which
        // is eleventh in alphabetical order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (com.normevik.widgets.TopCropImageView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[22]
            );
        // liveAndUpcomingCard is the root here; its tag is cleared, and setRootTag then records
        // this binding on root.
        this.liveAndUpcomingCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the binding dirty, since there are no variables to track
                // separately.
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
        // Returns true for any variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, so hasPendingBindings returns false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
