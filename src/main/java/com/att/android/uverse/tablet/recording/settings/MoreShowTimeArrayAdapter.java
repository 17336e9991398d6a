/*
 * Adapter for a mixed list in which MoreShowTimesItemPresentationModel items become
 * ShowTimeCellView rows and String items become non-clickable group headers. The two view types
 * keep ListView recycling from passing a header view to a show row, or the reverse.
 */
package com.att.android.uverse.tablet.recording.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.presentation.MoreShowTimesItemPresentationModel;
import com.att.android.uverse.tablet.view.ShowTimeCellView;

import java.util.ArrayList;

public class MoreShowTimeArrayAdapter extends ArrayAdapter<Object> {

    private Context context;

    /**
     * Each value equals its ordinal (0 and 1), which lets isEnabled compare getValue with the
     * ordinal that getItemViewType returns.
     */
    private enum CellViewType {
        PRESENTATION_MODEL_VIEW_TYPE(0),
        HEADER_VIEW_TYPE(1);

        private final int value;

        CellViewType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public MoreShowTimeArrayAdapter(Context context, ArrayList<Object> items) {
        // Resource and field ids are 0 because getView builds every view itself.
        super(context, 0, 0, items);
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        return CellViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {

        // Any item that is not a presentation model, String or otherwise, is typed as a header.
        if (getItem(position) instanceof MoreShowTimesItemPresentationModel) {
            return CellViewType.PRESENTATION_MODEL_VIEW_TYPE.ordinal();
        }
        return CellViewType.HEADER_VIEW_TYPE.ordinal();
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are disabled so tapping them does nothing; a String at position 2 has type 1 and
        // returns false.
        return getItemViewType(position) != CellViewType.HEADER_VIEW_TYPE.getValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View cell = null;
        Object item = getItem(position);

        // convertView is cast without a check; the view-type split ensures it was built for the
        // same kind of item.
        if (item instanceof MoreShowTimesItemPresentationModel) {
            cell = populateRowView(convertView, (MoreShowTimesItemPresentationModel) item);
        } else if (item instanceof String) {
            cell = populateGroupedView(convertView, (String) item);
        }
        return cell;

    }

    private View populateRowView(View convertView, MoreShowTimesItemPresentationModel item) {

        ShowTimeCellView cellView;

        if (convertView == null) {
            cellView = new ShowTimeCellView(context);
        } else {
            cellView = (ShowTimeCellView) convertView;
        }

        cellView.setTitleText(item.getTitleText());
        cellView.setSubTitleText(item.getSubTitleText());
        cellView.setTunerPositionText(item.getTunerPositionText());
        cellView.setCallSignText(item.getCallSignText());
        cellView.setIsNewImageBadgeVisible(item.isNewImageVisible());
        cellView.setRecordingImageResourceByType(item.getMoreShowTimesRecordingImageType());

        return cellView;
    }

    private View populateGroupedView(View convertView, String item) {
        TextView groupedView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            groupedView = (TextView) inflater.inflate(R.layout.list_item_row_group, null);
        } else {
            groupedView = (TextView) convertView;
        }
        groupedView.setText(item);
        // Appends a comma and a localized heading word so screen readers announce the text as a
        // header; a header "Today" is described as "Today," followed by that word.
        groupedView.setContentDescription(item + "," + getContext().getString(R.string.heading));
        return groupedView;
    }

}
