/*
 * Concrete binding for holder_recording_delete. The constructor maps the inflated tree into an
 * eleven-slot array, casts each slot into the matching base-class field and queues an initial
 * pass. As no variables or observed fields are declared, the dirty-flag cycle only sets and clears
 * one bit, and executeBindings writes to no view.
 */
package com.normevik.databinding;

import com.normevik.R;
import com.normevik.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class HolderRecordingDeleteBindingImpl extends HolderRecordingDeleteBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids take slots 1 to 10, while slot 0 stays for the root card, located through its layout
        // tag.
        sViewsWithIds.put(R.id.eventImageView, 1);
        sViewsWithIds.put(R.id.iconLock, 2);
        sViewsWithIds.put(R.id.channelImageView, 3);
        sViewsWithIds.put(R.id.channelImageViewEkt, 4);
        sViewsWithIds.put(R.id.iconSeriesRecording, 5);
        sViewsWithIds.put(R.id.channelTextView, 6);
        sViewsWithIds.put(R.id.channelTimeView, 7);
        sViewsWithIds.put(R.id.channelDescriptionView, 8);
        sViewsWithIds.put(R.id.channelProgress, 9);
        sViewsWithIds.put(R.id.options, 10);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public HolderRecordingDeleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots hold the ten id-mapped views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private HolderRecordingDeleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: channelDescriptionView, the second parameter, is cast from bindings[8] because
        // its id maps to 8, and options takes bindings[10].
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageButton) bindings[10]
            );
        // The root card's layout tag is no longer needed after mapping, and setRootTag then stores
        // this binding on the root.
        this.cardView.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now, so several invalidations can share
        // one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Nothing is stored for any variableId, yet true is returned.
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
