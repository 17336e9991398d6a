/*
 * Fills PlayerLayoutBinding's five view fields from an inflated player_layout. The root
 * RelativeLayout becomes playerView, and four children found by id fill the rest. With no
 * variables and no observed fields, the dirty flag only tracks whether the single rebind requested
 * at construction has run.
 */
package com.normevik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normevik.R;

public class PlayerLayoutBindingImpl extends PlayerLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Example: R.id.iv_pause_ad maps to slot 2, and the private constructor casts bindings[2]
        // to ImageView for ivPauseAd. A slot renumbered here must be renumbered there too.
        sViewsWithIds.put(R.id.player_ads_view, 1);
        sViewsWithIds.put(R.id.iv_pause_ad, 2);
        sViewsWithIds.put(R.id.skip_ad_layout, 3);
        sViewsWithIds.put(R.id.iv_skip_ad, 4);
    }

    public PlayerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, plus four ids at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PlayerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            );
        // playerView is bindings[0], which is the root, so this clears the root's tag before
        // setRootTag stores the binding on it.
        this.playerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Lowers the flag from its all-bits-set start value to 1; the scheduled pass runs
                // executeBindings, which sets it to 0.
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
        // Returns true for every id and value; nothing is stored.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
