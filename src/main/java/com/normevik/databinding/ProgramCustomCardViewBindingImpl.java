/*
 * Maps an inflated program_custom_card_view tree into ten slots, casts each to its widget type and
 * hands them to ProgramCustomCardViewBinding, with the CardView root filling vodCard. The binding
 * has no variables and observes no fields. Its only state is a dirty flag that invalidateAll sets
 * and executeBindings clears.
 */
package com.normevik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normevik.R;

public class ProgramCustomCardViewBindingImpl extends ProgramCustomCardViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot numbers follow this list, not the field order. For example, container is slot 1 but
        // the third constructor argument, and unsubscribed_header_icon at slot 9 feeds
        // unsubscribedHeaderIcon.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.program_image, 2);
        sViewsWithIds.put(R.id.progress_and_title_layout, 3);
        sViewsWithIds.put(R.id.program_title, 4);
        sViewsWithIds.put(R.id.channel_logo, 5);
        sViewsWithIds.put(R.id.channel_unsubscribed, 6);
        sViewsWithIds.put(R.id.unsubscribed_top, 7);
        sViewsWithIds.put(R.id.unsubscribed_header_title, 8);
        sViewsWithIds.put(R.id.unsubscribed_header_icon, 9);
    }

    public ProgramCustomCardViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root plus the nine ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ProgramCustomCardViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order matches the base constructor, so the indices jump around: channelLogo
        // takes 5, channelUnsubscribed 6, and vodCard 0.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.normevik.widgets.TopCropImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        // vodCard is the root, so this clears the root's tag; setRootTag then stores this binding
        // on it.
        this.vodCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-bits-set start value with 1, so hasPendingBindings stays true
                // until the scheduled executeBindings runs.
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
        // Returns true for any id without keeping the value, so executeBindings has no expression
        // to apply.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a field count of 0, so no observed field exists to report.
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
