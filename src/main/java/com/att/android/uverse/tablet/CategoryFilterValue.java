/*
 * Represents one choice in a category filter: a fixed kind (all categories, new, favorites,
 * popular) or a genre, typed GENRE or GENRE2 depending on whether the genre is extended. Each
 * instance caches the localized captions of the fixed kinds when it is created, so toString works
 * without a context. values builds the full ordered list, and getAllCategories and getNewCategory
 * search a freshly built list for their entry. Equality and hashing use the type, plus the genre
 * for both genre types.
 */
package com.att.android.uverse.tablet;

import android.content.Context;

import com.att.android.uverse.Genre;
import com.att.android.uverse.R;

import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class CategoryFilterValue implements Serializable
{
    /**
     * Type codes; GENRE2 marks a genre whose isExtendedGenre is true, and only the Genre
     * constructor assigns it.
     */
    public static final int ALL_CATEGORIES = -1;
    public static final int NEW = -2;
    public static final int FAVORITES = 0;
    public static final int GENRE = 1;
    public static final int POPULAR = 2;
    public static final int GENRE2 = 3;
    
    /**
     * Reassigned to a new list on each values call and returned to the caller, so lists handed out
     * earlier are not changed by later calls.
     */
    private static ArrayList<CategoryFilterValue> valuesArray;
    
    private int type;
    private Genre genre;
    /**
     * Localized captions filled by setSpecialCategoryStrings; toString returns the one that
     * matches the type.
     */
    private String allCategories;
    private String newCategory;
    private String favorites;
    private String popular;
    
    @Override
    public boolean equals( Object o ) {
        // Non-genre types are equal on type alone, so two favorites values match whatever their
        // captions are. Genre types also require the same Genre. Example: two GENRE values for one
        // Genre are equal, but a GENRE value and a GENRE2 value never are, since their types
        // differ.
        boolean equal = true;
        if (!( o instanceof CategoryFilterValue ) ) {
            equal = false;
        }
        else {
            int objectType = ( (CategoryFilterValue) o ).getType();
            Genre objectGenre = ((CategoryFilterValue) o).getGenre();
            if( objectType != this.getType() )
            {
                equal = false;
            }
        
            else if( this.getType() == GENRE && (objectGenre != this.getGenre()) ) {
                equal = false;
            }
            
            if (this.getType() == GENRE2 && (objectGenre != this.getGenre()) ) {
            	equal = false;
            }
        }

        return equal;
    }


    @Override
    public int hashCode() {
      // Agrees with equals: the type alone, with the genre mixed in for genre types. Example: a
      // FAVORITES value hashes to 0.
      int result = type;
      if( ( type == GENRE || type == GENRE2 ) && genre != null ) {
          result = 31 * result + genre.hashCode();
      }
      return result;
    }


    /**
     * Compares against the current localized captions; any other string yields GENRE.
     */
    public static int valueOf( Context context, String displayString ) {
        if( displayString.equals( getAllCategoriesText( context ) ) ) {
            return ALL_CATEGORIES;
        }
        
        if( displayString.equals( getNewCategoryText( context )) ) {
          return NEW;
        }

        
        else if( displayString.equals( getFavoritesText( context ) ) ) {
            return FAVORITES;
        }
        
        
        else {
            return GENRE;
        }
    }
    
    /**
     * Any string that matches no fixed caption becomes GENRE, with the genre found by its UI
     * string, even for an extended genre that the Genre constructor would type GENRE2.
     */
    public CategoryFilterValue( Context context, String displayString )
    {
        setSpecialCategoryStrings( context );
        if( displayString.equals( allCategories ))
        {
          type = ALL_CATEGORIES;
        }
        
        else if( displayString.equals(newCategory)) {
          type = NEW;
        }
        
        else if( displayString.equals( favorites ) )
        {
            type = FAVORITES;
        }
        else if( displayString.equals( popular ) )
        {
            type = POPULAR;
        }
        else
        {
            type = GENRE;
            genre = Genre.getGenreByUIString( context, displayString );
        }
    }
    
    /**
     * The type is stored without a check and the genre stays null; setValue validates its type.
     */
    public CategoryFilterValue( Context context, int categoryType )
    {
        setSpecialCategoryStrings( context );
        type = categoryType;
    }
    
    public CategoryFilterValue( Context context, Genre g )
    {
        setSpecialCategoryStrings( context );
        // Extended genres get GENRE2, and equals and hashCode still compare their genre.
        if (g.isExtendedGenre()) {
            type = GENRE2;
        }
        else {
            type = GENRE;
        }
        genre = g;
    }
    
    /**
     * Reads four string resources; every constructor calls this first.
     */
    public void setSpecialCategoryStrings( Context context ) {
        allCategories = getAllCategoriesText( context );
        newCategory = getNewCategoryText(context);
        favorites = getFavoritesText( context );
        popular = getPopularText( context );
    }
    
    /**
     * Returns the four fixed captions, then each genre's toString in Genre declaration order
     * without sorting, with extended genres included only when the flag is set.
     */
    public static ArrayList<String> getDisplayStrings(Context context, boolean shouldShowExtendedCategories ) {
        ArrayList<String> displayStrings = new ArrayList<String>();
        displayStrings.add( getAllCategoriesText( context ) );
        displayStrings.add( getNewCategoryText( context) );
        displayStrings.add( getFavoritesText( context ) );
        displayStrings.add( getPopularText( context ) );
        
        Genre[] genres = Genre.values();
        for (Genre genre : genres) {
            if (!genre.isExtendedGenre() || shouldShowExtendedCategories) {
                displayStrings.add(genre.toString());
            }
        }
        
        return displayStrings;
    }
    
    /**
     * Builds the whole list and returns its first ALL_CATEGORIES entry, which values always places
     * first, so the result is not null. The call also replaces the static list.
     */
    public static CategoryFilterValue getAllCategories( Context context, boolean showExtendedCategories )
    {
        ArrayList<CategoryFilterValue> values = CategoryFilterValue.values( context, showExtendedCategories );
        Iterator<CategoryFilterValue> iter = values.iterator();
        while( iter.hasNext() )
        {
            CategoryFilterValue thisValue = iter.next();
            if( thisValue.getType() == ALL_CATEGORIES )
            {
                return thisValue;
            }
        }
        
        return null;
    }
    
    public static CategoryFilterValue getNewCategory(Context context) {
      // Extended genres are left out here, since only the NEW entry is wanted.
      ArrayList<CategoryFilterValue> values = CategoryFilterValue.values( context, false );
      Iterator<CategoryFilterValue> iter = values.iterator();
      while( iter.hasNext() )
      {
          CategoryFilterValue thisValue = iter.next();
          if( thisValue.getType() == NEW )
          {
              return thisValue;
          }
      }
      
      return null;
    }
    
    public static ArrayList<CategoryFilterValue> values( final Context context, final boolean shouldShowExtendedCategories )
    {
        // Collects only the genre entries, so they can be sorted without moving the four fixed
        // entries.
        ArrayList<CategoryFilterValue> values = new ArrayList<CategoryFilterValue>();

        valuesArray = new ArrayList<CategoryFilterValue>();
        valuesArray.add( new CategoryFilterValue( context, ALL_CATEGORIES ) );
        valuesArray.add( new CategoryFilterValue( context, NEW ) );
        valuesArray.add( new CategoryFilterValue( context, FAVORITES ) );
        valuesArray.add( new CategoryFilterValue( context, POPULAR ) );
        Genre[] genres = Genre.values();

        for (Genre genre :genres) {
        	
            // Non-extended genres are always listed; extended genres only when the flag is true.
            if (!genre.isExtendedGenre() || shouldShowExtendedCategories) {
                values.add(new CategoryFilterValue(context, genre));
            }
        }
        
        // Genre entries are sorted by their UI string
        Collections.sort( values, new Comparator<CategoryFilterValue>() {
           public int compare( CategoryFilterValue object1, CategoryFilterValue object2 )
           {
              // The genre is never null here, because every entry came from the Genre constructor.
              // The result order is all categories, new, favorites, popular, then the genres in
              // order of their UI strings.
              return object1.getGenre().getUIString( context ).compareTo( object2.getGenre().getUIString( context ) );
           } 
        });
        
        valuesArray.addAll( values );
        return valuesArray;
    }

    @Override
    public String toString()
    {
        // Genre types use the genre's toString, not its UI string. The result is null when the
        // type is unknown or a genre type has no genre.
        if( (type == GENRE || type == GENRE2) && genre != null ) {
            return genre.toString();
        }
        
        else if( type == ALL_CATEGORIES ) {
            return allCategories;
        }
        
        else if (type == NEW) {
          return newCategory;
        }
        
        else if( type == FAVORITES ) {
            return favorites;
        }
        
        else if( type == POPULAR ) {
            return popular;
        }
        
        return null;
    }

    public String toUIString( Context c )
    {
        // Only GENRE uses the localized string; GENRE2 falls through to toString and shows the
        // genre's toString.
        if (type == GENRE && genre != null) {
            return genre.getUIString( c );
        }
        return toString();
    }
    
    public void setValue( int value, Genre genre )
    {
        // Genre types need a non-null genre, while fixed types keep any genre already held. Any
        // other code, or a genre type with a null genre, throws InvalidParameterException, which
        // is unchecked.
        if( ( value == GENRE || value == GENRE2 ) && genre != null )
        {
            this.type = value;
            this.genre = genre;
        }
        
        else if( value == ALL_CATEGORIES || value == FAVORITES || value == POPULAR || value == NEW )
        {
            this.type = value;
        }
        
        else
        {
            throw new InvalidParameterException( "TYPE must be one of ALL_CATEGORIES, FAVORITES, POPULAR, or GENRE!" );  
        }
    }
    
    public int getType()
    {
        return type;
    }
    
    public Genre getGenre()
    {
        return genre;
    }
    
    /**
     * Each caption getter reads one string resource from the given context.
     */
    private static String getFavoritesText( Context context ) {
        return context.getString( R.string.filter_bar_categrories_favorites );
    }
    
    private static String getAllCategoriesText( Context context ) {
        return context.getString( R.string.filter_bar_categrories_all );
    }
    
    private static String getNewCategoryText( Context context )
    {
      return context.getString( R.string.filter_bar_categrory_new );
    }
    
    private static String getPopularText( Context context ) {
        return context.getString( R.string.filter_bar_categrories_popular );
    }
    
}
