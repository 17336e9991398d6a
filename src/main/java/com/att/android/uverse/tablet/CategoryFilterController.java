/*
 * Drives a category picker for a filter button: the controller builds a popup window that lists
 * CategoryFilterValue entries, highlights the current one and writes its caption onto the button.
 * Every constructor ends in the six-argument one, which stores the context, exclusion flags and
 * enhanced-genre switch before it creates the popup, because building the popup reads all three to
 * inflate its layout and fill its list. Clicking the button shows the popup, and picking a row
 * stores the selection, relabels the button, notifies the filter-changed listener and dismisses
 * the popup. The outer getters and setters delegate to the popup, which owns the selected value.
 */
package com.att.android.uverse.tablet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.att.android.uverse.BetterPopupWindow;
import com.att.android.uverse.FilterController;
import com.att.android.uverse.Genre;
import com.att.android.uverse.R;
import com.att.android.uverse.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * Controller for the Filter for JumpToChannel
 * 
 */
public class CategoryFilterController extends FilterController
{
    public static final String TAG = "CategoryFilterNonMenuController";

    /**
     * Same list object the popup shows, captured at construction; getFilterValueCount reports its
     * size.
     */
    private ArrayList<CategoryFilterValue> filterValues;
    
    /**
     * Context used by the popup's inflater; it must be set before the popup is built.
     */
    private Context owner;

    /**
     * Value restored by resetSelectedCategoryFilter; when the constructor receives null it holds
     * the all-categories entry instead.
     */
    private CategoryFilterValue defaultFilterValue;

    /** Flags for exclusions from the filter */
    public static enum Exclusion {
        /**
         * FAVORITES and POPULAR drop entries by type, and the other eight drop GENRE entries with
         * the matching Genre, as tested in getValues.
         */
        FAVORITES,
        POPULAR,
        HD,
        MOVIES,
        EDUCATIONAL,
        LIFESTYLE,
        HORROR,
        SCIFI,
        SUSPENSE,
        SPECIAL
    }
    /** Flags are stored in a set.  The contains() method is used for {@link Exclusion} comparison  */ 
    private Set<Exclusion> excludeFlags;
    
    /**
     * Passed to CategoryFilterValue.values, so extended genres are listed only when true.
     */
    private boolean shouldShowEnhancedGenres;

    /**
     * Holds the list, the adapter and the current selection; it is created once in the
     * constructor.
     */
    private CategoryFilterPopupWindow popupWindow;

    private View.OnClickListener filterChangeListener = new View.OnClickListener()
    {
        @Override
        public void onClick( View v )
        {
            // The list is re-bound in onShow, so the popup opens with the current highlight.
            popupWindow.showLikeQuickAction();
        }
    };

    /**
     * Popup body: an inflated root layout whose body container holds an island view, into which a
     * ListView of filter values is added. It also keeps the selected value and relabels the filter
     * button when that changes.
     */
    private class CategoryFilterPopupWindow extends BetterPopupWindow
    {
        private FilterSelectionAdapter<CategoryFilterValue> adapter;
        private ArrayList<CategoryFilterValue> values;
        private LinearLayout rootLayout;
        private View islandView;
        private FrameLayout bodyContainer;
        private ListView listView;
        private CategoryFilterValue selectedCategoryFilter = null;
        
        public CategoryFilterPopupWindow( View filterButton, ArrayList<CategoryFilterValue> listValues )
        {
            super( filterButton );
            // A non-null list given here is shown as it is; getValues then skips building and
            // filtering its own list.
            this.values = listValues;
            init();
        }

        private void init()
        {
            // The root must exist first, since the island view built next is added into its body
            // container.
            createRootView();
            createCategoryFilterView();
            bodyContainer.addView( islandView );
            setContentView( rootLayout );
        }

        public CategoryFilterValue getSelectedCategoryFilter()
        {
            return selectedCategoryFilter;
        }

        public void setSelectedCategoryFilter( CategoryFilterValue categoryFilterValue )
        {
            // The value is stored even when values is null, so the getter still returns it; in
            // that case the list highlight and the button caption are left alone.
            this.selectedCategoryFilter = categoryFilterValue;
            
            if( values == null ) {
                return;
            }
            
            // Stays -1 when no entry equals the argument, including null, since equals fails for
            // anything that is not a CategoryFilterValue. indexOf reports the first equal entry.
            // Example: all-categories is first in a list built by getValues, so selecting it gives
            // 0.
            int selectedPosition = -1;
            CategoryFilterValue value;
            Iterator<CategoryFilterValue> iterator = values.iterator();
            while( iterator.hasNext() ) {
                value = iterator.next();
                if( value.equals( categoryFilterValue ) ) {
                    selectedPosition = values.indexOf( value );
                }
            }

            Log.i(TAG, "found selectedValue: " + categoryFilterValue + " at selectedPosition: " + selectedPosition );
            adapter.setSelection( selectedPosition );
            // Detaching and reattaching the adapter makes the ListView rebuild every row, so the
            // new highlight shows.
            listView.setAdapter(null);
            listView.setAdapter(adapter);
            
            // A null value leaves the button caption as it was.
            if( categoryFilterValue != null ) {
                String buttonCaption = categoryFilterValue.toString();
                // Plain GENRE entries show the genre's localized UI string; every other type,
                // GENRE2 included, uses toString.
                if( categoryFilterValue.getType() == CategoryFilterValue.GENRE ) {
                    buttonCaption = categoryFilterValue.getGenre().getUIString( getContext() );
                }
                
                setFilterButtonCaption( buttonCaption );
            }
        }

        /**
         * Call back when the popup window is shown.
         */
        @Override
        protected void onShow()
        {
            super.onShow();
            // The same reattach as after a selection, so rows drawn earlier are redrawn with the
            // current highlight when the popup opens.
            listView.setAdapter(null);
            listView.setAdapter(adapter);
        }

        /**
         * Builds the list once and caches it in values. Later calls, and a list passed to the
         * constructor, return that same list without filtering.
         */
        private ArrayList<CategoryFilterValue> getValues()
        {
            if( values != null ) {
                return values;
            }
            else {
                values = new ArrayList<CategoryFilterValue>();
            }

            // Keeps an entry unless an exclusion flag matches it: favorites and popular entries by
            // type, and GENRE entries by genre. The genre tests require type GENRE, so GENRE2
            // entries always pass. Example: with {HD, FAVORITES}, the favorites entry and a GENRE
            // entry for HD are dropped, while all-categories, new and popular stay.
            for (CategoryFilterValue value : CategoryFilterValue.values( getContext(), shouldShowEnhancedGenres ) ) {
                if( (value.getType() != CategoryFilterValue.FAVORITES || !excludeFlags.contains( Exclusion.FAVORITES )) 
                    && !((value.getType() == CategoryFilterValue.GENRE && (value.getGenre() == Genre.HD) && excludeFlags.contains( Exclusion.HD ))
                        || (value.getType() == CategoryFilterValue.GENRE && (value.getGenre() == Genre.Movie) && excludeFlags.contains( Exclusion.MOVIES ))
                        || (value.getType() == CategoryFilterValue.POPULAR && excludeFlags.contains( Exclusion.POPULAR ))
                        || (value.getType() == CategoryFilterValue.GENRE && (value.getGenre() == Genre.Educational) && excludeFlags.contains( Exclusion.EDUCATIONAL ))
                        || (value.getType() == CategoryFilterValue.GENRE && (value.getGenre() == Genre.Lifestyle) && excludeFlags.contains( Exclusion.LIFESTYLE ))
                        || (value.getType() == CategoryFilterValue.GENRE && (value.getGenre() == Genre.Horror) && excludeFlags.contains( Exclusion.HORROR ))
                        || (value.getType() == CategoryFilterValue.GENRE && (value.getGenre() == Genre.SciFi) && excludeFlags.contains( Exclusion.SCIFI ))
                        || (value.getType() == CategoryFilterValue.GENRE && (value.getGenre() == Genre.Suspense) && excludeFlags.contains( Exclusion.SUSPENSE ))
                        || (value.getType() == CategoryFilterValue.GENRE && (value.getGenre() == Genre.Special) && excludeFlags.contains( Exclusion.SPECIAL )) )) {
                    values.add( value );
                }
            }

            return values;
        }

        private void createCategoryFilterView()
        {
            LayoutInflater inf = LayoutInflater.from(owner);
            // Inflated without a parent; the ListView is added into it below, and it becomes
            // islandView.
            View islands = inf.inflate(R.layout.jump_to_channel_islands, null);
            values = getValues();

            adapter = new FilterSelectionAdapter<CategoryFilterValue>( getContext(), values );
            listView = new ListView( getContext() );
            listView.setAdapter( adapter );
            // The selection is still null while the popup is being built, so this only pushes
            // position -1 to the adapter; the constructor applies the real default afterwards.
            CategoryFilterValue cfv = getSelectedCategoryFilter();
            setSelectedCategoryFilter( cfv );
            
            AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(
                        		AbsListView.LayoutParams.FILL_PARENT,
                        		AbsListView.LayoutParams.FILL_PARENT);
            listView.setLayoutParams( layoutParam );
            ((ViewGroup) islands).addView( listView );
            listView
                .setOnItemClickListener( new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick( AdapterView<?> parent, View view, int position, long id )
                {
                    // The selection is stored before the listener runs, so the listener can read
                    // it through getSelectedCategoryFilter.
                    setSelectedCategoryFilter(((CategoryFilterValue) parent.getItemAtPosition( position )));
                    getOnFilterChangedListener().onFilterChanged( CategoryFilterController.this );
                    dismiss();
                }
            } );

            this.islandView = islands;
        }

        private void createRootView()
        {
            LayoutInflater inf = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; bodyContainer is looked up inside it and receives the
            // island view in init.
            rootLayout = (LinearLayout) inf.inflate( R.layout.category_filter_root, null );
            bodyContainer = (FrameLayout)rootLayout.findViewById( R.id.jumpToChannel_bodyContainer );
        }
    }
    
    public CategoryFilterValue getSelectedCategoryFilter()
    {
        return popupWindow.getSelectedCategoryFilter();
    }

    public int getFilterValueCount()
    {
        // Returns the number of entries in the popup's list, or 0 when no list is held.
        if( filterValues == null ) {
            return 0;
        }

        else {
            return filterValues.size();
        }
    }

    public void setSelectedCategoryFilter( CategoryFilterValue categoryFilterValue )
    {
        // A null argument selects the all-categories entry rather than clearing the selection.
        if( categoryFilterValue == null ) {
            categoryFilterValue = CategoryFilterValue.getAllCategories( owner, shouldShowEnhancedGenres );
        }

        popupWindow.setSelectedCategoryFilter( categoryFilterValue );
    }

    public void resetSelectedCategoryFilter()
    {
        // Restores the constructor's default, which was resolved to a non-null value there.
        popupWindow.setSelectedCategoryFilter( defaultFilterValue );
    }
    
    /**
     * Creates a CategoryFilterController with no exclusions from the filter
     * @param context owner
     * @param filterButton
     */
    public CategoryFilterController( Context context, View filterButton )
    {
        // An empty exclusion set, no default and no supplied list mean that every entry is built,
        // with extended genres hidden.
        this( context, filterButton, Collections.<Exclusion>emptySet() );
    }

    /**
     * Creates a CategoryFilterController with no exclusions from the filter, a default value and a given list of values
     * @param context owner
     * @param filterButton
     */
    public CategoryFilterController( Context context, View filterButton, CategoryFilterValue defaultValue, ArrayList<CategoryFilterValue> values )
    {
        // The supplied list is shown as given, and the default is used as it is passed.
        this( context, filterButton, Collections.<Exclusion>emptySet(), defaultValue, false, values );
    }

    /**
     * Creates a CategoryFilterController with exclusions from the filter
     * @param context owner
     * @param filterButton
     * @param excludeFlags flag values
     */
    public CategoryFilterController( Context context, View filterButton, Set<Exclusion> excludeFlags )
    {
      this( context, filterButton, excludeFlags, null, false, null );
    }

    /**
     * Creates a CategoryFilterController with exclusions from the filter
     * @param context
     * @param filterButton
     * @param excludeFlags
     * @param defaultValue
     */
    public CategoryFilterController( Context context, View filterButton, Set<Exclusion> excludeFlags, CategoryFilterValue defaultValue, boolean showEnhancedGenres )
    {
      this( context, filterButton, excludeFlags, defaultValue, showEnhancedGenres, null );
    }
    
    /**
     * Creates a CategoryFilterController with exclusions from the filter
     * @param context
     * @param filterButton
     * @param excludeFlags
     * @param defaultValue
     */
    public CategoryFilterController( Context context, View filterButton, Set<Exclusion> excludeFlags, CategoryFilterValue defaultValue, boolean showEnhancedGenres, ArrayList<CategoryFilterValue> listValues )
    {
        super( context, filterButton );
        
        // The default is resolved here from the constructor's own context and flag, before any
        // field is set.
        if( defaultValue == null )
        {
          defaultValue = CategoryFilterValue.getAllCategories( context, showEnhancedGenres );
        }
        this.defaultFilterValue = defaultValue;

        // These three fields must be set before the popup is created, because its construction
        // inflates with owner and builds the list from excludeFlags and shouldShowEnhancedGenres.
        owner = context;
        this.excludeFlags = excludeFlags;
        shouldShowEnhancedGenres = showEnhancedGenres;
        popupWindow = new CategoryFilterPopupWindow( getFilterButton(), listValues );
        // Captures the popup's cached list, so the controller and the popup share one object.
        filterValues = popupWindow.getValues();
        popupWindow.setFocusable( true );
        // Applies the default as the initial selection, which highlights its row and sets the
        // button caption.
        setSelectedCategoryFilter( defaultValue );
        // Button clicks start opening the popup only once everything above exists.
        setOnFilterButtonClickListener( filterChangeListener );

    }
}
