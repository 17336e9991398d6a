/*
 * A RecyclerView.ViewHolder for one group of networks that caches the group header text and a
 * nested RecyclerView listing the group's networks. The views are looked up once in the
 * constructor, after the base class stores itemView.
 */
package com.att.android.uverse.tablet.usecase.ondemand.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.att.android.uverse.R;

public class VODNetworksGroupRecyclerViewHolder extends RecyclerView.ViewHolder {

    public TextView groupName;
    public RecyclerView networksGroupRecyclerView;

    public VODNetworksGroupRecyclerViewHolder(View itemView) {
        super(itemView);

        initializeViews(itemView);
    }

    private void initializeViews(View view) {
        groupName = (TextView) view.findViewById(R.id.vod_networks_group_header);
        networksGroupRecyclerView = (RecyclerView) view.findViewById(R.id.vod_networks_group_recycler_view);
    }

}
