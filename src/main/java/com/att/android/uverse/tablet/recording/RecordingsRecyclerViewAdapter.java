/*
 * Shows the recordings list from a list of presentation models that
 * setRecordingItemsPresentationModels replaces as a whole. Each position's view type comes from a
 * visitor over its model: plain and flat models share a RecordingRow, group titles inflate a title
 * layout, and anything else gets an empty View. Binding hands the model to
 * RecordingItemViewHolderPopulator, which fills the view and lets the shared image helper handle
 * the tile. It then sets a click listener that forwards only plain and flat models to the item
 * click listener.
 */
package com.att.android.uverse.tablet.recording;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.FlatCollapsedRecordingItemDetailsPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.PlainRecordingItemDetailsPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.RecordingItemPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.RecordingShowGroupTitlePresentationModel;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.RecordingShowPresentationModelVisitor;

import java.util.Collections;
import java.util.List;

/**
 * An Adapter to be used with this app's RecyclerView.
 */
class RecordingsRecyclerViewAdapter extends RecyclerView.Adapter<RecordingItemViewHolderPopulator> {
    /**
     * Passed to every view holder to load tile images.
     */
    private final ImageViewLoader imageViewHolder;
    private final RecordingItemClickListener itemClickListener;
    /**
     * Has no fields, so one static instance serves all adapters.
     */
    private static final RecordingShowPresentationModelClickResolver clickResolver = new RecordingShowPresentationModelClickResolver();

    /**
     * Passed by the populator to the image helper as the tile's placeholder drawable.
     */
    public static final int PLACEHOLDER_IMAGE = R.drawable.default_image_tv_recording;
    /**
     * Plain and flat items share one view type because both render as a RecordingRow.
     */
    private static final int PLAIN_OR_FLAT_ITEM = 1;
    private static final int GROUP_ITEM = 2;
    /**
     * Maps each model to a view type; the null model yields -1, which onCreateViewHolder turns
     * into an empty View.
     */
    private static final RecordingShowPresentationModelVisitor<Integer> typeResolver = new RecordingShowPresentationModelVisitor<Integer>() {
        @Override
        public Integer visit(PlainRecordingItemDetailsPresentationModel presentationModel) {return PLAIN_OR_FLAT_ITEM;}
        @Override
        public Integer visit(RecordingShowGroupTitlePresentationModel presentationModel) {return GROUP_ITEM;}

        @Override
        public Integer visit(FlatCollapsedRecordingItemDetailsPresentationModel presentationModel) {
            return PLAIN_OR_FLAT_ITEM;
        }

        @Override
        public Integer visit(RecordingItemPresentationModel.NullRecordingShowPresentationModel presentationModel) {
            return -1;
        }
    };

    private final RecordingAdapterImageLoaderHelper recordingAdapterImageLoaderHelper;

    /**
     * Default constructor for this recording list recyclerview adapter
     * @param imageViewHolder The implementation of image view loader being used
     * @param itemClickListener The listener to be implemented by concrete classes
     */
    public RecordingsRecyclerViewAdapter(ImageViewLoader imageViewHolder,
                                         RecordingItemClickListener itemClickListener,
                                         RecordingAdapterImageLoaderHelper recordingAdapterImageLoaderHelper) {
        this.imageViewHolder = imageViewHolder;
        this.itemClickListener = itemClickListener;
        this.recordingAdapterImageLoaderHelper = recordingAdapterImageLoaderHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is worked out from the model's runtime class through the visitor rather than
        // stored in the model.
        RecordingItemPresentationModel recordingItemPresentationModel = requestedRecordingItemsPresentationModels.get(position);
        return recordingItemPresentationModel.accept(typeResolver);
    }

    @Override
    public RecordingItemViewHolderPopulator onCreateViewHolder(ViewGroup parent, int type) {
        View v = null;
        if(type == PLAIN_OR_FLAT_ITEM) {
            v = new RecordingRow(parent.getContext());
        } else if(type == GROUP_ITEM) {
            // Inflated with a null parent, so the root layout parameters in the layout file are
            // not applied against the RecyclerView.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recording_list_item_row, null);
        } else {
            v = new View(parent.getContext());
        }
        // Every holder gets the same loader and image helper, so the tile behaviour stays fixed
        // for the adapter's lifetime.
        return new RecordingItemViewHolderPopulator(v, imageViewHolder, recordingAdapterImageLoaderHelper);
    }

    @Override
    public void onBindViewHolder(final RecordingItemViewHolderPopulator holder, final int position) {
        final RecordingItemPresentationModel recordingItemPresentationModel = requestedRecordingItemsPresentationModels.get(position);
        holder.populateView(recordingItemPresentationModel);
        // A new listener is set on each bind, replacing the one left from the view's previous
        // item, and it reports the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, clicks on any row do nothing.
                if(itemClickListener == null) {
                    return;
                }

                clickResolver.resolve(recordingItemPresentationModel, position, itemClickListener);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.requestedRecordingItemsPresentationModels.size();

    }

    /**
     * Starts as an empty immutable list, so the item count is zero before the first call to
     * setRecordingItemsPresentationModels.
     */
    private List<RecordingItemPresentationModel> requestedRecordingItemsPresentationModels = Collections.emptyList();

    public void setRecordingItemsPresentationModels(List<RecordingItemPresentationModel> recordingItemsPresentationModels) {
        this.requestedRecordingItemsPresentationModels = recordingItemsPresentationModels;
        // Rebinds every visible row; the list is held by reference, not copied.
        this.notifyDataSetChanged();
    }

    /**
     * An event handler for when an item is clicked from this recording list.
     *
     * The functionality that will occur when a Recording Item is clicked will be up to
     * the concrete implementer of this interface
     *
     */
    public interface RecordingItemClickListener {
        void handleItemClicked(PlainRecordingItemDetailsPresentationModel presentationModel, int position);
    }

    /**
     * Routes a click by model type: plain and flat models reach the listener, while group titles
     * and the null model are ignored.
     */
    private static final class RecordingShowPresentationModelClickResolver {

        void resolve(RecordingItemPresentationModel model,
                     final int position,
                     final RecordingItemClickListener itemClickListener) {
            model.accept(new RecordingShowPresentationModelVisitor<Void>() {
                @Override
                public Void visit(PlainRecordingItemDetailsPresentationModel presentationModel) {
                    safeHandleClick(presentationModel, itemClickListener, position);
                    return null;
                }

                @Override
                public Void visit(FlatCollapsedRecordingItemDetailsPresentationModel presentationModel) {
                    safeHandleClick(presentationModel, itemClickListener, position);
                    return null;
                }

                @Override
                public Void visit(RecordingItemPresentationModel.NullRecordingShowPresentationModel presentationModel) {
                    return null;
                }

                @Override
                public Void visit(RecordingShowGroupTitlePresentationModel presentationModel) {
                    return null;
                }
            });
        }

        /**
         * Flat models arrive here typed as plain models, so the listener always receives the plain
         * type along with the bind-time position.
         */
        private void safeHandleClick(PlainRecordingItemDetailsPresentationModel presentationModel,
                                     RecordingItemClickListener itemClickListener,
                                     int position) {
            if(itemClickListener != null)
                itemClickListener.handleItemClicked(presentationModel, position);
        }
    }

}
