/*
 * Holds the views of one network-shows group: a category name, a see-all label and a nested
 * RecyclerView of shows, each looked up once from the given view. It is a plain holder, not a
 * RecyclerView.ViewHolder, so the caller must keep it itself.
 */
package com.att.android.uverse.tablet.usecase.ondemand.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.att.android.uverse.R;

public class VODNetworkShowsGroupListViewHolder {

    public TextView categoryName;
    public TextView seeAll;
    public RecyclerView networkShowsRecyclerView;

    public VODNetworkShowsGroupListViewHolder(View itemView) {
        initializeViews(itemView);
    }

    private void initializeViews(View view) {
        categoryName = (TextView) view.findViewById(R.id.vod_network_shows_group_category_name);
        seeAll = (TextView) view.findViewById(R.id.vod_network_shows_group_see_all);
        networkShowsRecyclerView = (RecyclerView) view.findViewById(R.id.vod_network_shows_group_recycler_view);
    }

}
