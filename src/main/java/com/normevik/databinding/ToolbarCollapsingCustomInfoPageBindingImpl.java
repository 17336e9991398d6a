/*
 * Completes the binding for the collapsing info-page toolbar by locating twenty views in a single
 * pass and handing them, cast, to the superclass constructor. mapBindings fills a twenty-slot
 * array in which slot 0 is the root and slots 1 to 19 follow the ids registered in sViewsWithIds.
 * The constructor reorders those slots to match the superclass parameters, clears one tag, stores
 * the binding on the root and calls invalidateAll. The dirty-flag methods follow the usual cycle:
 * invalidateAll sets bit 0 and schedules a rebind, executeBindings clears it, and every access
 * locks on the instance.
 */
package com.normevik.databinding;

import com.normevik.R;
import com.normevik.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class ToolbarCollapsingCustomInfoPageBindingImpl extends ToolbarCollapsingCustomInfoPageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets the slot that mapBindings fills. For example, R.id.qualityRecyclerView maps
        // to 14, and bindings[14] is later cast to RecyclerView. Slot numbers must stay unique and
        // below the array size passed to mapBindings.
        sViewsWithIds.put(R.id.collapsingToolbar, 1);
        sViewsWithIds.put(R.id.assetInfoImage, 2);
        sViewsWithIds.put(R.id.topbarSecondaryGradient, 3);
        sViewsWithIds.put(R.id.topbarPrimaryGradient, 4);
        sViewsWithIds.put(R.id.infoPageToolbar, 5);
        sViewsWithIds.put(R.id.bottomLayout, 6);
        sViewsWithIds.put(R.id.logo, 7);
        sViewsWithIds.put(R.id.infoUpTitle, 8);
        sViewsWithIds.put(R.id.infoTitle, 9);
        sViewsWithIds.put(R.id.bottomInfoLayout, 10);
        sViewsWithIds.put(R.id.infoExtra, 11);
        sViewsWithIds.put(R.id.infoPrLevelIcon, 12);
        sViewsWithIds.put(R.id.infoPrLevelText, 13);
        sViewsWithIds.put(R.id.qualityRecyclerView, 14);
        sViewsWithIds.put(R.id.layoutDateAndRecordings, 15);
        sViewsWithIds.put(R.id.dateInfo, 16);
        sViewsWithIds.put(R.id.layoutRecordingStatus, 17);
        sViewsWithIds.put(R.id.recordingStateIcon, 18);
        sViewsWithIds.put(R.id.recordingStateText, 19);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ToolbarCollapsingCustomInfoPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array length: slot 0 for the root plus the nineteen ids above. Adding an id
        // means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ToolbarCollapsingCustomInfoPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. For instance, slot
        // 2 comes first as a TopCropImageView, and slot 0 comes eighteenth as an AppBarLayout.
        // Each cast must match the view class in the layout, because a mismatch, including for the
        // TopCropImageView and CustomChannelLogo widgets, throws ClassCastException during
        // construction.
        super(bindingComponent, root, 0
            , (com.normevik.widgets.TopCropImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (com.normevik.widgets.CustomChannelLogo) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (com.google.android.material.appbar.AppBarLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // toolbarLayout is a field set by the superclass constructor. Its tag is cleared before
        // setRootTag(root) stores this binding on the root view.
        this.toolbarLayout.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. Setting it leaves hasPendingBindings true until
                // executeBindings runs.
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
        // The class holds no variable fields, so nothing is stored and any id gets true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 was passed, so no field is observed and false is returned for
        // any change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset share one lock, so an invalidateAll that lands afterwards
            // sets the flag again rather than being lost.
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
