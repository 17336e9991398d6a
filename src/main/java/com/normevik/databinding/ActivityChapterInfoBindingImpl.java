/*
 * Concrete binding for activity_chapter_info. Its constructor walks the CoordinatorLayout root
 * once, collects thirteen ID-bearing views into a fourteen-slot array and passes them to the
 * parent type in that type's parameter order. setVariable recognises BR.appResource and stores the
 * value, but executeBindings does not read it and only clears the dirty flags. hasPendingBindings
 * reports whether invalidateAll has set a flag that executeBindings has not yet cleared.
 */
package com.normevik.databinding;

import com.normevik.R;
import com.normevik.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class ActivityChapterInfoBindingImpl extends ActivityChapterInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is kept for the root, so the 13 mapped views need the 14 slots passed to
        // mapBindings.
        sViewsWithIds.put(R.id.assetInfoImage, 1);
        sViewsWithIds.put(R.id.infoTitle, 2);
        sViewsWithIds.put(R.id.infoExtra, 3);
        sViewsWithIds.put(R.id.infoPrLevelIcon, 4);
        sViewsWithIds.put(R.id.rating, 5);
        sViewsWithIds.put(R.id.expire, 6);
        sViewsWithIds.put(R.id.expireDate, 7);
        sViewsWithIds.put(R.id.seeButton, 8);
        sViewsWithIds.put(R.id.options, 9);
        sViewsWithIds.put(R.id.text, 10);
        sViewsWithIds.put(R.id.cast, 11);
        sViewsWithIds.put(R.id.similarContentTitle, 12);
        sViewsWithIds.put(R.id.similarContentRecycler, 13);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityChapterInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityChapterInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's alphabetical parameters; for example, cast is
        // slot 11 and expire is slot 6.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.RatingBar) bindings[5]
            , (android.widget.Button) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // Any other ID makes the call return false, which tells the caller this layout has no such
        // variable.
        if (BR.appResource == variableId) {
            setAppResource((com.galnevex.common.domain.styles.AppResource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAppResource(@Nullable com.galnevex.common.domain.styles.AppResource AppResource) {
        // Only assigns the field: no dirty bit is set and no rebind is requested, since
        // executeBindings reads nothing from it.
        this.mAppResource = AppResource;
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
            // Swapping under the same lock as invalidateAll means a flag set concurrently is
            // either taken here or kept for the next pass.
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
