package com.att.android.uverse.tablet.vod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

import com.att.android.uverse.R;
import com.att.android.uverse.database.GroupCount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter that lays out grouped items as rows of a grid view, with header rows,
 * and implements SectionIndexer
 */
public abstract class VODGroupedArrayAdapter<T> extends ArrayAdapter<Object> implements SectionIndexer {

    /**
     * Mixes GroupCount headers with plain items. Each list position is one row: either a header,
     * or up to rowItemCount items of the group that follows the header.
     */
    private List<Object> groupedItems;
    private Context context;
    private int rowItemCount;
    private Integer cachedCount;
    private ArrayList<String> sections;
    private HashMap<Integer, Integer> sectionToPosition;
    private HashMap<Integer, Integer> positionToSection;
    private HashMap<Integer, Integer> listPositionToCursorPosition;

    /**
     * Instantiates a new VODGroupedArrayAdapter.
     *
     * @param items Inputs items
     * @param context Context
     * @param itemsPerRow number of items in a row
     */
    public VODGroupedArrayAdapter(List<Object> items, Context context, int itemsPerRow) {
        super(context, 0, items);
        groupedItems = items;
        this.context = context;
        this.rowItemCount = itemsPerRow;
        sections = new ArrayList<String>();
        sectionToPosition = new HashMap<Integer, Integer>();
        positionToSection = new HashMap<Integer, Integer>();
    }

    /**
     * Gets count of items
     *
     * @return the count
     */
    @Override
    public int getCount() {
        // Count and all maps are built once. cachedCount is private and never cleared here, so
        // changes to the item list after the first call do not change the count or the maps.
        if (cachedCount != null) {
        	return cachedCount;
        }
        //create a list position to cursor position map
        //this allows certain list positions to skip headers in rows
        listPositionToCursorPosition = new HashMap();

        sections.clear();
        sectionToPosition.clear();
        positionToSection.clear();

        // A null or empty list gives 0 and leaves the maps empty.
        if (groupedItems != null && groupedItems.size() > 0) {
            int listPosition = 0;
            int sectionPosition = 0;
            int rowItemsReplaced = 0;
            String sectionName = "";


            // A row is emitted when the item that starts the next row is reached, or at the
            // group's last item. The row starts at i - rowItemsReplaced. Example with 3 per row
            // and items H,a,b,c,d,e: rows are H->0, [a,b,c]->1, [d,e]->4, count 3.
            for (int i=0; i < groupedItems.size(); i++) {
                //get current item
                Object currentItem = groupedItems.get(i);
                Object nextItem = null;
                //check ahead to see if next item is the last item or
                //a separator item in that case, add current item
                if (i+1 < groupedItems.size()) {
                    nextItem = groupedItems.get(i+1);
                }

                //check to see if current item is a header item
                if (currentItem instanceof GroupCount) {
                    //skip headers with no subsections
                    if (nextItem instanceof GroupCount)
                        continue;

                    sectionName = ((GroupCount)currentItem).getName();
                    sections.add(sectionName);

                    // A header row maps to the header's own index.
                    listPositionToCursorPosition.put(listPosition, i);
                    // sectionPosition and listPosition always advance together, so every row is
                    // its own section and both maps are identities. Item rows repeat the header's
                    // name in sections.
                    sectionToPosition.put(sectionPosition, listPosition);

                    positionToSection.put(listPosition, sectionPosition);

                    //increase section position and reset row items position
                    sectionPosition++;
                    //increase adapter position
                    listPosition++;
                    rowItemsReplaced = 0;

                } else {
                    //row items have all been replaced
                    //or
                    //next item is a new header
                    //or
                    //end of item list
                    if (rowItemsReplaced >= rowItemCount ||
                            (nextItem instanceof GroupCount) || nextItem == null) {

                        //when current item is replacing the current row
                        //the current index has to be decreased to get the
                        //correct cursor position
                        listPositionToCursorPosition.put(listPosition, i - rowItemsReplaced);

                        sections.add(sectionName);

                        positionToSection.put(listPosition, sectionPosition);
                        sectionToPosition.put(sectionPosition, listPosition);

                        //new row is getting added
                        sectionPosition++;
                        listPosition++;

                        //see if current item is next in line
                        // but skipping replacement
                        // and also don't do this if this the last item or
                        // the last item is a header
                        if (rowItemsReplaced >= rowItemCount && (nextItem instanceof GroupCount || nextItem == null)) {
                            // The item that closed a full row is also the group's last item, so it
                            // gets a row of its own starting at i. With 3 per row, H,a,b,c,d
                            // yields rows H, [a,b,c], [d].
                            listPositionToCursorPosition.put(listPosition, i);
                            sections.add(sectionName);
                            positionToSection.put(listPosition, sectionPosition);
                            sectionToPosition.put(sectionPosition, listPosition);

                            //add 1 because new row is getting added
                            sectionPosition++;
                            listPosition++;
                        }
                        //reset items added to row
                        rowItemsReplaced = 0;

                    }
                    //increase the number of items on the current row
                    rowItemsReplaced++;
                }
            }

            // Cached so later calls skip the rebuild and keep the maps stable.
            cachedCount = listPosition;

            return listPosition;
        }
        return 0;
    }

    /**
     * Gets child view.
     *
     * @param cursorPosition Item in the cursor , 1 item for headers, non-headers are per row
     * @param listPosition Position in the list of items
     * @param columnIndex Index within group of the item
     * @param convertView Current view being displayed
     * @param parentView Root view
     * @param item Current item
     * @return the child view
     */
    public abstract View getChildView(int cursorPosition, int listPosition, int columnIndex,
                                        View convertView, ViewGroup parentView, T item);

    /**
     * Gets header view.
     *
     * @param listPosition Position of in the list of items
     * @param convertView Current view being displayed
     * @param parentView Root view
     * @param head Current item
     * @return the header view
     */
    public abstract  View getHeaderView(int listPosition, View convertView, ViewGroup parentView, GroupCount head);


    /**
     * Gets a new view.
     *
     * @param listPosition Position of view
     * @param convertView Current view being displayed
     * @param parentView Root view
     * @return the view
     */
    @Override
    public View getView(int listPosition, View convertView, ViewGroup parentView) {
        // getItem reads the same list passed to super, so cursor positions index groupedItems.
        Object currentItem = getItem(getCursorPositionFromListPosition(listPosition));
        //put header in linear layout
        if (currentItem instanceof GroupCount) {
            return getHeaderView(listPosition, convertView, parentView, (GroupCount)currentItem);
        }

        int cursorPosition = getCursorPositionFromListPosition(listPosition);

        LinearLayout tabletView = null;

        if (convertView != null && convertView instanceof LinearLayout ) {
            tabletView = (LinearLayout) convertView;
        } else {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            tabletView = (LinearLayout) inflater.inflate(R.layout.grouped_gridview_row, parentView, false);
        }

        // A recycled row still holds its old children, so it is emptied before refilling.
        tabletView.removeAllViews();
        int rowViewCount = 0;
        //only add the rowItemCount amount of items
        while (rowViewCount < rowItemCount && cursorPosition < groupedItems.size()) {
            Object item = getItem(cursorPosition);

            if (cursorPosition < groupedItems.size() && !(item instanceof GroupCount) && item != null) {
                tabletView.addView(
                        getChildView(cursorPosition, listPosition, rowViewCount, convertView, parentView, castItem(item)));
            } else {
                break;
            }
            cursorPosition++;
            rowViewCount++;
        }
        return tabletView;
    }


    /**
     * Gets cursor position from list position.
     *
     * @param position the list position
     * @return the cursor position
     */
    public int getCursorPositionFromListPosition(int position) {
        // getCount must have run first, because it creates this map. Keys run 0..size-1 without
        // gaps, since listPosition grows by one per put. Out-of-range positions give 0.
        if (position < listPositionToCursorPosition.size() && position >= 0)
            return (listPositionToCursorPosition.get(position));
        return 0;
    }

    /**
     * Gets list position from cursor position.
     *
     * @param position the cursor position
     * @return the list position
     */
    public int getListPositionFromCursorPosition(int position) {
        // Returns the last row starting at or before position, or 0 when there is none.
        int rowKey = 0;
        for (int listKey : listPositionToCursorPosition.keySet()) {

            int cursorVal = listPositionToCursorPosition.get(listKey);
            if (cursorVal<=position && listKey > rowKey) {
                rowKey = listKey;
            }
        }
        return rowKey;
    }

    /**
     * Gets position for section.
     *
     * @param sectionIndex Index of section
     * @return the position of the section
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // An index with no entry yields null, and unboxing it throws NullPointerException.
        return sectionToPosition.get(sectionIndex);
    }

    /**
     * get section for position
     *
     * @param position the position
     * @return the section the position
     */
    @Override
    public int getSectionForPosition(int position) {
        return positionToSection.get(position);
    }

    /**
     * get the sections
     *
     * @return the sections
     */
    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    /**
     * cast item from object to generic type
     *
     * @param item Object to be casted
     * @return the casted type
     */
    private T castItem(Object item) {
        // Unchecked because of erasure. Callers pass only non-null, non-GroupCount items, and a
        // wrong type fails where getChildView uses it.
        return (T) item;
    }

}
