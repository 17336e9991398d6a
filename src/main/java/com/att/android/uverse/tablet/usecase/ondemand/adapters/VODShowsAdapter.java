/*
 * Lays out video-on-demand show tiles in a grid whose column count comes from resources. In
 * popularity order the grid shows the list position for position. In alphabetical order the
 * constructor first counts shows per category and orders the categories. It then builds a slot
 * table that puts a header row before every section except the first and pads each section's last
 * row with empty tiles. getView, getCount, getItem and getItemViewType all read that table, and
 * the section-index callbacks read the two position maps built alongside it.
 */
package com.att.android.uverse.tablet.usecase.ondemand.adapters;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.database.VODQueryManager;
import com.att.android.uverse.tablet.usecase.ondemand.adapters.viewholders.VODShowViewHolder;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowPresentationModel.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class VODShowsAdapter extends BaseAdapter implements SectionIndexer {

    /*
     SHOW     |   SHOW  |  SHOW  | SHOW

     HEADER   | MOCK    | MOCK   | MOCK

     SHOW     | MOCK    | MOCK   | MOCK

     * example
     */
    private static final int VIEW_TYPE_SHOW = 0;
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_MOCK = 2;

    // entire list of items mapped to shows
    private List<VODShowPresentationModel> _items;

    // number of columns in the grid
    private int _columnsNumber;

    /**
     * Number of shows in each category, filled by putInSections and read to size each section of
     * the slot table.
     */
    private HashMap<Category, Integer> _sectionsSize;
    /**
     * Maps each grid position to its section index; headers, header filler and padding slots get
     * an entry too.
     */
    private HashMap<Integer, Integer> _sectionForPositionMap;
    /**
     * Maps each section index to its first grid position; for every section after the first, that
     * position holds the section's header.
     */
    private HashMap<Integer, Integer> _positionForSectionMap;
    // sorted section categories
    private ArrayList<Category> _sections;
    // stores all elements and adds header indicators along with mocks to fill bottom empty divs
    private Vector<Integer> _itemsWithOffset;

    /**
     * Set once in the constructor; on every later call it selects between the plain popularity
     * layout and the sectioned alphabetical layout.
     */
    private VODQueryManager.VODSortType _vodSortType;
    private FragmentActivity _usingActivity;
    /**
     * Handed to each tile's view holder on every bind, so a change takes effect the next time
     * tiles are drawn.
     */
    private boolean isSubscribed = true;


    public VODShowsAdapter(FragmentActivity usingActivity,
                           List<VODShowPresentationModel> vodShowsList,
                           VODQueryManager.VODSortType vodSortType) {

        _usingActivity = usingActivity;
        _items = vodShowsList;
        _vodSortType = vodSortType;
        // The column count must be at least one, because buildListWithOffset uses it as a modulus
        // when padding sections.
        _columnsNumber = usingActivity.getResources().getInteger(R.integer.num_vod_columns);
        // Sections have to be counted and sorted first, because the slot table built next reads
        // both the counts and the order.
        putInSections(vodShowsList);
        buildListWithOffset();

    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    private boolean isSortedByAlphabet() {
        return _vodSortType.equals(VODQueryManager.VODSortType.ALPHA);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isSortedByAlphabet()) {
            return getAlphabetView(position, convertView, parent);
        }
        return getPopularView(position, convertView, parent);
    }



    /**
     * when by popularity, items are not scrambled, return a simple list
     */
    private View getPopularView(int position, View convertView, ViewGroup parent) {

        // In popularity order the position indexes _items directly, with no headers or padding.
        VODShowPresentationModel vodShowsList = getItem(position);

        // A recycled view whose id differs from the tile layout's id is a header or padding view
        // and cannot hold a tile. In that case a fresh tile is inflated and its holder is stored
        // under a tag key.
        if (convertView == null ||
                (convertView != null && convertView.getId() != R.id.vod_show_tile)) {
            LayoutInflater inflater = LayoutInflater.from(_usingActivity);
            convertView = inflater.inflate(R.layout.vod_show_tile, parent, false);
            VODShowViewHolder holder = new VODShowViewHolder(_usingActivity, _usingActivity, convertView);
            convertView.setTag(R.id.VOD_PARAMS_EXTRA, holder);
        }

        VODShowViewHolder holder = (VODShowViewHolder) convertView.getTag(R.id.VOD_PARAMS_EXTRA);
        // Set again on every bind, because a recycled holder keeps whatever state it had for the
        // tile it showed before.
        holder.setSubscribed(isSubscribed);
        holder.populate(vodShowsList);

        return convertView;
    }

    @NonNull
    private View getAlphabetView(int position, View convertView, ViewGroup parent) {

        // Decodes the slot: zero up to just below Integer.MAX_VALUE is a show index, a negative
        // value is a header, Integer.MAX_VALUE fills out a header row, and null pads the end of a
        // section.
        Integer offset = _itemsWithOffset.get(position);

        if (offset != null && offset >= 0 && offset < Integer.MAX_VALUE) {

            VODShowPresentationModel vodShowsList = getItem(position);

            if (convertView == null ||
                    (convertView != null && convertView.getId() != R.id.vod_show_tile)) {
                LayoutInflater inflater = LayoutInflater.from(_usingActivity);
                convertView = inflater.inflate(R.layout.vod_show_tile, parent, false);
                VODShowViewHolder holder = new VODShowViewHolder(_usingActivity, _usingActivity, convertView);
                convertView.setTag(R.id.VOD_PARAMS_EXTRA, holder);
            }
            VODShowViewHolder holder = (VODShowViewHolder) convertView.getTag(R.id.VOD_PARAMS_EXTRA);
            holder.setSubscribed(isSubscribed);
            holder.populate(vodShowsList);

        } else {

            Resources resources = _usingActivity.getResources();

            if(offset != null && offset < 0) {

                // Header slots store the negated section index, so a code of -2 shows the name of
                // _sections.get(2).
                Integer sectionIndex = offset * -1;
                Category section = _sections.get(sectionIndex);

                if (convertView == null ||
                        (convertView != null && convertView.getId() != R.id.section_header_layout)) {
                    LayoutInflater inflater = LayoutInflater.from(_usingActivity);
                    convertView = inflater.inflate(R.layout.section_header_layout, parent, false);
                }

                TextView tvHeader = (TextView) convertView.findViewById(R.id.tv_header);
                tvHeader.setText(section.getName());
            }
            else if(offset != null && offset == Integer.MAX_VALUE) {

                // These blank cells keep the header alone on its own grid row.
                if (convertView == null ||
                        (convertView != null && convertView.getId() != R.id.section_mock_header_layout)) {
                    LayoutInflater inflater = LayoutInflater.from(_usingActivity);
                    convertView = inflater.inflate(R.layout.section_mock_header_layout, parent, false);
                }
            } else {
                if (convertView == null ||
                        (convertView != null && convertView.getId() != R.id.vod_show_tile_mock)) {
                    LayoutInflater inflater = LayoutInflater.from(_usingActivity);
                    convertView = inflater.inflate(R.layout.vod_show_tile_mock, parent, false);
                }

                // Padding tiles take the full height of a real tile, image plus description, so a
                // section's short last row lines up with the rows above it.
                int imageTileHeight = resources.getDimensionPixelSize(R.dimen.vod_tile_image_height);
                int textTileHeight = resources.getDimensionPixelSize(R.dimen.vod_tile_description_height);
                int tileFullHeight = (imageTileHeight + textTileHeight);

                ViewGroup.LayoutParams lps = convertView.getLayoutParams();
                lps.height = tileFullHeight;
                convertView.setLayoutParams(lps);
            }

        }

        return convertView;
    }



    @Override
    public int getCount() {
        if (isSortedByAlphabet()) {
            // The alphabetical count includes headers, header filler and padding, so it is larger
            // than the number of shows.
            return _itemsWithOffset.size();
        }
        return _items.size();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if(isSortedByAlphabet()) {
            Integer offset = _itemsWithOffset.get(position);

            // Null padding slots map to the mock type and negative header codes map to the header
            // type.
            if(offset == null) {
                return VIEW_TYPE_MOCK;
            }else if(offset < 0) {
                return VIEW_TYPE_HEADER;
            }else {
                return VIEW_TYPE_SHOW;
            }
        }else {
            return VIEW_TYPE_SHOW;
        }

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public VODShowPresentationModel getItem(int position) {
        if (isSortedByAlphabet()) {
            // Translates the grid position into a show index through the slot table.
            return _items.get(_itemsWithOffset.get(position));
        }
        return _items.get(position);
    }


    /**
     * count the shows per category and sort the categories
     */
    private void putInSections(List<VODShowPresentationModel> shows) {

        _sectionsSize = new HashMap<Category, Integer>();
        _sections = new ArrayList();

        for (VODShowPresentationModel vodShowsList : shows) {

            Category category = vodShowsList.getCategory();

            // Counts each show under its category; the order of the list does not matter for this
            // step.
            if (_sectionsSize.containsKey(category)) {
                Integer count = _sectionsSize.remove(category);
                count += 1;
                _sectionsSize.put(category, count);
            } else {
                _sectionsSize.put(category, 1);
            }
        }

        // Sorting uses Category's natural ordering.
        _sections = new ArrayList<Category>(_sectionsSize.keySet());
        Collections.sort(_sections);

        // move "all other" to the top
        int lastItem = _sections.size() - 1;
        // After sorting, the catch-all category is moved from last place to first when it is
        // there. An empty list gives lastItem -1 and skips this step.
        if(lastItem >= 0 && _sections.get(lastItem).equals(Category.ELSE)) {
            Category tmp = _sections.remove(lastItem);
            _sections.add(0, tmp);
        }
    }

    /**
     * Builds the alphabetical slot table one section at a time, in the sorted order and using the
     * counted sizes. Show slots take consecutive indexes into _items, so each section shows its
     * own shows only when _items is already grouped by category in this same order. Example with 4
     * columns and sections of 5 and 2 shows: positions 0–4 hold shows 0–4 and positions 5–7 are
     * padding. Section 1 starts at 8 with header code -1, filler at 9–11, shows 5–6 at 12–13 and
     * padding at 14–15, for 16 slots in all.
     */
    private void buildListWithOffset() {

        _itemsWithOffset = new Vector<Integer>();
        _positionForSectionMap = new HashMap();
        _sectionForPositionMap = new HashMap();

        int totalItems = 0;
        int itemCount = 0;

        for(int currentSection = 0; currentSection < _sections.size(); currentSection++) {
            // first position of the section
            _positionForSectionMap.put(currentSection, totalItems);

            Category sectionKey = _sections.get(currentSection);
            int sectionSize = _sectionsSize.get(sectionKey);

            // The first section gets no header. This also keeps every header code negative, since
            // section 0 would negate to 0 and read as a show index.
            if(currentSection != 0) {
                _itemsWithOffset.add(-1 * currentSection);
                _sectionForPositionMap.put(totalItems, currentSection);
                totalItems++;

                // Fills the rest of the header row so the section's shows start on a new row.
                for (int j = 0; j < _columnsNumber - 1; j++) {
                    _itemsWithOffset.add(Integer.MAX_VALUE);
                    _sectionForPositionMap.put(totalItems, currentSection);
                    totalItems++;
                }
            }

            for(int i = 0; i < sectionSize; i++) {
                _itemsWithOffset.add(itemCount);
                itemCount++;
                _sectionForPositionMap.put(totalItems, currentSection);
                totalItems++;
            }

            // A full last row gives modulo 0 and mocksNum equal to the column count; the loop
            // condition turns that case into no padding.
            int modulo = sectionSize % _columnsNumber;
            int mocksNum = _columnsNumber - modulo;

            // fill empty rows with empty space if last row incomplete
            for(int i = 0; i < mocksNum && mocksNum != _columnsNumber; i++) {
                _itemsWithOffset.addElement((Integer) null);
                _sectionForPositionMap.put(totalItems, currentSection);
                totalItems++;
            }
        }

    }

    /**
     * Labels are the category names in sorted order, so label i matches section i in both position
     * maps.
     */
    @Override
    public Object[] getSections() {
        ArrayList<String> categories = new ArrayList<>();
        for(Category c : _sections) {
            categories.add(c.getName());
        }

        Object[] sections = categories.toArray(new Object[categories.size()]);
        return sections;
    }

    /**
     * Returns the section's first grid slot, taken from the map filled in buildListWithOffset.
     */
    @Override
    public int getPositionForSection(int i) {
        return _positionForSectionMap.get(i);
    }

    /**
     * Every slot, headers and padding included, was recorded with its section, so any position in
     * the alphabetical grid resolves to a section.
     */
    @Override
    public int getSectionForPosition(int i) {
        return _sectionForPositionMap.get(i);
    }

}
