/*
 * Turns a list of cast and crew member view models into cards in a RecyclerView. Each card except
 * the first is preceded by a left gap. Each bind loads the member's image or a placeholder, fills
 * the name and character text, and stores the view model as the card's tag. The click handler
 * reads that tag and passes that exact item to the supplied listener. The list is stored as given,
 * not copied, so the item count and binding follow the caller's list.
 */
package com.att.android.uverse.views.explore.show_info.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.CastAndCrewMemberVM;
import com.att.android.uverse.views.OnRecyclerViewItemClickListener;
import com.att.android.uverse.views.explore.show_info.holder.CastAndCrewMemberViewHolder;

import java.util.List;

public class CastAndCrewMembersRecyclerViewAdapter extends RecyclerView.Adapter<CastAndCrewMemberViewHolder> {

    private static final String TAG = "CastAndCrewMembersRecyclerViewAdapter";

    /**
     * Shown directly when a member has no image URL. Otherwise it is passed as both the
     * placeholder and the error image for the URL load.
     */
    public static final int CAST_AND_CREW_MEMBER_PLACEHOLDER_DRAWABLE_ID = R.drawable.cast_crew_placeholder;

    /**
     * Fixes the generic item type to CastAndCrewMemberVM so callers supply a listener typed for
     * these cards.
     */
    public interface OnCastAndCrewMemberViewClickListener extends OnRecyclerViewItemClickListener<CastAndCrewMemberVM> {}

    private final FragmentActivity usingActivity;
    private final int itemLeftPadding;
    private final ImageViewLoader imageViewLoader;
    private final List<CastAndCrewMemberVM> castAndCrewMemberVMs;
    private final OnCastAndCrewMemberViewClickListener onCastAndCrewMemberViewClickListener;

    public CastAndCrewMembersRecyclerViewAdapter(FragmentActivity usingActivity,
                                                 ImageViewLoader imageViewLoader,
                                                 List<CastAndCrewMemberVM> castAndCrewMemberVMs,
                                                 OnCastAndCrewMemberViewClickListener onCastAndCrewMemberViewClickListener) {

        this.usingActivity = usingActivity;
        // getDimension returns density-scaled pixels as a float, and the cast truncates it, for
        // example 16.8 becomes 16.
        this.itemLeftPadding = (int) usingActivity.getResources().getDimension(R.dimen.generic_margin_width);
        this.imageViewLoader = imageViewLoader;
        this.castAndCrewMemberVMs = castAndCrewMemberVMs;
        this.onCastAndCrewMemberViewClickListener = onCastAndCrewMemberViewClickListener;

        // Calls size() on the list, so a null list fails here, at construction.
        Log.d("CastAndCrewMembers", "cast & crew member VMs size = " + castAndCrewMemberVMs.size());
    }

    @Override
    public int getItemCount() {
        // Reads the held list on each call. The adapter never notifies itself, so a caller that
        // changes the list must notify the adapter.
        return castAndCrewMemberVMs.size();
    }

    @Override
    public CastAndCrewMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without the parent, so layout_ attributes on the card's root are ignored.
        // viewType is unused because every item shares this layout.
        View itemView = usingActivity.getLayoutInflater().inflate(R.layout.fragment_explore_info_cast_card, null);
        return new CastAndCrewMemberViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CastAndCrewMemberViewHolder castAndCrewMemberViewHolder, int position) {
        // Runs on every bind, not only at creation, because a recycled holder can move between
        // position 0 and later positions.
        setLeftPadding(castAndCrewMemberViewHolder, position);

        final CastAndCrewMemberVM castAndCrewMemberVM = castAndCrewMemberVMs.get(position);
        setImageViewImage(castAndCrewMemberViewHolder, castAndCrewMemberVM.getImageUrl());
        setNameTextViewText(castAndCrewMemberViewHolder, castAndCrewMemberVM.getName());
        setCharacterNameTextViewText(castAndCrewMemberViewHolder, castAndCrewMemberVM.getCharacterName());
        // The tag is replaced on each bind and read only when a click happens, so a recycled card
        // reports the member it currently shows.
        setViewTag(castAndCrewMemberViewHolder.itemView, castAndCrewMemberVM);
        // A new listener object is created on every bind and replaces the one set before.
        castAndCrewMemberViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CastAndCrewMemberVM castAndCrewMemberVMFromTag = (CastAndCrewMemberVM) view.getTag();
                onCastAndCrewMemberViewClickListener.onClick(castAndCrewMemberVMFromTag);
            }
        });
    }

    private void setLeftPadding(CastAndCrewMemberViewHolder castAndCrewMemberViewHolder, int position) {
        // Position 0 gets no padding, so the first card sits at the list's edge. Position 1 and
        // later get itemLeftPadding, for example 16 px, as the gap before each card.
        if (position == 0) {
            castAndCrewMemberViewHolder.itemView.setPadding(0, 0, 0, 0);
        } else {
            castAndCrewMemberViewHolder.itemView.setPadding(itemLeftPadding, 0, 0, 0);
        }
    }

    private void setImageViewImage(CastAndCrewMemberViewHolder castAndCrewMemberViewHolder, String imageUrl) {
        // isEmpty is true for both null and an empty URL. Either case loads the placeholder
        // drawable directly, with no URL request.
        if (TextUtils.isEmpty(imageUrl)) {
            imageViewLoader
                    .load(CAST_AND_CREW_MEMBER_PLACEHOLDER_DRAWABLE_ID)
                    .into(castAndCrewMemberViewHolder.imageView);
        } else {
            imageViewLoader
                    .load(imageUrl)
                    .placeholder(CAST_AND_CREW_MEMBER_PLACEHOLDER_DRAWABLE_ID)
                    .error(CAST_AND_CREW_MEMBER_PLACEHOLDER_DRAWABLE_ID)
                    .into(castAndCrewMemberViewHolder.imageView);
        }
    }

    private void setNameTextViewText(CastAndCrewMemberViewHolder castAndCrewMemberViewHolder, String name) {
        // A null name shows as empty text.
        castAndCrewMemberViewHolder.nameTextView.setText(name);
    }

    private void setCharacterNameTextViewText(CastAndCrewMemberViewHolder castAndCrewMemberViewHolder, String characterName) {
        // A null character name also shows as empty text.
        castAndCrewMemberViewHolder.characterNameTextView.setText(characterName);
    }

    private void setViewTag(View itemView, CastAndCrewMemberVM castAndCrewMemberVM) {
        itemView.setTag(castAndCrewMemberVM);
    }
}
