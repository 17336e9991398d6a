/*
 * Exposes the rows of an ObjectCursor as list-adapter items, each position read by moving the
 * cursor and taking its current object. Every cursor added gets its own observer, which records
 * the cursor's state in a shared map and passes change and invalidation on to this adapter's
 * observers. The count stays zero until every tracked cursor is active, so one invalidated or
 * closed cursor empties the list.
 */
package com.att.android.uverse.widget;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.widget.BaseAdapter;

import com.att.android.uverse.database.cursor.ObjectCursor;
import com.att.android.uverse.util.Log;

import java.util.HashMap;

/**
 * <p>
 * Extensions of this class are built to translate an {@link ObjectCursor} into
 * proper {@link android.widget.Adapter} methods.
 * </p>
 */
public abstract class ObjectCursorAdapter extends BaseAdapter {

    private static final String TAG = "ObjectCursorAdapter";

    /**
     * State kept for each cursor in cursors; only ACTIVE lets the adapter report items.
     */
    public enum CState {
        ACTIVE, INACTIVE, CLOSED
    };

    public class CursorDataSetObserver extends DataSetObserver {
        public Cursor cursor;

        public CursorDataSetObserver(Cursor cursor) {
            this.cursor = cursor;
        }

        @Override
        public void onChanged() {
            Log.d(TAG, ObjectCursorAdapter.this.getClass().getName() + ", " + cursor.getClass().getSimpleName() + ": onChanged");
            cursors.put(cursor, CState.ACTIVE);
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            Log.d(TAG, ObjectCursorAdapter.this.getClass().getName() + ": " + cursor + " onInvalidated");
            // Invalidation of a closed cursor is recorded as CLOSED, otherwise as INACTIVE; both
            // make isValid fail until a later onChanged marks the cursor ACTIVE again.
            if (cursor.isClosed()) {
                cursors.put(cursor, CState.CLOSED);
            } else {
                cursors.put(cursor, CState.INACTIVE);
            }
            notifyDataSetInvalidated();
        }
    }

    protected HashMap<Cursor, CState> cursors = new HashMap<Cursor, CState>();
    protected HashMap<Cursor, DataSetObserver> observers = new HashMap<Cursor, DataSetObserver>();
    protected ObjectCursor oc;
    int depth = 0;

    /**
     * ObjectCursorAdapter Constructor
     * 
     * @param oc
     *            - {@link ObjectCursor} used for the querying objects
     */
    public ObjectCursorAdapter(ObjectCursor oc) {
        this.oc = oc;
        addCursor(oc);
    }

    /**
     * True only when at least one cursor is tracked and none is INACTIVE or CLOSED; an empty map,
     * for example after unregisterCursors, gives false.
     */
    public boolean isValid() {
        boolean result = false;
        int count = 0;
        for (CState state : cursors.values()) {
            count++;
            switch (state) {
                case INACTIVE:
                case CLOSED:
                    return false;
            }
        }
        result = count > 0 ? true : false;

        return result;
    }

    @Override
    public int getCount() {
        return (isValid()) ? oc.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        oc.moveToPosition(position);
        return oc.getObject();
    }

    @Override
    public long getItemId(int position) {
        // The id is the object's hashCode, so two items whose objects hash alike share an id.
        return getItem(position).hashCode();
    }

    /**
     * Registers the observer before marking the cursor ACTIVE; the observer is also stored so
     * removeCursor can unregister it later.
     */
    protected void addCursor(Cursor c) {
        CursorDataSetObserver cdso = new CursorDataSetObserver(c);
        c.registerDataSetObserver(cdso);
        cursors.put(c, CState.ACTIVE);
        observers.put(c, cdso);
    }

    protected void removeCursor(Cursor c) {
        DataSetObserver dso = observers.get(c);
        if (dso != null) {
            observers.remove(c);
            c.unregisterDataSetObserver(dso);
        }
        boolean wasRemoved = cursors.remove(c) != null;
        Log.d(TAG, "removed " + c + ": wasRemoved? " + wasRemoved);
    }

    protected void unregisterCursors() {
        for (Cursor c : cursors.keySet()) {
            c.unregisterDataSetObserver(observers.get(c));
        }
        cursors.clear();
    }
}
