/*
 * Binds the EPG screen's layout to typed view fields and repaints a group of text views and the
 * hours strip with colors from an AppResource. The constructor maps the root view tree into a
 * 45-slot array and hands typed slots to the superclass. It then links five included layout
 * bindings and calls invalidateAll to mark everything dirty. setAppResource stores the resource
 * and sets bit 0x10. executeBindings takes a snapshot of mDirtyFlags under the lock and clears it;
 * if bit 0x10 or 0x20 is set, it reads the colors and applies them, and then it always runs the
 * pending work of each included binding. Lifecycle owner, invalidation and pending checks are
 * passed on to the same five children.
 */
package com.normevik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normevik.R;

public class FragmentEpgBindingImpl extends FragmentEpgBinding  {

    /**
     * Describes which included layouts sit under which parent slot, so mapping can build a child
     * binding for each one instead of treating it as a plain view.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 45 is the total slot count, and it must equal the array size that the public constructor
        // passes to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(45);
        // Under slot 0 (the root), the three included layouts fill slots 11, 14 and 15 in the same
        // order as their names and layout ids.
        sIncludes.setIncludes(0, 
            new String[] {"image_toolbar", "empty_content", "loading"},
            new int[] {11, 14, 15},
            new int[] {com.normevik.R.layout.image_toolbar, com.normevik.R.layout.empty_content, com.normevik.R.layout.loading});
        // Under slot 1, which the constructor casts to a ConstraintLayout, the filter and
        // empty-favourites layouts fill slots 12 and 13.
        sIncludes.setIncludes(1, 
            new String[] {"epg_filter_layout", "empty_favourites_layout"},
            new int[] {12, 13},
            new int[] {com.normevik.R.layout.epg_filter_layout, com.normevik.R.layout.empty_favourites_layout});
        // Maps view ids to fixed slots 16–44. For example, block_view lands in slot 44, which the
        // constructor casts to FrameLayout as its first view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.normevik.R.id.layout_quick_filter, 16);
        sViewsWithIds.put(com.normevik.R.id.layout_channel, 17);
        sViewsWithIds.put(com.normevik.R.id.recycler_view_quick_filter, 18);
        sViewsWithIds.put(com.normevik.R.id.empty_channel_list, 19);
        sViewsWithIds.put(com.normevik.R.id.fadingDaysView, 20);
        sViewsWithIds.put(com.normevik.R.id.daysView, 21);
        sViewsWithIds.put(com.normevik.R.id.channelsViewHost, 22);
        sViewsWithIds.put(com.normevik.R.id.channelsView, 23);
        sViewsWithIds.put(com.normevik.R.id.eventsLayoutHost, 24);
        sViewsWithIds.put(com.normevik.R.id.eventsLayout, 25);
        sViewsWithIds.put(com.normevik.R.id.verticalBar, 26);
        sViewsWithIds.put(com.normevik.R.id.verticalBarIndicator, 27);
        sViewsWithIds.put(com.normevik.R.id.touchView, 28);
        sViewsWithIds.put(com.normevik.R.id.nowButton, 29);
        sViewsWithIds.put(com.normevik.R.id.nowIcon, 30);
        sViewsWithIds.put(com.normevik.R.id.mini_info_window, 31);
        sViewsWithIds.put(com.normevik.R.id.epg_mini_info_close, 32);
        sViewsWithIds.put(com.normevik.R.id.epg_mini_info_container, 33);
        sViewsWithIds.put(com.normevik.R.id.iconState, 34);
        sViewsWithIds.put(com.normevik.R.id.iconGhost, 35);
        sViewsWithIds.put(com.normevik.R.id.epg_mini_info_date_time_container, 36);
        sViewsWithIds.put(com.normevik.R.id.epg_mini_info_date_prLevel, 37);
        sViewsWithIds.put(com.normevik.R.id.epg_mini_info_prLevel, 38);
        sViewsWithIds.put(com.normevik.R.id.epg_ver_canal, 39);
        sViewsWithIds.put(com.normevik.R.id.stbAvailable, 40);
        sViewsWithIds.put(com.normevik.R.id.stbAvailable_icon, 41);
        sViewsWithIds.put(com.normevik.R.id.not_available_text, 42);
        sViewsWithIds.put(com.normevik.R.id.epg_mini_info_actions, 43);
        sViewsWithIds.put(com.normevik.R.id.block_view, 44);
    }
    // views
    @NonNull
    private final android.widget.TextView epgHeaderText;
    /**
     * Held here rather than in the superclass, so this class must assign it before invalidateAll
     * runs, because invalidateAll calls loadingBinding.invalidateAll().
     */
    @NonNull
    private final com.normevik.databinding.LoadingBinding loadingBinding;

    public FragmentEpgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and fills a 45-element array, indexed as
        // described by sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private FragmentEpgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, which matches the ids 0–3 handled in
        // onFieldChange. The slot numbers below are out of order because the argument order is
        // fixed by the superclass constructor, not by the slot order.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[44]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (com.normevik.ui.rails.NestedScrollableHost) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (com.normevik.databinding.EmptyContentBinding) bindings[14]
            , (com.normevik.databinding.EmptyFavouritesLayoutBinding) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[43]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.normevik.common.ui.VerticalRecyclerView) bindings[25]
            , (com.normevik.ui.rails.NestedScrollableHost) bindings[24]
            , (com.bosphere.fadingedgelayout.FadingEdgeLayout) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[34]
            , (com.normevik.databinding.ImageToolbarBinding) bindings[11]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.normevik.databinding.EpgFilterLayoutBinding) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.TextView) bindings[42]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.ImageView) bindings[41]
            , (android.view.View) bindings[28]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.ImageView) bindings[27]
            );
        // The mapping step found these views by their tags, so the tags are cleared here to leave
        // them free once the fields hold the views.
        this.clEpg.setTag(null);
        // Registers the included binding as a child of this one so that its updates are tied to
        // this binding.
        setContainedBinding(this.emptyContent);
        setContainedBinding(this.emptyFavLayout);
        this.epgMiniInfoCategory.setTag(null);
        this.epgMiniInfoDatePrLevelText.setTag(null);
        this.epgMiniInfoDateTime.setTag(null);
        this.epgMiniInfoDescription.setTag(null);
        this.epgMiniInfoLanguageSubtitles.setTag(null);
        this.epgMiniInfoPrLevelText.setTag(null);
        this.epgMiniInfoTitle.setTag(null);
        this.epgcontainer.setTag(null);
        this.hoursView.setTag(null);
        setContainedBinding(this.imageTopbar);
        setContainedBinding(this.liveFilterLayout);
        // Slot 15 is the loading include from sIncludes. It is read here because it is not a
        // superclass field, and it must be set before invalidateAll below dereferences it.
        this.loadingBinding = (com.normevik.databinding.LoadingBinding) bindings[15];
        setContainedBinding(this.loadingBinding);
        this.epgHeaderText = (android.widget.TextView) bindings[3];
        this.epgHeaderText.setTag(null);
        // Stores this binding on the root view so that a later bind on the same root can find this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x20 instead of OR-ing, which drops any pending bits. 0x20 falls
     * inside the 0x30 mask in executeBindings, so every color is re-read on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        imageTopbar.invalidateAll();
        liveFilterLayout.invalidateAll();
        emptyFavLayout.invalidateAll();
        emptyContent.invalidateAll();
        loadingBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock, but the children are asked outside it, so the
        // answer can change while this method runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageTopbar.hasPendingBindings()) {
            return true;
        }
        if (liveFilterLayout.hasPendingBindings()) {
            return true;
        }
        if (emptyFavLayout.hasPendingBindings()) {
            return true;
        }
        if (emptyContent.hasPendingBindings()) {
            return true;
        }
        if (loadingBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted, and it is cast to AppResource, so an object of another type
     * throws ClassCastException. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setAppResource((com.galnevex.common.domain.styles.AppResource) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is accepted. In that case executeBindings leaves every color at 0, and the int 0 is a
     * fully transparent color.
     */
    @Override
    public void setAppResource(@Nullable com.galnevex.common.domain.styles.AppResource AppResource) {
        this.mAppResource = AppResource;
        synchronized(this) {
            // Bit 0x10 is the appResource flag, which is one of the two bits that executeBindings
            // tests before repainting.
            mDirtyFlags |= 0x10L;
        }
        // Property id 1 matches the id that setVariable routes to this method, so listeners on
        // this binding see the change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each included binding receives the same owner. The loading binding is included here even
        // though it is not one of the four observed local fields.
        super.setLifecycleOwner(lifecycleOwner);
        imageTopbar.setLifecycleOwner(lifecycleOwner);
        liveFilterLayout.setLifecycleOwner(lifecycleOwner);
        emptyFavLayout.setLifecycleOwner(lifecycleOwner);
        emptyContent.setLifecycleOwner(lifecycleOwner);
        loadingBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0–3 stand for the four included bindings passed to the superclass. Any
        // other id returns false, which means no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyContent((com.normevik.databinding.EmptyContentBinding) object, fieldId);
            case 1 :
                return onChangeImageTopbar((com.normevik.databinding.ImageToolbarBinding) object, fieldId);
            case 2 :
                return onChangeLiveFilterLayout((com.normevik.databinding.EpgFilterLayoutBinding) object, fieldId);
            case 3 :
                return onChangeEmptyFavLayout((com.normevik.databinding.EmptyFavouritesLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the field dirty and returns true. The bits 0x1–0x8 lie outside the 0x30
     * mask, so they trigger a rebind pass that runs the children but do not repaint the colors.
     */
    private boolean onChangeEmptyContent(com.normevik.databinding.EmptyContentBinding EmptyContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeEmptyContent, but it sets bit 0x2.
     */
    private boolean onChangeImageTopbar(com.normevik.databinding.ImageToolbarBinding ImageTopbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, with bit 0x4.
     */
    private boolean onChangeLiveFilterLayout(com.normevik.databinding.EpgFilterLayoutBinding LiveFilterLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, with bit 0x8.
     */
    private boolean onChangeEmptyFavLayout(com.normevik.databinding.EmptyFavouritesLayoutBinding EmptyFavLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives while binding is
        // in progress then sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mAppResource is read once so that all colors in this pass come from the same resource,
        // even if the setter runs concurrently.
        com.galnevex.common.domain.styles.AppResource appResource = mAppResource;
        // Every color starts at 0, so if appResource is null the views below are given the
        // transparent color 0.
        int epgMiniInfoPrLevelTextColorandroidColorWhiteAppResourcegetColorEpgMiniInfoPrLevelTextGetResourcesGetStringRWhite = 0;
        int epgMiniInfoTitleColorandroidColorWhiteAppResourcegetColorEpgMiniInfoTitleGetResourcesGetStringRWhite = 0;
        int epgMiniInfoDescriptionColorandroidColorWhiteAppResourcegetColorEpgMiniInfoDescriptionGetResourcesGetStringRWhite = 0;
        int epgMiniInfoDatePrLevelTextColorandroidColorWhiteAppResourcegetColorEpgMiniInfoDatePrLevelTextGetResourcesGetStringRWhite = 0;
        int hoursViewBackgroundColorRColorColorAccentAppResourcegetColorHoursViewGetResourcesGetStringRColorAccent = 0;
        int epgHeaderTextColorandroidColorWhiteAppResourcegetColorEpgHeaderTextGetResourcesGetStringRColorAccent = 0;
        int epgMiniInfoLanguageSubtitlesColorandroidColorWhiteAppResourcegetColorEpgMiniInfoLanguageSubtitlesGetResourcesGetStringRWhite = 0;
        int epgMiniInfoDateTimeColorandroidColorWhiteAppResourcegetColorEpgMiniInfoDateTimeGetResourcesGetStringRWhite = 0;
        int epgMiniInfoCategoryColorandroidColorWhiteAppResourcegetColorEpgMiniInfoCategoryGetResourcesGetStringRWhite = 0;

        // The mask 0x30 combines appResource (0x10) and invalidateAll (0x20). For example, after
        // setAppResource alone, 0x10 & 0x30 = 0x10, so colors are read; after only the filter
        // include changes, 0x4 & 0x30 = 0, so this block is skipped.
        if ((dirtyFlags & 0x30L) != 0) {



                // Each color is looked up by a string taken from the target view's own Resources.
                // The mini-info texts use R.string.white, while hoursView and epgHeaderText use
                // R.string.colorAccent.
                if (appResource != null) {
                    // read AppResource.getColor(epgMiniInfoPrLevelText.getResources().getString(R.string.white))
                    epgMiniInfoPrLevelTextColorandroidColorWhiteAppResourcegetColorEpgMiniInfoPrLevelTextGetResourcesGetStringRWhite = appResource.getColor(epgMiniInfoPrLevelText.getResources().getString(R.string.white));
                    // read AppResource.getColor(epgMiniInfoTitle.getResources().getString(R.string.white))
                    epgMiniInfoTitleColorandroidColorWhiteAppResourcegetColorEpgMiniInfoTitleGetResourcesGetStringRWhite = appResource.getColor(epgMiniInfoTitle.getResources().getString(R.string.white));
                    // read AppResource.getColor(epgMiniInfoDescription.getResources().getString(R.string.white))
                    epgMiniInfoDescriptionColorandroidColorWhiteAppResourcegetColorEpgMiniInfoDescriptionGetResourcesGetStringRWhite = appResource.getColor(epgMiniInfoDescription.getResources().getString(R.string.white));
                    // read AppResource.getColor(epgMiniInfoDatePrLevelText.getResources().getString(R.string.white))
                    epgMiniInfoDatePrLevelTextColorandroidColorWhiteAppResourcegetColorEpgMiniInfoDatePrLevelTextGetResourcesGetStringRWhite = appResource.getColor(epgMiniInfoDatePrLevelText.getResources().getString(R.string.white));
                    // read AppResource.getColor(hoursView.getResources().getString(R.string.colorAccent))
                    hoursViewBackgroundColorRColorColorAccentAppResourcegetColorHoursViewGetResourcesGetStringRColorAccent = appResource.getColor(hoursView.getResources().getString(R.string.colorAccent));
                    // read AppResource.getColor(epgHeaderText.getResources().getString(R.string.colorAccent))
                    epgHeaderTextColorandroidColorWhiteAppResourcegetColorEpgHeaderTextGetResourcesGetStringRColorAccent = appResource.getColor(epgHeaderText.getResources().getString(R.string.colorAccent));
                    // read AppResource.getColor(epgMiniInfoLanguageSubtitles.getResources().getString(R.string.white))
                    epgMiniInfoLanguageSubtitlesColorandroidColorWhiteAppResourcegetColorEpgMiniInfoLanguageSubtitlesGetResourcesGetStringRWhite = appResource.getColor(epgMiniInfoLanguageSubtitles.getResources().getString(R.string.white));
                    // read AppResource.getColor(epgMiniInfoDateTime.getResources().getString(R.string.white))
                    epgMiniInfoDateTimeColorandroidColorWhiteAppResourcegetColorEpgMiniInfoDateTimeGetResourcesGetStringRWhite = appResource.getColor(epgMiniInfoDateTime.getResources().getString(R.string.white));
                    // read AppResource.getColor(epgMiniInfoCategory.getResources().getString(R.string.white))
                    epgMiniInfoCategoryColorandroidColorWhiteAppResourcegetColorEpgMiniInfoCategoryGetResourcesGetStringRWhite = appResource.getColor(epgMiniInfoCategory.getResources().getString(R.string.white));
                }
        }
        // Uses the same mask as above, so the values applied are the ones just read, or 0 when
        // appResource was null.
        if ((dirtyFlags & 0x30L) != 0) {

            this.epgMiniInfoCategory.setTextColor(epgMiniInfoCategoryColorandroidColorWhiteAppResourcegetColorEpgMiniInfoCategoryGetResourcesGetStringRWhite);
            this.epgMiniInfoDatePrLevelText.setTextColor(epgMiniInfoDatePrLevelTextColorandroidColorWhiteAppResourcegetColorEpgMiniInfoDatePrLevelTextGetResourcesGetStringRWhite);
            this.epgMiniInfoDateTime.setTextColor(epgMiniInfoDateTimeColorandroidColorWhiteAppResourcegetColorEpgMiniInfoDateTimeGetResourcesGetStringRWhite);
            this.epgMiniInfoDescription.setTextColor(epgMiniInfoDescriptionColorandroidColorWhiteAppResourcegetColorEpgMiniInfoDescriptionGetResourcesGetStringRWhite);
            this.epgMiniInfoLanguageSubtitles.setTextColor(epgMiniInfoLanguageSubtitlesColorandroidColorWhiteAppResourcegetColorEpgMiniInfoLanguageSubtitlesGetResourcesGetStringRWhite);
            this.epgMiniInfoPrLevelText.setTextColor(epgMiniInfoPrLevelTextColorandroidColorWhiteAppResourcegetColorEpgMiniInfoPrLevelTextGetResourcesGetStringRWhite);
            this.epgMiniInfoTitle.setTextColor(epgMiniInfoTitleColorandroidColorWhiteAppResourcegetColorEpgMiniInfoTitleGetResourcesGetStringRWhite);
            // The hours view takes a background drawable made from the color int, not a text
            // color.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.hoursView, androidx.databinding.adapters.Converters.convertColorToDrawable(hoursViewBackgroundColorRColorColorAccentAppResourcegetColorHoursViewGetResourcesGetStringRColorAccent));
            this.epgHeaderText.setTextColor(epgHeaderTextColorandroidColorWhiteAppResourcegetColorEpgHeaderTextGetResourcesGetStringRColorAccent);
        }
        // Each child executes its own pending bindings after this binding's views are updated,
        // whichever flags were set.
        executeBindingsOn(imageTopbar);
        executeBindingsOn(liveFilterLayout);
        executeBindingsOn(emptyFavLayout);
        executeBindingsOn(emptyContent);
        executeBindingsOn(loadingBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyContent
        flag 1 (0x2L): imageTopbar
        flag 2 (0x4L): liveFilterLayout
        flag 3 (0x8L): emptyFavLayout
        flag 4 (0x10L): appResource
        flag 5 (0x20L): null
    flag mapping end*/
}
