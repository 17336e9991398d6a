/*
 * Concrete binding for holder_channel_home. It locates its twelve views once and then has nothing
 * to bind. The constructor asks mapBindings to fill an array from the root using the id-to-slot
 * table built in the static block, hands the entries to the parent in field order, then marks
 * itself dirty. The dirty flag is the only mutable state. invalidateAll sets it and schedules a
 * rebind, and executeBindings clears it without touching any view, because no variables or
 * expressions exist.
 */
package com.normevik.databinding;

import com.normevik.R;
import com.normevik.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class HolderChannelHomeBindingImpl extends HolderChannelHomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is not in this table; mapBindings fills it with the layout root. That is why 11
        // ids need an array of 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.assetOverlayHome, 1);
        sViewsWithIds.put(R.id.eventImageView, 2);
        sViewsWithIds.put(R.id.channelOverlayFromHome, 3);
        sViewsWithIds.put(R.id.unsubscribedHeaderFromHome, 4);
        sViewsWithIds.put(R.id.iconLockHome, 5);
        sViewsWithIds.put(R.id.channelImageView, 6);
        sViewsWithIds.put(R.id.channelImageViewEkt, 7);
        sViewsWithIds.put(R.id.channelTitleFallback, 8);
        sViewsWithIds.put(R.id.channelTextView, 9);
        sViewsWithIds.put(R.id.channelTimeView, 10);
        sViewsWithIds.put(R.id.channelProgress, 11);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public HolderChannelHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Example: R.id.channelProgress maps to 11, so mapBindings stores that ProgressBar at
        // bindings[11], and the private constructor passes it on as channelProgress.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private HolderChannelHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched. Each cast must match
        // the view's real type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[3]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Clears the tag that marked the root during mapping. setRootTag then links the root view
        // back to this binding.
        this.cardViewHome.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use. Setting it marks everything stale before
                // requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locks on this object because invalidateAll may write the flag from another thread.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so nothing is stored. The result is true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is no id to handle, so the method returns false for any
        // input.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under the lock so a concurrent invalidateAll is not lost.
        // After this, hasPendingBindings returns false until the next invalidation.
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
