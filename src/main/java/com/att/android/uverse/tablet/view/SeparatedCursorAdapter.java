/*
 * Merges several child adapters into one flat suggestion list in which each section, in insertion
 * order, contributes a header row, its child rows and optionally a footer row. getItem,
 * getItemViewType, getView and getItemHeader all walk the sections with the same arithmetic,
 * subtracting each section's span until the position falls inside one. The cursor inherited from
 * CursorAdapter only changes through the filter; rows always come from the child adapters. Tapping
 * the Recent Searches header's clear button deletes history and removes that section, and tapping
 * a history footer lifts the history adapter's limit.
 */
package com.att.android.uverse.tablet.view;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.mra.json.searchdata.TrendingChannel;
import com.att.android.uverse.mra.json.searchdata.TrendingShow;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.search.history.SearchHistoryUseCase;
import com.google.inject.Inject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import roboguice.RoboGuice;

public class SeparatedCursorAdapter extends CursorAdapter {

	/**
	 * Section keys double as the header text shown in getHeaderView.
	 */
	public static final String RECENT_SEARCHES = "Recent Searches";
	public static final String TRENDING_CHANNELS = "Trending Channels";
	public static final String TRENDING_SHOWS = "Trending Shows";
	/**
	 * View types 0 and 1 are reserved for headers and footers; child adapters' types are shifted
	 * to start at 2.
	 */
	private static final int TYPE_SECTION_HEADER = 0;
	public static final int TYPE_SECTION_FOOTER = 1;
	public static final int RECENT_SEARCHES_LIMIT = 2;

	/**
	 * LinkedHashMap keeps sections in insertion order, which fixes the order of rows; _headers and
	 * _footers use the same section keys.
	 */
	private Map<String,Adapter> _sections = new LinkedHashMap<String, Adapter>();
	private Map<String,Integer> _headers;
	private Map<String,Integer>  _footers;
	@Inject private UseCaseProvider useCaseProvider;
	private SearchHistoryUseCase searchHistoryUseCase;
	private Filter _filter;

	public SeparatedCursorAdapter(Context context, Cursor c, int flags) {
		super(context, c,flags);
        RoboGuice.getInjector(context).injectMembers(this);
		_headers = new LinkedHashMap<String,Integer>();
		_footers = new LinkedHashMap<String,Integer>();
        // The use case can only be fetched after injection has set useCaseProvider.
        searchHistoryUseCase = useCaseProvider.getUseCase(SearchHistoryUseCase.class);
	}

	/**
	 * Adding a name that already exists replaces its adapter and header layout but keeps the
	 * section's original place in the order.
	 */
	public void addSection(String section, SearchHistoryCursorAdapter adapter, int headerLayout) {
		_sections.put(section,adapter);
		_headers.put(section, headerLayout);
	}

    public void addSection(String section, SearchTrendingAdapter adapter, int headerLayout) {
        _sections.put(section,adapter);
        _headers.put(section, headerLayout);
    }

	/**
	 * A footer adds one row after its section's children and is meant for a name already given to
	 * addSection.
	 */
	public void addFooter(String section, int footerLayout) {
		_footers.put(section, footerLayout);
	}

	/**
	 * Example: section A with 3 items and a footer spans rows 0 to 4, so position 6 becomes 1
	 * after subtracting 5 and falls in section B. Positions past the end return null.
	 */
	public String getItemHeader(int position) {
        for(String key : _sections.keySet()) {
            Adapter adapter = _sections.get(key);
            int size = adapter.getCount() + 1;
            if(_footers.containsKey(key)) {
                size++;
            }
            if(position < size) return key;
            position -= size;
        }
        return null;
    }
	@Override
	public Filter getFilter() {
		// The filter is created lazily once and reused on later calls.
		if(_filter == null) {
			_filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
                    // Runs the CursorAdapter query for the typed constraint on the filter's worker
                    // thread; a null cursor is reported as zero results.
                    Cursor cursor = runQueryOnBackgroundThread(constraint);
                    FilterResults filterResults = new FilterResults();
                    if (cursor != null) {
                        filterResults.count = cursor.getCount();
                        filterResults.values = cursor;
                    } else {
                        filterResults.count = 0;
                        filterResults.values = null;
                    }
                    return filterResults;
                }

                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    // getItem yields Strings for header and footer rows and TrendingShow or
                    // TrendingChannel objects from trending sections. Anything else is treated as
                    // a Cursor. Classes are matched exactly, not with instanceof.
                    if (resultValue.getClass().equals(String.class)){ //String object for trending Channel and Shows header
                        return (String) resultValue;
                    }else if(resultValue.getClass().equals(TrendingShow.class)){
                        return ((TrendingShow) resultValue).getShowTitle();
                    }else if(resultValue.getClass().equals(TrendingChannel.class)){
                        return ((TrendingChannel) resultValue).getChannelName();
                    }else {
                        return SeparatedCursorAdapter.this.convertToString((Cursor) resultValue);
                    }
                }

                @Override
                protected void publishResults(CharSequence constraint,FilterResults results) {
                    final Cursor oldCursor = getCursor();
                    // The cursor is swapped only for a new non-null one; changeCursor also closes
                    // the previous cursor.
                    if (results.values != null && results.values != oldCursor) {
                        changeCursor((Cursor)results.values);
                    }
                }
			};            
		}
		return _filter;
	}
	@Override
	public Object getItem(int position) {
		// Example for a section with 2 items and a footer: row 0 returns the key, rows 1 and 2
		// return child items, row 3 returns the key followed by " footer", and the next section
		// starts at row 4.
		for (Iterator<String> iterator = _sections.keySet().iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			Adapter adapter  = _sections.get(key);
			int size = adapter.getCount() + 1;
			if(position == 0)
				return key;
			if(position < size)
				return adapter.getItem(position - 1);
			// check for footer
			if(_footers.containsKey(key)) {
				if(position == size)
					return key + " footer";
				size++;
			}

			// otherwise jump into next section
			position -= size;
		}
		return null;
	}

	@Override
	public int getCount() {
		// The total is one header per section plus its children, plus one row per registered
		// footer.
		int total = 0;
		for (Adapter adapter : _sections.values()) 
			total += adapter.getCount() + 1;

		return total + _footers.size();
	}

	@Override
    public int getViewTypeCount() {

		// The 2 reserved types are added to the sum of every child's type count, so each section
		// gets its own block of type numbers.
		int total = 2;
		for(Adapter adapter : _sections.values())
			total += adapter.getViewTypeCount();
		return total ;
	}

	@Override
    public int getItemViewType(int position) {
		// Example: the first child's types map to 2 onwards, and the second child's start after
		// the first child's count. Positions past the end give -1.
		int startIndex = 2;
		for (String key : _sections.keySet()) {
			Adapter adapter = _sections.get(key);
			int size = adapter.getCount() + 1;

			if (position == 0)
				return TYPE_SECTION_HEADER;
			if (position < size)
				return startIndex + adapter.getItemViewType(position - 1);

			// check for section footer
			if (_footers.containsKey(key)) {
				if (position == size)
					return TYPE_SECTION_FOOTER;
				size++;
			}
			// otherwise jump into next section
			position -= size;

			startIndex += adapter.getViewTypeCount();
		}
		return -1;

	}
	@Override
    public boolean areAllItemsEnabled() {
		// Header rows are disabled; child rows and footers stay clickable.
		return false;
	}

	@Override
    public boolean isEnabled(int position) {
		return (getItemViewType(position) != TYPE_SECTION_HEADER);
	}

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Header and footer views are inflated fresh and ignore convertView. Because each
        // section's rows get distinct type numbers, a child only receives recycled views of its
        // own kind.
        for (String key : _sections.keySet()) {
            Adapter adapter = _sections.get(key);
            int size = adapter.getCount() + 1;

            if (position == 0)
                return getHeaderView(key, _headers.get(key), parent);
            if (position < size)
                return adapter.getView(position - 1, convertView, parent);

            // check for section footer
            if (_footers.containsKey(key)) {
                if (position == size)
                    return getFooterView(key, _footers.get(key), parent);
                size++;
            }
            // otherwise jump into next section
            position -= size;
        }
        return null;
    }

	private View getHeaderView(final String section, int headerLayout, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View result = inflater.inflate(headerLayout, parent, false);

		TextView header = (TextView)result.findViewById(R.id.suggestions_header);
		header.setText(section);
		// Only the Recent Searches header, matched case-insensitively, gets a working clear
		// button. When ClearHistory reports success, the section is dropped from all three maps
		// and the list is refreshed; on failure nothing changes.
		if (RECENT_SEARCHES.equalsIgnoreCase(section)) {
            ImageButton clear = (ImageButton) result.findViewById(R.id.button_clear);
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (searchHistoryUseCase.ClearHistory()) {
                        _sections.remove(section);
						_headers.remove(section);
						_footers.remove(section);
						notifyDataSetChanged();
                    }
                }
            });
        }
		return result;
	}

	private View getFooterView(final String section, int footerLayout, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View result = inflater.inflate(footerLayout, parent, false);
		result.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // For a history section the footer tap resets its limit and removes the footer, so
                // the list shows the full history with no footer row. Other sections only trigger
                // a refresh.
                if(SeparatedCursorAdapter.this._sections.get(section) instanceof SearchHistoryCursorAdapter) {
                    ((SearchHistoryCursorAdapter)SeparatedCursorAdapter.this._sections.get(section)).resetLimit();
                    SeparatedCursorAdapter.this._footers.remove(section);
                }
                notifyDataSetChanged();
			}
		});        
		return result;
	}
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		// Drop-down rows reuse exactly the same header, item and footer views.
		return getView(position,convertView,parent);
	}

	@Override
	public void bindView(View arg0, Context arg1, Cursor arg2) {
		// Does nothing
	}

	@Override
	public View newView(Context arg0, Cursor arg1, ViewGroup arg2) {
		return null;
	}


}
