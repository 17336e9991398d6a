/*
 * Presents several ObjectCursors as one and remembers which of them holds the current row, so
 * getObject reads from it.
 */
package com.att.android.uverse.database.cursor;

import android.database.MergeCursor;

public class MergeObjectCursor extends MergeCursor implements ObjectCursor {

    public static final String TAG = "MergeObjectCursor";


    ObjectCursor[] cursors;
    ObjectCursor currentCursor;

    public MergeObjectCursor(ObjectCursor[] cursors) {
        super(cursors);
        this.cursors = cursors;
    }
    
    
    
    public Object getObject(){
        return currentCursor.getObject();
    }

    /**
     * Scans the cursors and adds up their counts. With counts 3 and 5, position 4 skips the first
     * (0+3 is not above 4) and picks the second (3+5 is above 4). super.onMove then places the
     * row.
     */
    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        // find the cursor that holds the new position
        int totalRowCount = 0;
        for (int i = 0; i < cursors.length; i++){
            ObjectCursor cur = cursors[i];
            
            if (totalRowCount + cur.getCount() > newPosition){
                currentCursor = cur;
                break;
            }
            
            totalRowCount += cur.getCount();
        }
        
        return super.onMove(oldPosition, newPosition);
    }


}
