/*
 * Holds the image, name and character text views of one cast and crew card. They are looked up
 * once, when the holder is built, so each bind reuses them.
 */
package com.att.android.uverse.views.explore.show_info.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.android.uverse.R;

public class CastAndCrewMemberViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public TextView nameTextView;
    public TextView characterNameTextView;

    public CastAndCrewMemberViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id missing from the inflated layout. That null only
        // fails later, when the adapter binds into it.
        this.imageView = (ImageView) itemView.findViewById(R.id.fragment_explore_info_cast_card_image);
        this.nameTextView = (TextView) itemView.findViewById(R.id.fragment_explore_info_cast_card_nameTextView);
        this.characterNameTextView = (TextView) itemView.findViewById(R.id.fragment_explore_info_cast_card_characterTextView);
    }
}
