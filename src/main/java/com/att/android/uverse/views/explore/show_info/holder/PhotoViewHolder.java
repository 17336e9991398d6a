/*
 * Keeps the single image view of a photo tile, found once at construction so each bind reuses it
 * without another lookup.
 */
package com.att.android.uverse.views.explore.show_info.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.att.android.uverse.R;

public class PhotoViewHolder extends RecyclerView.ViewHolder {

    public ImageView photoImageView;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        this.photoImageView = (ImageView) itemView.findViewById(R.id.explore_photo_item_imageview);
    }
}
