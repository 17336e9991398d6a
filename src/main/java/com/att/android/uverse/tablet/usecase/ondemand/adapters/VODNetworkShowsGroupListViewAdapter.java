package com.att.android.uverse.tablet.usecase.ondemand.adapters;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.event.NetworkItemClickedEvent;
import com.att.android.uverse.tablet.usecase.ondemand.adapters.viewholders.VODNetworkShowsGroupListViewHolder;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworkShowsGroupPresentationModel;
import com.att.android.uverse.tablet.view.WrapContentLinearLayoutManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.util.List;

import roboguice.RoboGuice;

/**
 * Adapter for VOD Network Shows Group List view
 */
public class VODNetworkShowsGroupListViewAdapter extends ArrayAdapter<VODNetworkShowsGroupPresentationModel> {

    /**
     * See All needs strictly more than this many shows: 10 shows hide it, 11 show it.
     */
    public static final int MIN_BOUND_TO_DISPLAY_SEE_ALL = 10;
    private final FragmentActivity usingActivity;
    private boolean isSubscribedToNetwork;

    @Inject
    private Bus eventBus;

    public VODNetworkShowsGroupListViewAdapter(FragmentActivity usingActivity, List<VODNetworkShowsGroupPresentationModel> vodNetworkPresentationModelList, boolean isSubscribedToNetwork) {
        // Resource id 0 is passed because getView is overridden and inflates its own layout, so
        // ArrayAdapter never builds a view from it.
        super(usingActivity, 0, vodNetworkPresentationModelList);
        this.usingActivity = usingActivity;
        // eventBus stays null until this call, and both click listeners post to it.
        RoboGuice.injectMembers(usingActivity, this);
        this.isSubscribedToNetwork = isSubscribedToNetwork;
    }

    /**
     * Gets the view.
     *
     * @param position the position
     * @param listViewItem the list view item
     * @param parent the parent
     * @return the view
     */
    @Override
    public View getView(final int position, View listViewItem, final ViewGroup parent) {
        final VODNetworkShowsGroupPresentationModel networkShowsGroupPresentationModel = getItem(position);

        // If we are not using a convertView then we have to inflate ourselves.
        if (listViewItem == null) {
            listViewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_networks_shows_group_item, parent, false);
            VODNetworkShowsGroupListViewHolder viewHolder = new VODNetworkShowsGroupListViewHolder(listViewItem);
            // The holder is stored under a keyed tag, so the lookup below must use the same key.
            // Recycled rows arrive with the tag already set.
            listViewItem.setTag(R.id.VOD_PARAMS_EXTRA, viewHolder);
        }

        // Setup all of our actual UI stuff.
        populateViewHolder((VODNetworkShowsGroupListViewHolder) listViewItem.getTag(R.id.VOD_PARAMS_EXTRA), networkShowsGroupPresentationModel);

        return listViewItem;
    }

    /**
     * Populates out view with all appropriate values.
     *
     * @param viewHolder
     * @param networkShowsGroupPresentationModel
     */
    private void populateViewHolder(VODNetworkShowsGroupListViewHolder viewHolder, final VODNetworkShowsGroupPresentationModel networkShowsGroupPresentationModel) {
        viewHolder.categoryName.setText(networkShowsGroupPresentationModel.getCategoryName());
        // The appended "heading" string makes screen readers announce the category name as a
        // heading.
        viewHolder.categoryName.setContentDescription(networkShowsGroupPresentationModel.getCategoryName() + "," + getContext().getString(R.string.heading));
        viewHolder.categoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the category name and tapping See All post identical events, so both
                // open the same target.
                eventBus.post(new NetworkItemClickedEvent(networkShowsGroupPresentationModel.getCategoryName(),
                                                            networkShowsGroupPresentationModel.hasCategories(),
                                                            isSubscribedToNetwork,
                                                            networkShowsGroupPresentationModel.getGetVODNetworkShowsUseCaseArgs(),
                                                            networkShowsGroupPresentationModel.getGetVODNetworkShowsGroupedUseCaseArgs()));
            }
        });

        // Set on every bind, both ways, because a recycled row still carries the previous row's
        // visibility.
        viewHolder.seeAll.setVisibility(shouldDisplaySeeAll(networkShowsGroupPresentationModel) ? View.VISIBLE : View.GONE);
        viewHolder.seeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventBus.post(new NetworkItemClickedEvent(networkShowsGroupPresentationModel.getCategoryName(),
                                                            networkShowsGroupPresentationModel.hasCategories(),
                                                            isSubscribedToNetwork,
                                                            networkShowsGroupPresentationModel.getGetVODNetworkShowsUseCaseArgs(),
                                                            networkShowsGroupPresentationModel.getGetVODNetworkShowsGroupedUseCaseArgs()));
            }
        });


        // Each bind builds a fresh layout manager and adapter, so nothing from a recycled row's
        // inner list carries over.
        viewHolder.networkShowsRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(usingActivity, LinearLayout.HORIZONTAL, false));
        viewHolder.networkShowsRecyclerView.setAdapter(new VODShowsRecycleViewAdapter(usingActivity, networkShowsGroupPresentationModel.getShowPresentationModels(), isSubscribedToNetwork));
    }

    /**
     * Determines if we should display the 'See All' button. If the number of items for this category is more than
     * the MIN SEE ALL BOUND then we will show 'See All'.
     *
     * @param networkShowsGroupPresentationModel the network shows group presentation model to check whether to display 'See All'
     * @return whether or not we should display 'See All'
     */
    private boolean shouldDisplaySeeAll(VODNetworkShowsGroupPresentationModel networkShowsGroupPresentationModel) {
        // An empty group gives size 0, so See All stays hidden.
        return networkShowsGroupPresentationModel.getShowPresentationModels().size() > MIN_BOUND_TO_DISPLAY_SEE_ALL;
    }
}
