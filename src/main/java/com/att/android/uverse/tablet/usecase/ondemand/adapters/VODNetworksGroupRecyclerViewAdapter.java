/*
 * Displays a list of network groups in which each row shows the group name as a heading. Each row
 * also hosts its own grid RecyclerView, filled by a VODNetworksRecyclerViewAdapter with that
 * group's networks. Rows are inflated in onCreateViewHolder and filled by position in
 * onBindViewHolder.
 */
package com.att.android.uverse.tablet.usecase.ondemand.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.usecase.ondemand.adapters.viewholders.VODNetworksGroupRecyclerViewHolder;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworksGroupPresentationModel;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.view.WrapContentGridLayoutManager;

import java.util.List;

/**
 * RecyclerView Adapter for displaying the list of VOD Groups.
 */
public class VODNetworksGroupRecyclerViewAdapter extends RecyclerView.Adapter<VODNetworksGroupRecyclerViewHolder> {

    private final FragmentActivity usingActivity;
    /**
     * The list is held by reference, not copied. If the caller changes it, RecyclerView learns of
     * the change only through the adapter's notify methods.
     */
    private List<VODNetworksGroupPresentationModel> networksGroupPresentationModels;

    public VODNetworksGroupRecyclerViewAdapter(FragmentActivity usingActivity, List<VODNetworksGroupPresentationModel> networksGroupPresentationModels) {
        this.usingActivity = usingActivity;
        this.networksGroupPresentationModels = networksGroupPresentationModels;
    }

    @Override
    public VODNetworksGroupRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_networks_group_item, parent, false);
        return new VODNetworksGroupRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VODNetworksGroupRecyclerViewHolder holder, int position) {
        VODNetworksGroupPresentationModel vodNetworksGroupPresentationModel = networksGroupPresentationModels.get(position);
        holder.groupName.setText(vodNetworksGroupPresentationModel.getGroupName());
        // Appends the localized heading string after a space so accessibility services announce
        // the group name together with a heading label.
        holder.groupName.setContentDescription(vodNetworksGroupPresentationModel.getGroupName() + " " + ContextUtils.getAppContext().getString(R.string.heading));
        // A new grid layout manager and nested adapter are made on every bind, so a recycled row
        // drops the previous group's networks. The column count comes from the num_vod_columns
        // integer resource, which can differ by device configuration.
        holder.networksGroupRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(usingActivity, usingActivity.getResources().getInteger(R.integer.num_vod_columns)));
        holder.networksGroupRecyclerView.setAdapter(new VODNetworksRecyclerViewAdapter(usingActivity, vodNetworksGroupPresentationModel.getNetworkPresentationModels()));
    }

    @Override
    public int getItemCount() {
        return networksGroupPresentationModels.size();
    }
}
