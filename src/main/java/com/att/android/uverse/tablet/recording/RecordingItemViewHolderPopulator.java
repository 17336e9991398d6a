package com.att.android.uverse.tablet.recording;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.FlatCollapsedRecordingItemDetailsPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.PlainRecordingItemDetailsPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.RecordingItemPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.RecordingShowGroupTitlePresentationModel;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.RecordingShowPresentationModelVisitor;
import com.att.android.uverse.tablet.util.ContextUtils;

/**
 * A subclass of {@link RecyclerView.ViewHolder} which is responsible
 * for populating the view with the correct content, based on the type of object
 * passed in.
 *
 * This populator will load the <code>RecordingRow</code> or a group title for each case of a
 *   RecordingItemPresentationModel. It will also follow the logic required by each concrete implementation
 *   of the RecordingItemPresentationModel to load the correct view with the correct info.
 */
public class RecordingItemViewHolderPopulator extends RecyclerView.ViewHolder implements RecordingShowPresentationModelVisitor<Void> {

    /**
     * Shared by every holder the adapter creates, and passed on to the image helper.
     */
    private final ImageViewLoader imageViewLoader;
    private final RecordingAdapterImageLoaderHelper imageLoaderByScreenSizeHelper;

    public RecordingItemViewHolderPopulator(View itemView, ImageViewLoader imageViewLoader,
                                            RecordingAdapterImageLoaderHelper imageLoaderByScreenSizeHelper) {
        super(itemView);
        this.imageViewLoader = imageViewLoader;
        this.imageLoaderByScreenSizeHelper = imageLoaderByScreenSizeHelper;
    }

    /**
     * Populates the view based on the type of <code>RecordingItemPresentationModel</code> passed in.
     * Intended to be the only method called for populating this view.
     *
     * @param recordingItemPresentationModel The model by which the view should be populated
     */
    public void populateView(RecordingItemPresentationModel recordingItemPresentationModel) {
        // Double dispatch. The model calls back into the visit overload that matches its concrete
        // type.
        recordingItemPresentationModel.accept(this);
    }

    @Override
    public Void visit(PlainRecordingItemDetailsPresentationModel presentationModel) {
        // This cast holds because the adapter builds a RecordingRow for every plain or flat item.
        RecordingRow recordingRow = (RecordingRow) this.itemView;
        recordingRow.populateFromPlainRecordingItemDetailsPresentationModel(presentationModel);
        // This must come after populating, because populating sets the large image view to GONE
        // and the helper decides whether to show it again.
        imageLoaderByScreenSizeHelper.loadImageView(presentationModel, recordingRow, imageViewLoader,
                RecordingsRecyclerViewAdapter.PLACEHOLDER_IMAGE);
        return null;
    }

    @Override
    public Void visit(RecordingShowGroupTitlePresentationModel presentationModel) {
        TextView groupTextView = (TextView) itemView.findViewById(R.id.recording_fragment_row_group_text);
        groupTextView.setText(presentationModel.getTitle());
        // A comma and the heading string are added so that screen readers announce the title as a
        // heading.
        groupTextView.setContentDescription(presentationModel.getTitle() + ","
                + ContextUtils.getAppContext().getString(R.string.heading));
        return null;
    }

    @Override
    public Void visit(FlatCollapsedRecordingItemDetailsPresentationModel presentationModel) {
        RecordingRow recordingRow = (RecordingRow) this.itemView;
        // This also shows "(n)" in the episodes count when the model has more than one occurrence.
        recordingRow.populateFromPlainRecordingItemDetailsPresentationModel(presentationModel);
        imageLoaderByScreenSizeHelper.loadImageView(presentationModel, recordingRow, imageViewLoader,
                RecordingsRecyclerViewAdapter.PLACEHOLDER_IMAGE);
        // Fills the count text next to the title using the recording row count format string.
        recordingRow.setCollapsedRecordingItemCount(presentationModel.getOccurrencesCount());
        return null;
    }

    /**
     * A null model gets view type -1 and draws nothing.
     */
    @Override
    public Void visit(RecordingItemPresentationModel.NullRecordingShowPresentationModel presentationModel) {
        return null;
    }


}
