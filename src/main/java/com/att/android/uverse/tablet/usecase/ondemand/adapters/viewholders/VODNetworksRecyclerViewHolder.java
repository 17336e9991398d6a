/*
 * A RecyclerView.ViewHolder for one network tile that caches its image, title and premium lock
 * image, so binding code need not search the view again. The lookups run once in the constructor,
 * and any id missing from the inflated layout leaves that field null.
 */
package com.att.android.uverse.tablet.usecase.ondemand.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.android.uverse.R;

public class VODNetworksRecyclerViewHolder extends RecyclerView.ViewHolder {

    public ImageView tileImage;
    public TextView tileTitle;
    public ImageView tilePremiumLockImage;

    public VODNetworksRecyclerViewHolder(View itemView) {
        super(itemView);
        initializeViews(itemView);
    }

    private void initializeViews(View view) {
        tileImage = (ImageView) view.findViewById(R.id.vod_network_tile_image);
        tilePremiumLockImage = (ImageView) view.findViewById(R.id.vod_network_tile_premiumLock_image);
        tileTitle = (TextView) view.findViewById(R.id.vod_network_tile_title);
    }

}
