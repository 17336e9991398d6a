/*
 * List adapter that shows one text row per cursor row and can cap how many rows it reports to the
 * list, without trimming or moving the cursor itself.
 */
package com.att.android.uverse.tablet.view;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.att.android.uverse.tablet.SearchSuggestionsHandlerThread;

/**
 * One row per search string of a suggestions or history cursor (column "query"). A limit shows
 * only the first rows until it is reset.
 */
public class SearchHistoryCursorAdapter extends CursorAdapter {

    /**
     * Marks the absence of a cap. Any other value, including 0, is applied as the cap.
     */
    private static final int NO_LIMIT = -1;

    private int limit = NO_LIMIT;

    public SearchHistoryCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    /**
     * notifyDataSetChanged makes the attached list ask for getCount again, so a new cap shows at
     * once.
     */
    public void setLimit(int limit) {
        this.limit = limit;
        notifyDataSetChanged();
    }

    public void resetLimit() {
        setLimit(NO_LIMIT);
    }

    @Override
    public int getCount() {
        final int count = super.getCount();
        // For example, 12 rows with a limit of 5 report 5, a limit of 20 reports 12, and a limit
        // of 0 reports none.
        return limit == NO_LIMIT ? count : Math.min(count, limit);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(convertToString(cursor));
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // bindView and the adapter's conversion of a row to text both read this same column.
        return cursor.getString(cursor.getColumnIndex(SearchSuggestionsHandlerThread.COL_SEARCH_SUGGESTION_RESULT));
    }
}
