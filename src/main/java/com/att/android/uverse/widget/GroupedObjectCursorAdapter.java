package com.att.android.uverse.widget;

import com.att.android.uverse.database.GroupCount;
import com.att.android.uverse.database.cursor.ObjectCursor;

/**
 * An {@link ObjectCursorAdapter} over a cursor whose objects are group headers
 * ({@link GroupCount}) followed by their rows; headers are a view type of their own and are not
 * clickable.
 */
public abstract class GroupedObjectCursorAdapter extends ObjectCursorAdapter {
    public static final int ITEM_VIEW_TYPE_GROUP = 0;
    public static final int ITEM_VIEW_TYPE_RESULT = 1;

    public GroupedObjectCursorAdapter(ObjectCursor oc) {
        super(oc);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != ITEM_VIEW_TYPE_GROUP;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof GroupCount ? ITEM_VIEW_TYPE_GROUP : ITEM_VIEW_TYPE_RESULT;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
