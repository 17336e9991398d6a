package com.att.android.uverse.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    public ObjectCursor getCursor() {
        return oc;
    }

    /** Shows another cursor (or none); the adapter follows that cursor's changes from now on. */
    public void setCursor(ObjectCursor cursor) {
        unregisterCursors();
        oc = cursor;
        if (cursor != null) {
            addCursor(cursor);
        }
        notifyDataSetChanged();
    }

    /** A group header row shows the group's view, any other row its object's view. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        return item instanceof GroupCount
                ? getGroupView((GroupCount) item, convertView, parent)
                : getObjectView(item, convertView, parent);
    }

    public View getGroupView(GroupCount gc, View convertView, ViewGroup parent) {
        return textView(gc.getName(), convertView, parent);
    }

    public View getObjectView(Object o, View convertView, ViewGroup parent) {
        return textView(String.valueOf(o), convertView, parent);
    }

    private static View textView(String text, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(text);
        return view;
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
