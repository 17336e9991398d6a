/*
 * Turns a list of photo view models into image tiles in a RecyclerView. Each tile except the first
 * is preceded by a left gap. Each bind loads the photo URL, or a placeholder when there is none,
 * and stores the view model as the tile's tag. The click handler reads that tag and passes that
 * photo to the supplied listener. The list is stored as given, not copied, so the item count
 * follows the caller's list.
 */
package com.att.android.uverse.views.explore.show_info.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.PhotoVM;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.views.OnRecyclerViewItemClickListener;
import com.att.android.uverse.views.explore.show_info.holder.PhotoViewHolder;

import java.util.List;

public class PhotosRecyclerViewAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

    private static final String TAG = "PhotosRecyclerViewAdapter";

    /**
     * Shown directly for a missing URL. Otherwise it is passed as both the placeholder and the
     * error image.
     */
    public static final int PHOTO_PLACEHOLDER_DRAWABLE_ID = R.drawable.default_image_tv_epg;

    public interface OnPhotoViewClickListener extends OnRecyclerViewItemClickListener<PhotoVM> {}

    private final FragmentActivity usingActivity;
    private final int itemLeftPadding;
    private final ImageViewLoader imageViewLoader;
    /**
     * Held by reference. After changing it, callers must notify the adapter.
     */
    private final List<PhotoVM> photoVMs;
    private final OnPhotoViewClickListener onPhotoViewClickListener;

    public PhotosRecyclerViewAdapter(FragmentActivity usingActivity,
                                     ImageViewLoader imageViewLoader,
                                     List<PhotoVM> photoVMs,
                                     OnPhotoViewClickListener onPhotoViewClickListener) {

        this.usingActivity = usingActivity;
        this.itemLeftPadding = (int) usingActivity.getResources().getDimension(R.dimen.generic_margin_width);
        this.imageViewLoader = imageViewLoader;
        this.photoVMs = photoVMs;
        this.onPhotoViewClickListener = onPhotoViewClickListener;

        // Calls size() on the list, so a null list fails at construction.
        Log.d(TAG, "photo VMs size = " + photoVMs.size());
    }

    @Override
    public int getItemCount() {
        return photoVMs.size();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed to inflate, so the tile root's layout_ attributes are dropped. Every
        // item uses this one layout.
        View itemView = usingActivity.getLayoutInflater().inflate(R.layout.explore_image_item, null);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder photoViewHolder, int position) {
        // Reapplied on each bind because a recycled holder may change between first and later
        // positions.
        setLeftPadding(photoViewHolder, position);

        final PhotoVM photoVM = photoVMs.get(position);

        setImageViewImage(photoViewHolder, photoVM.getUrl());
        // Refreshed on every bind so that a click on a recycled tile reports the photo it now
        // shows.
        setViewTag(photoViewHolder.itemView, photoVM);

        photoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoVM photoVMFromTag = (PhotoVM) view.getTag();
                onPhotoViewClickListener.onClick(photoVMFromTag);
            }
        });
    }

    private void setLeftPadding(PhotoViewHolder photoViewHolder, int position) {
        // Only position 0 is flush with the edge. For example, with itemLeftPadding of 16 px,
        // positions 1, 2 and onward each start 16 px after the previous tile.
        if (position == 0) {
            photoViewHolder.itemView.setPadding(0, 0, 0, 0);
        } else {
            photoViewHolder.itemView.setPadding(itemLeftPadding, 0, 0, 0);
        }
    }

    private void setImageViewImage(PhotoViewHolder photoViewHolder, String imageUrl) {
        // Both a null and an empty URL skip the URL load and show the placeholder drawable
        // directly.
        if (TextUtils.isEmpty(imageUrl)) {
            imageViewLoader
                    .load(PHOTO_PLACEHOLDER_DRAWABLE_ID)
                    .into(photoViewHolder.photoImageView);
        } else {
            imageViewLoader
                    .load(imageUrl)
                    .placeholder(PHOTO_PLACEHOLDER_DRAWABLE_ID)
                    .error(PHOTO_PLACEHOLDER_DRAWABLE_ID)
                    .into(photoViewHolder.photoImageView);
        }
    }

    private void setViewTag(View itemView, PhotoVM photoVM) {
        itemView.setTag(photoVM);
    }
}
