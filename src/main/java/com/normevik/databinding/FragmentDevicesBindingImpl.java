/*
 * Binds the devices screen layout by filling six view slots from the inflated tree, holding one
 * AppResource variable, and coloring the title text from it on each rebind. setAppResource and
 * invalidateAll set bits in mDirtyFlags and request a rebind. Later, executeBindings takes those
 * bits and clears them under the object lock, then reads mAppResource. It applies the color only
 * when bit 0x1 or 0x2 was set. The dirty flags are the state the setter and the rebind share, so
 * each read and write of them happens inside synchronized(this).
 */
package com.normevik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.R;
import com.galnevex.common.domain.styles.AppResource;

public class FragmentDevicesBindingImpl extends FragmentDevicesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout view ids to slots in the bindings array; slot 0 is the root, and slot 1, the
        // title text view, is not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete_all, 2);
        sViewsWithIds.put(R.id.devices_sv, 3);
        sViewsWithIds.put(R.id.layout_devices, 4);
        sViewsWithIds.put(R.id.see_historical, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentDevicesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array, indexes 0 to 5, before the private constructor casts
        // each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDevicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (ScrollView) bindings[3]
            , (RecyclerView) bindings[4]
            , (Button) bindings[5]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings used to locate these views in the
        // tree.
        this.mboundView0.setTag(null);
        this.titleDevices.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so the first rebind applies the title color even before any AppResource
        // has been given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so an earlier 0x1 bit is replaced; 0x2 alone
                // still passes the 0x3 test in executeBindings.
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
        // variable id 1: appResource
        if (1 == variableId) {
            setAppResource((AppResource) variable);
        }
        else {
            // Any id other than 1 leaves variableSet false, which tells the caller this binding
            // has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppResource(@Nullable AppResource appResource) {
        this.mAppResource = appResource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1, the same id setVariable accepts, before the rebind
        // is requested.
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
            // Copying and then zeroing inside the lock means a setter that runs during this pass
            // sets fresh bits for another pass instead of losing them.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        AppResource appResource = mAppResource;
        int appResourceColorGrey = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null appResource the color stays 0, which as an ARGB int is fully
                // transparent, and that value is still applied below.
                if (appResource != null) {
                    // The key passed to getColor is the text of the grey string resource, read
                    // through the title view's Resources.
                    appResourceColorGrey = appResource.getColor(titleDevices.getResources().getString(R.string.grey));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleDevices.setTextColor(appResourceColorGrey);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appResource
        flag 1 (0x2L): null
    flag mapping end*/
}
