/*
 * Renders each VOD network as a tile with a remote logo, a title and a lock icon, and posts a
 * NetworkItemClickedEvent on the event bus when a tile is tapped. Its ChannelLogoProvider, Bus and
 * ImageViewLoader fields are filled by RoboGuice in the constructor. onBindViewHolder uses the bus
 * and the loader for each tile.
 */
package com.att.android.uverse.tablet.usecase.ondemand.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.event.NetworkItemClickedEvent;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.ondemand.adapters.viewholders.VODNetworksRecyclerViewHolder;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworkPresentationModel;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.util.List;

import roboguice.RoboGuice;

/**
 * RecyclerView Adapter for displaying the list VOD Networks
 *
 */
public class VODNetworksRecyclerViewAdapter extends RecyclerView.Adapter<VODNetworksRecyclerViewHolder> {

    @Inject
    private ChannelLogoProvider channelsLogoProvider;

    @Inject
    private Bus eventBus;

    @Inject
    protected ImageViewLoader imageViewLoader;

    private final FragmentActivity usingActivity;
    private final List<VODNetworkPresentationModel> vodNetworkPresentationModels;


    public VODNetworksRecyclerViewAdapter(FragmentActivity usingActivity, List<VODNetworkPresentationModel> vodNetworkPresentationModels) {
        this.usingActivity = usingActivity;
        this.vodNetworkPresentationModels = vodNetworkPresentationModels;
        // Fills the @Inject fields from the activity's injector. Without this call, eventBus and
        // imageViewLoader stay null and the first bind or click throws NullPointerException.
        RoboGuice.injectMembers(usingActivity, this);
    }

    @Override
    public VODNetworksRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_network_tile, parent, false);
        return new VODNetworksRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VODNetworksRecyclerViewHolder holder, int position) {
        final VODNetworkPresentationModel networkPresentationModel = vodNetworkPresentationModels.get(position);
        setTileImage(networkPresentationModel, holder.tileImage);
        holder.tileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes null for the category name, whereas the group list adapter passes the
                // group's category name. The other four values come straight from this tile's
                // model.
                eventBus.post(new NetworkItemClickedEvent(null, networkPresentationModel.hasCategories(), networkPresentationModel.isSubscribed(),
                        networkPresentationModel.getGetVODNetworkShowsUseCaseArgs(), networkPresentationModel.getGetVODNetworkShowsGroupedUseCaseArgs()));
            }
        });
        // The lock shows only for networks the user is not subscribed to: isSubscribed() false
        // gives VISIBLE, and true gives GONE, which also removes the icon from layout.
        holder.tilePremiumLockImage.setVisibility(networkPresentationModel.isSubscribed() ? View.GONE : View.VISIBLE);
        holder.tileTitle.setText(networkPresentationModel.getTitle());

    }

    @Override
    public int getItemCount() {
        return vodNetworkPresentationModels.size();
    }

    /**
     * Get and set the remote image for our tile.
     *
     * @param vodNetworkPresentationModel vodNetworkPresentationModel
     * @param imageView                   the ImageView to set the Image View for
     */
    private void setTileImage(VODNetworkPresentationModel vodNetworkPresentationModel, ImageView imageView) {
        // The URL is sized to the ImageView's current height. A view not yet laid out reports 0,
        // and that 0 is what the provider receives.
        String url = vodNetworkPresentationModel.getImageURLProvider().provideImageUrlForTileWithHeight(imageView.getHeight());
        // Shows the channel placeholder drawable in the view until the remote image is loaded into
        // it.
        imageViewLoader.load(url)
                .placeholder(R.drawable.channel_placeholder_60x60)
                .into(imageView);
    }
}
