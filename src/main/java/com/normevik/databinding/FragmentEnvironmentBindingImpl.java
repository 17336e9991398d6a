/*
 * Concrete binding for fragment_environment that maps the inflated views into fields and keeps the
 * title's text colour in step with the bound AppResource. Changes are recorded as bits in
 * mDirtyFlags under the instance lock. setAppResource and invalidateAll set a bit and request a
 * rebind. executeBindings later takes and clears the bits and, when either is set, reads a colour
 * from the resource and applies it.
 */
package com.normevik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.R;
import com.galnevex.common.domain.styles.AppResource;

public class FragmentEnvironmentBindingImpl extends FragmentEnvironmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The constructor reads fixed indexes 0 to 2 of the three-slot array that mapBindings
        // returns, and only the recycler is found by id, landing in slot 2. The count, this map
        // and those indexes must stay in step.
        sViewsWithIds.put(R.id.environmentRecycler, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentEnvironmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentEnvironmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleEnvironment.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with bit 0x2 alone, which still passes the
                // 0x3 mask, so the first binding pass runs.
                mDirtyFlags = 0x2L;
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
        // Only variable id 1 is recognised; any other id returns false and leaves state unchanged.
        if (1 == variableId) {
            setAppResource((AppResource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppResource(@Nullable AppResource AppResource) {
        this.mAppResource = AppResource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppResource appResource = mAppResource;
        // Stays 0 when appResource is null, so setTextColor then gets colour int 0, which is fully
        // transparent. For example, after invalidateAll with no resource set, the flags are 0x2,
        // 0x2 & 0x3 = 2, and the title gets colour 0.
        int appResourceGetColorColorGrey = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                if (appResource != null) {
                    // read appResource.getColor(@string/grey)
                    appResourceGetColorColorGrey = appResource.getColor(titleEnvironment.getResources().getString(R.string.grey));
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.titleEnvironment.setTextColor(appResourceGetColorColorGrey);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appResource
        flag 1 (0x2L): null
    flag mapping end*/
}
