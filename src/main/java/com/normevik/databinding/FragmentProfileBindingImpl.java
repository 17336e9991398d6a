/*
 * Binds the profile screen layout to an AppResource styling object. When that object is set or the
 * binding is fully invalidated, it looks up eleven colours through AppResource and applies them as
 * backgrounds or text colours on eleven views. It then lets the two included layouts, a
 * back-button toolbar and a cancel button, run their own bindings. The only mutable state is a set
 * of dirty bits guarded by the instance lock. Setters and change callbacks set bits and ask for a
 * rebind, and executeBindings takes and clears the bits before deciding what to redo. Lifecycle
 * owner, invalidation and pending checks are passed on to both included bindings.
 */
package com.normevik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.normevik.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding  {

    /**
     * The 24 given here is the number of binding slots, the same count the public constructor asks
     * mapBindings to fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        // The include inside the view at slot 0 puts the toolbar_back_button binding in slot 13,
        // and the include inside slot 1 puts cancel_button_with_text in slot 14. The private
        // constructor casts those two slots to the included binding types.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_back_button"},
            new int[] {13},
            new int[] {com.normevik.R.layout.toolbar_back_button});
        sIncludes.setIncludes(1, 
            new String[] {"cancel_button_with_text"},
            new int[] {14},
            new int[] {com.normevik.R.layout.cancel_button_with_text});
        // Views found by id go into slots 15 to 23, so together with slots 0 to 14 all 24 entries
        // are filled.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.normevik.R.id.profile_user_icon, 15);
        sViewsWithIds.put(com.normevik.R.id.edit_icon, 16);
        sViewsWithIds.put(com.normevik.R.id.guideline3, 17);
        sViewsWithIds.put(com.normevik.R.id.guideline4, 18);
        sViewsWithIds.put(com.normevik.R.id.etProfile, 19);
        sViewsWithIds.put(com.normevik.R.id.allowed_arrow_profile_type, 20);
        sViewsWithIds.put(com.normevik.R.id.allowed_arrow, 21);
        sViewsWithIds.put(com.normevik.R.id.btn_save_changes, 22);
        sViewsWithIds.put(com.normevik.R.id.delete_profile, 23);
    }
    /**
     * These views at slots 0, 1, 11, 12 and 6 are kept here because the base constructor does not
     * take them; 11, 12 and 6 receive colours in executeBindings.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView6;

    /**
     * Every bit starts set, so the binding counts as pending until invalidateAll in the
     * constructor replaces the value with 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns the views and included bindings
        // by slot, ready for the private constructor to cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, one for each included binding, matching
        // the two cases handled in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.EditText) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (com.normevik.databinding.CancelButtonWithTextBinding) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[15]
            , (com.normevik.databinding.ToolbarBackButtonBinding) bindings[13]
            );
        // Each bound view has its layout tag cleared once it has been found, so only the root ends
        // up tagged, by setRootTag below.
        this.allowedContent.setTag(null);
        this.allowedContentChild.setTag(null);
        this.allowedTitle.setTag(null);
        this.allowedType.setTag(null);
        // Makes this binding the container of the included cancel-button binding; the toolbar
        // binding gets the same call further down.
        setContainedBinding(this.layoutCancelButton);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.profileTypeChild.setTag(null);
        this.profileTypeLayout.setTag(null);
        this.profileTypeTitle.setTag(null);
        this.profileTypeTv.setTag(null);
        setContainedBinding(this.toolbarBackButton);
        // setRootTag ties this binding to root, and invalidateAll then schedules the first full
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x8 is the full-refresh flag and lies inside the 0xc mask in executeBindings, so all
        // colours are reapplied even if appResource never changed. The include bits are
        // overwritten, but both includes are invalidated on the next lines.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        toolbarBackButton.invalidateAll();
        layoutCancelButton.invalidateAll();
        // The includes are marked dirty before requestRebind, so the one scheduled pass finds work
        // for them too.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means either this binding has a dirty bit or an included binding still has work;
        // the lock is held only while the flags are read.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBackButton.hasPendingBindings()) {
            return true;
        }
        if (layoutCancelButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable accepted; any other id returns false and leaves the binding
        // untouched.
        if (1 == variableId) {
            setAppResource((com.galnevex.common.domain.styles.AppResource) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setAppResource(@Nullable com.galnevex.common.domain.styles.AppResource AppResource) {
        // Null is accepted: executeBindings then skips every colour lookup and applies colour 0 to
        // all eleven views.
        this.mAppResource = AppResource;
        synchronized(this) {
            // Bit 0x4 falls inside the 0xc mask, so the next pass recomputes every colour.
            mDirtyFlags |= 0x4L;
        }
        // Listeners are notified on property id 1, the same id setVariable accepts, and
        // requestRebind schedules executeBindings rather than running it immediately.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included bindings get the same owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBackButton.setLifecycleOwner(lifecycleOwner);
        layoutCancelButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the cancel-button binding and 1 is the toolbar; any other id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutCancelButton((com.normevik.databinding.CancelButtonWithTextBinding) object, fieldId);
            case 1 :
                return onChangeToolbarBackButton((com.normevik.databinding.ToolbarBackButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutCancelButton(com.normevik.databinding.CancelButtonWithTextBinding LayoutCancelButton, int fieldId) {
        // fieldId 0 means the included binding as a whole changed. Its bit 0x1 lies outside the
        // 0xc mask, so it causes no recolouring; executeBindingsOn handles the include itself.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarBackButton(com.normevik.databinding.ToolbarBackButtonBinding ToolbarBackButton, int fieldId) {
        // Works the same way as for the cancel button, but with bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter that runs during this pass sets
        // fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each colour starts at 0 and keeps that value when appResource is null.
        int mboundView11AndroidColorGreyLight = 0;
        int allowedTypeAndroidColorColorAccent = 0;
        int profileTypeTitleAndroidColorLightTextColor = 0;
        int profileTypeChildAndroidColorColorProfileContainersBackground = 0;
        int profileTypeLayoutAndroidColorColorProfileContainersBackground = 0;
        int allowedContentAndroidColorColorProfileContainersBackground = 0;
        int allowedTitleAndroidColorLightTextColor = 0;
        int profileTypeTvAndroidColorColorAccent = 0;
        int allowedContentChildAndroidColorColorProfileContainersBackground = 0;
        int mboundView6AndroidColorGreyLight = 0;
        int mboundView12AndroidColorRed = 0;
        com.galnevex.common.domain.styles.AppResource appResource = mAppResource;

        // The mask 0xc covers bit 0x4 (appResource set) and bit 0x8 (invalidateAll). For example,
        // after setAppResource alone the flags are 0x4, and 0x4 & 0xc = 0x4, so the colours are
        // looked up. After only an include change they are 0x1, and 0x1 & 0xc = 0, so this block
        // and the next are skipped.
        if ((dirtyFlags & 0xcL) != 0) {
                if (appResource != null) {
                    // colours are resolved by the names held in string resources
                    mboundView11AndroidColorGreyLight = appResource.getColor(mboundView11.getResources().getString(R.string.greyLight));
                    profileTypeLayoutAndroidColorColorProfileContainersBackground = appResource.getColor(profileTypeLayout.getResources().getString(R.string.colorProfileContainersBackground));
                    allowedContentAndroidColorColorProfileContainersBackground = appResource.getColor(allowedContent.getResources().getString(R.string.colorProfileContainersBackground));
                    allowedContentChildAndroidColorColorProfileContainersBackground = appResource.getColor(allowedContentChild.getResources().getString(R.string.colorProfileContainersBackground));
                    mboundView6AndroidColorGreyLight = appResource.getColor(mboundView6.getResources().getString(R.string.greyLight));
                    allowedTypeAndroidColorColorAccent = appResource.getColor(allowedType.getResources().getString(R.string.colorAccent));
                    mboundView12AndroidColorRed = appResource.getColor(mboundView12.getResources().getString(R.string.red));
                    profileTypeChildAndroidColorColorProfileContainersBackground = appResource.getColor(profileTypeChild.getResources().getString(R.string.colorProfileContainersBackground));
                    profileTypeTvAndroidColorColorAccent = appResource.getColor(profileTypeTv.getResources().getString(R.string.colorAccent));
                    allowedTitleAndroidColorLightTextColor = appResource.getColor(allowedTitle.getResources().getString(R.string.lightTextColor));
                    profileTypeTitleAndroidColorLightTextColor = appResource.getColor(profileTypeTitle.getResources().getString(R.string.lightTextColor));
                }
        }
        // The views are updated under the same mask, so with a null appResource they are still
        // reset to colour 0 rather than keeping earlier colours.
        if ((dirtyFlags & 0xcL) != 0) {
                // Converters.convertColorToDrawable wraps the int colour in a ColorDrawable before
                // setBackground applies it.
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.allowedContent, androidx.databinding.adapters.Converters.convertColorToDrawable(allowedContentAndroidColorColorProfileContainersBackground));
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.allowedContentChild, androidx.databinding.adapters.Converters.convertColorToDrawable(allowedContentChildAndroidColorColorProfileContainersBackground));
                this.allowedTitle.setTextColor(allowedTitleAndroidColorLightTextColor);
                this.allowedType.setTextColor(allowedTypeAndroidColorColorAccent);
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView11, androidx.databinding.adapters.Converters.convertColorToDrawable(mboundView11AndroidColorGreyLight));
                this.mboundView12.setTextColor(mboundView12AndroidColorRed);
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView6, androidx.databinding.adapters.Converters.convertColorToDrawable(mboundView6AndroidColorGreyLight));
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.profileTypeChild, androidx.databinding.adapters.Converters.convertColorToDrawable(profileTypeChildAndroidColorColorProfileContainersBackground));
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.profileTypeLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(profileTypeLayoutAndroidColorColorProfileContainersBackground));
                this.profileTypeTitle.setTextColor(profileTypeTitleAndroidColorLightTextColor);
                this.profileTypeTv.setTextColor(profileTypeTvAndroidColorColorAccent);
        }
        // The included bindings run their own pending work after this layout's, whatever bits were
        // dirty.
        executeBindingsOn(toolbarBackButton);
        executeBindingsOn(layoutCancelButton);
    }
    /* flag mapping
        flag 0 (0x1L): layoutCancelButton
        flag 1 (0x2L): toolbarBackButton
        flag 2 (0x4L): appResource
        flag 3 (0x8L): null
    flag mapping end*/
}
