/*
 * Concrete binding for the video layout that fills every field of its base from one 37-slot array
 * and keeps the included player_layout and player_episodes_layout bindings in step with itself.
 * The static tables drive mapBindings: slot 0 is the root, slots 1 and 2 the child bindings, slots
 * 3 to 36 views found by id. Three dirty bits track state: one per child and one for a full
 * invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings also act
 * on both children, and onFieldChange sets a child's bit when that child reports a change.
 */
package com.normevik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.normevik.R;

public class ActivityVideoBindingImpl extends ActivityVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 37 to match the bindings array; both includes sit inside the slot-0 view and land
        // in slots 1 and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(37);
        sIncludes.setIncludes(0, 
            new String[] {"player_layout", "player_episodes_layout"},
            new int[] {1, 2},
            new int[] {com.normevik.R.layout.player_layout,
                com.normevik.R.layout.player_episodes_layout});
        // Each id maps to the slot the constructor reads; for example backButton goes to 30, and
        // bindings[30] is cast to ImageButton. Changing only one side gives a ClassCastException
        // or a field bound to the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.controls, 3);
        sViewsWithIds.put(R.id.background_view, 4);
        sViewsWithIds.put(R.id.dismiss_content, 5);
        sViewsWithIds.put(R.id.tickPlay, 6);
        sViewsWithIds.put(R.id.exo_rewind, 7);
        sViewsWithIds.put(R.id.playback_button, 8);
        sViewsWithIds.put(R.id.exo_fforward, 9);
        sViewsWithIds.put(R.id.nowAndNextTrickplay, 10);
        sViewsWithIds.put(R.id.scrub_view, 11);
        sViewsWithIds.put(R.id.progressBarPlayer, 12);
        sViewsWithIds.put(R.id.position, 13);
        sViewsWithIds.put(R.id.seekbar, 14);
        sViewsWithIds.put(R.id.duration, 15);
        sViewsWithIds.put(R.id.liveButton, 16);
        sViewsWithIds.put(R.id.eventsView, 17);
        sViewsWithIds.put(R.id.nextEpisode, 18);
        sViewsWithIds.put(R.id.nextEpisodeFrameImage, 19);
        sViewsWithIds.put(R.id.nextEpisodeImage, 20);
        sViewsWithIds.put(R.id.nextEpisodeTitle, 21);
        sViewsWithIds.put(R.id.nextEpisodeCountDown, 22);
        sViewsWithIds.put(R.id.exo_overlay, 23);
        sViewsWithIds.put(R.id.channels_layout, 24);
        sViewsWithIds.put(R.id.fadingEdgeLayout, 25);
        sViewsWithIds.put(R.id.recyclerview, 26);
        sViewsWithIds.put(R.id.tv_swipe_rtl, 27);
        sViewsWithIds.put(R.id.tv_swipe, 28);
        sViewsWithIds.put(R.id.video, 29);
        sViewsWithIds.put(R.id.backButton, 30);
        sViewsWithIds.put(R.id.logo, 31);
        sViewsWithIds.put(R.id.tvTitlePlayer, 32);
        sViewsWithIds.put(R.id.topbar_layout, 33);
        sViewsWithIds.put(R.id.video_topbar, 34);
        sViewsWithIds.put(R.id.loading, 35);
        sViewsWithIds.put(R.id.skip_button_view, 36);
    }

    public ActivityVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 slots: the root, two includes and 34 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ActivityVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: field 0 watches playerLayout and field 1 episodesLayout, matching
        // onFieldChange. The casts follow the base constructor's alphabetical parameter order, so
        // slot numbers jump about.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[30]
            , (android.widget.LinearLayout) bindings[4]
            , (gb.kevin.libs.swipe_layout.SwipeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (com.normevik.databinding.PlayerEpisodesLayoutBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.ImageButton) bindings[7]
            , (com.bosphere.fadingedgelayout.FadingEdgeLayout) bindings[25]
            , (android.widget.Button) bindings[16]
            , (com.airbnb.lottie.LottieAnimationView) bindings[35]
            , (com.normevik.widgets.CustomChannelLogo) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageButton) bindings[8]
            , (com.normevik.databinding.PlayerLayoutBinding) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (com.normevik.widgets.ScrubbingView) bindings[11]
            , (android.widget.SeekBar) bindings[14]
            , (com.normevik.ui.common.SkipButtonsView) bindings[36]
            , (android.widget.LinearLayout) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[33]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.appcompat.widget.Toolbar) bindings[34]
            );
        // The root is reached through the base field controlContainerParent; its marker tag is
        // dropped before setRootTag attaches this binding to it.
        this.controlContainerParent.setTag(null);
        // Both children are registered so their rebind requests are routed through this binding.
        setContainedBinding(this.episodesLayout);
        setContainedBinding(this.playerLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, the full-invalidate bit; the plain assignment replaces any child
                // bits set earlier, and the children are invalidated directly below.
                mDirtyFlags = 0x4L;
        }
        playerLayout.invalidateAll();
        episodesLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first, under the lock, then each child in turn.
        if (playerLayout.hasPendingBindings()) {
            return true;
        }
        if (episodesLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and reports true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children share this binding's owner, so whatever they observe follows one
        // lifecycle.
        playerLayout.setLifecycleOwner(lifecycleOwner);
        episodesLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the child: 0 is playerLayout and 1 is episodesLayout; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePlayerLayout((com.normevik.databinding.PlayerLayoutBinding) object, fieldId);
            case 1 :
                return onChangeEpisodesLayout((com.normevik.databinding.PlayerEpisodesLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlayerLayout(com.normevik.databinding.PlayerLayoutBinding PlayerLayout, int fieldId) {
        switch (fieldId) {
            // 0 means any property of the included binding changed
            case 0 :
                synchronized(this) {
                    // Sets bit 0x1; starting from 0 the flags become 0x1, so hasPendingBindings
                    // returns true. Returning true tells the base class a rebind is needed.
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        // A change to a specific property id is ignored here.
        return false;
    }
    private boolean onChangeEpisodesLayout(com.normevik.databinding.PlayerEpisodesLayoutBinding EpisodesLayout, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    // Same as for playerLayout but with bit 0x2; if both children changed since
                    // the last pass, the flags read 0x3.
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock first; with no expressions of its own, the pass only runs
            // each child's pending bindings through executeBindingsOn.
            mDirtyFlags = 0;
        }
        executeBindingsOn(playerLayout);
        executeBindingsOn(episodesLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playerLayout
        flag 1 (0x2L): episodesLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
