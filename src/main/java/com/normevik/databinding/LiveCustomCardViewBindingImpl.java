/*
 * Finds the 18 child views of live_custom_card_view by id at construction, takes the root CardView
 * from slot 0, and hands all 19 to the superclass. Nothing is bound from variables. A single dirty
 * bit marks pending work, setVariable always returns true, and executeBindings only clears the
 * flags. Construction finishes by tagging the root and scheduling the first rebind through
 * invalidateAll.
 */
package com.normevik.databinding;

import com.normevik.R;
import com.normevik.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class LiveCustomCardViewBindingImpl extends LiveCustomCardViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 to 18; the constructor reads each slot by number, so a slot here and
        // its cast below must change together.
        sViewsWithIds.put(R.id.programImage, 1);
        sViewsWithIds.put(R.id.mainImageMoreAsset, 2);
        sViewsWithIds.put(R.id.iconGhost, 3);
        sViewsWithIds.put(R.id.catchupButton, 4);
        sViewsWithIds.put(R.id.payPerViewButton, 5);
        sViewsWithIds.put(R.id.parentalPin, 6);
        sViewsWithIds.put(R.id.channelUnsubscribed, 7);
        sViewsWithIds.put(R.id.unsubscribedBackground, 8);
        sViewsWithIds.put(R.id.unsubscribedHeaderTitle, 9);
        sViewsWithIds.put(R.id.channelDialUnsubscribed, 10);
        sViewsWithIds.put(R.id.linearLayoutLiveCard, 11);
        sViewsWithIds.put(R.id.logo, 12);
        sViewsWithIds.put(R.id.channelDialContainer, 13);
        sViewsWithIds.put(R.id.channelDial, 14);
        sViewsWithIds.put(R.id.progressAndTitleLayout, 15);
        sViewsWithIds.put(R.id.programTitle, 16);
        sViewsWithIds.put(R.id.programStartEndTime, 17);
        sViewsWithIds.put(R.id.progress, 18);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LiveCustomCardViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: the root at 0 plus the 18 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private LiveCustomCardViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot goes to the parameter for the same view. Slot 4, catchupButton, comes first
        // because parameters are alphabetical, and slot 0, the root, becomes liveCard.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.normevik.widgets.CustomChannelLogo) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (com.normevik.widgets.TopCropImageView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // The root is kept only as the inherited liveCard field; its tag is cleared before
        // setRootTag ties this binding to it.
        this.liveCard.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag; nothing in executeBindings reads it, so a rebind just resets it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and stores nothing, since the layout declares no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock; no view work follows.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
