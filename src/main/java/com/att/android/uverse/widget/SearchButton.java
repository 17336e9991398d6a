/*
 * Builds a collapsible search bar: collapsed, it shows only a search icon; tapping the icon
 * animates in a text field with an autocomplete dropdown, an options button and a dismiss button,
 * and fades out any views the host registered. Submitting, by the go icon or the Enter action,
 * builds a query from the text and stores the text in a history of at most ten entries kept in a
 * private file. It then refreshes the dropdown with the newest entry first and either searches in
 * the current results screen or starts the results activity. A query chosen on the options screen
 * comes back through an activity-result listener and replaces the current one. Child views are
 * looked up in onFinishInflate, so the other methods assume inflation has already run.
 */
package com.att.android.uverse.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.browse.SearchOptions;
import com.att.android.uverse.activities.browse.SearchQuery;
import com.att.android.uverse.activities.browse.SearchResultsActivity;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class SearchButton extends RelativeLayout {
    
    public static final String TAG = "SearchButton";
    
    /**
     * The two values of searchState; only this flag is written to the saved instance state, so the
     * open or closed look survives recreation but the typed text and query do not.
     */
    private static final int SEARCH_OPEN = 0;
    private static final int SEARCH_CLOSED = 1;
    private static final String SEARCH_BUTTON_STATE  = "SearchButtonState"; 
    
    /**
     * Name of the app-private file that holds the history, one entry per line, oldest first.
     */
    private static final String SEARCH_HISTORY_FILE_NAME = "search_history.txt";
    
    /**
     * Views outside this widget that fade out and become INVISIBLE while search is open, and fade
     * back in when it closes; fill it through addViewToHide.
     */
    ArrayList<View> viewsToHide = new ArrayList<View>();
     
    ImageView searchButton;         
    ImageView cancelButton;
    ImageView dismissSearchButton;  
    ImageView searchOptionsButton;    
    AutoCompleteTextView textView;
    /**
     * Set only when the inflating context is an Activity; it stays null otherwise, and the search
     * listener then falls back to starting the results activity.
     */
    Activity owner;
    int searchState;
    /**
     * Insertion-ordered, so the first element is the oldest entry and duplicates collapse to one
     * entry that keeps its first position.
     */
    LinkedHashSet<String> searchHistory;

   
    /**
     * Tapping the text field wipes its contents rather than placing the cursor, then notifies the
     * optional onSearchCleared callback and hides the clear button, since the field is now empty.
     */
    protected View.OnClickListener textViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            textView.setText("");
            if(onSearchCleared != null){
                onSearchCleared.run();
            }
            updateCancelButton();
        }
    };
        
    View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setupUIForSearch();
        }    
    };
    
    /**
     * Options need an Activity so that SearchOptions can deliver its result back through
     * resultListener; the current query, which is null before the first search, is passed as the
     * starting point.
     */
    View.OnClickListener optionsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG,"Showing Options");
            if(getContext() instanceof Activity){
                SearchOptions.startOptions((Activity)getContext(), searchQuery);
            }
            else{
                Log.e(TAG, "Context is not an activity, it is a "+getContext().getClass().getSimpleName()+", cannot display options");
            }
        }    
    };
    
    View.OnClickListener dismissSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG,"Dismiss Search!");
            resetUINormal();
        }    
    };
    
    /**
     * Runs a search. getSearchQuery copies the field's text into the reused query object before
     * anything else reads it.
     */
    View.OnClickListener performSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final SearchQuery q = getSearchQuery();
        
            Log.d(TAG, "performSearchListenerOnClick. SearchCategory: " + q.getSearchCategory());
            
            // Re-adding text already in the set changes neither its size nor its position, so a
            // repeated search is not moved to the newest slot.
            searchHistory.add(q.getSearchString());
            // Caps history at ten. With ten stored, an eleventh new string makes the size 11, and
            // the iterator's first element, the oldest insertion, is removed, leaving ten.
            if(searchHistory.size() > 10){
                Iterator<String> it = searchHistory.iterator();
                it.next();
                it.remove();
            }
            // The whole set overwrites the file and is then read back from disk, so the dropdown
            // shows exactly what was saved.
            String[] newList = new String[searchHistory.size()];
            writePreviousSearches(searchHistory.toArray(newList));
            reloadSearchHistory();
            
            // When the widget already lives on the results screen, the search runs there instead
            // of stacking another results activity; the instanceof test is false when owner is
            // null.
            if(owner instanceof SearchResultsActivity){
                ((SearchResultsActivity)owner).search(q);
            }
            else{
                Log.d(TAG,"Performing Search!");
                Intent searchIntent = new Intent();
                searchIntent.setClass(getContext(),SearchResultsActivity.class);
                searchIntent.putExtra("SearchQueryExtra", q);
                getContext().startActivity(searchIntent);            
            }
        }    
    };
    
    SearchQuery searchQuery;

    /**
     * Registered with ActivityUtils for the owner in onFinishInflate. SearchOptions.getResult
     * returns a query only for a result it recognises, and returning true marks the result as
     * consumed.
     */
    private ActivityUtils.ActivityResultListener resultListener = new ActivityUtils.ActivityResultListener() {
        @Override
        public boolean handleResult(int requestCode, int resultCode, Intent intent) {
            boolean handled = false;
            SearchQuery query = SearchOptions.getResult(requestCode, resultCode, intent);
            if(query != null){
                Log.d(TAG,"got a search query back");
                setSearchQuery(query);
                handled = true;
            }
            return handled;
        }
    };
    
    private Runnable onSearchCleared;
  
    private TextView.OnEditorActionListener textViewEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean ret = false;
            // IME_NULL is the action id used for the Enter key, so pressing Enter hides the soft
            // keyboard and then runs the same path as the go icon; null is passed because that
            // listener never reads its view argument.
            if(actionId == EditorInfo.IME_NULL){
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                performSearchListener.onClick(null);
                ret = true;
            }
            return ret;
        }        
    };
    
    protected TextWatcher textViewTextWatcher = new TextWatcher(){

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Re-checks the clear button on every edit, so it appears as soon as the field has
            // text and disappears once it is emptied.
            updateCancelButton();
        }
    };
        
    public SearchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The child layout is inflated into this view itself, so every findViewById below searches
     * this widget's own subtree.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
 
        LayoutInflater.from(getContext()).inflate(R.layout.search_button, this);

        searchOptionsButton = (ImageView)findViewById(R.id.search_btn_options);
        searchOptionsButton.setOnClickListener(optionsClickListener);
            
        cancelButton = (ImageView)findViewById(R.id.search_btn_clear_button);
        textView = (AutoCompleteTextView)findViewById(R.id.search_btn_text_view);
        // Fixed pixel offset and width for the history dropdown, so it lines up under the field
        // rather than spanning the whole widget.
        textView.setDropDownHorizontalOffset(52);
        textView.setDropDownVerticalOffset(0);
        textView.setDropDownWidth(328);
        textView.setOnEditorActionListener(textViewEditorActionListener);
        textView.addTextChangedListener(textViewTextWatcher);
        textView.setOnClickListener(textViewClickListener);     
        
        searchButton = (ImageView)findViewById(R.id.search_btn_search);
        searchButton.setOnClickListener(searchClickListener);
        
        dismissSearchButton = (ImageView)findViewById(R.id.search_btn_dismiss_search);
        dismissSearchButton.setOnClickListener(dismissSearchListener);

        // Must run after textView is assigned, because it installs the adapter on the field.
        reloadSearchHistory();
        
        if(getContext() instanceof Activity){
            owner = (Activity)getContext();
            Log.d(TAG,"hooking up listener");
            ActivityUtils.get(owner).addResultListener(resultListener);
        }
        
        // Saving is enabled explicitly, and the widget starts closed whatever its children's
        // initial visibility is.
        this.setSaveEnabled(true);
                
        searchState = SEARCH_CLOSED;
    }
    
    /**
     * The Bundle returned here is the only thing onRestoreInstanceState receives. The superclass
     * state is computed but not kept, so only the open or closed flag round-trips.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        Log.d(TAG, "onSaveInstanceState called");
        Bundle b = new Bundle();
        b.putInt(SEARCH_BUTTON_STATE, searchState);
        return b;
    }
    
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast relies on onSaveInstanceState above always returning a Bundle. An open bar is
        // restored without animation, because child positions may not be laid out yet when restore
        // runs.
        Bundle b = (Bundle)state;
        if(b.getInt(SEARCH_BUTTON_STATE) == SEARCH_OPEN){
            setupUIForSearchNoAnimation();
        }
        super.onRestoreInstanceState(null);
    }
    
    public boolean isOpen(){
        return searchState == SEARCH_OPEN;
    }

    /**
     * Shows the clear button only when the field holds non-empty text and is itself visible, so a
     * collapsed bar never shows it even if text remains.
     */
    protected void updateCancelButton(){
        String s = "";
        if(textView.getText() != null){
            s = textView.getText().toString();
        }
        if(!s.equals("") && textView.getVisibility() == View.VISIBLE){
            cancelButton.setVisibility(View.VISIBLE);
        }
        else{
            cancelButton.setVisibility(View.GONE);
        }
    }
    
    /**
     * Reloads the set from disk and reverses a copy for the adapter. For a file holding a, b, c
     * the dropdown lists c, b, a, newest first, while searchHistory keeps oldest-first order for
     * trimming.
     */
    public void reloadSearchHistory(){
        searchHistory = getSearchHistory();
        String[] newList = new String[searchHistory.size()];
        ArrayList<String> histList = new ArrayList<String>(searchHistory); 
        Collections.reverse(histList);
        textView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.search_history_item, histList.toArray(newList)));
    }
    
    public void setSearchText(String text){
        textView.setText(text);
    }
    
    public String getSearchText(){
        return textView.getText().toString();
    }
    
    /**
     * Stores the query for later searches; a query with no search string leaves the field's
     * current text unchanged.
     */
    public void setSearchQuery(SearchQuery query){
        searchQuery = query;
        if(query.getSearchString() != null){
            textView.setText(query.getSearchString());
        }
    }

    public void setOnSearchCleared(Runnable onSearchCleared) {
        this.onSearchCleared = onSearchCleared;
    }
    
    /**
     * The query is created once, lazily, from the application's filter settings and categories,
     * then reused. Later calls only refresh its search string, so filters change only through
     * setSearchQuery.
     */
    private SearchQuery getSearchQuery(){
        // if we don't have a query yet, then create it here.
        if(searchQuery == null){
            boolean filterNewShows = false;
            boolean filterHDShows = false;
            ATTUverseApplication app = ((ATTUverseApplication) getContext().getApplicationContext());
            // The repeat-search flag becomes the query's new-shows filter, and the SD-search flag
            // becomes its HD filter, in the constructor argument order used below.
            filterNewShows = app.getUser_2().isFilterRepeatSearch();
            filterHDShows = app.getUser_2().isFilterSdSearch();
            String searchCat = app.getSearchCategories();
         
            Log.d(TAG,"getSearchQuery() from getUser(): " + searchCat );
            
            if ( searchCat == null )
              Log.d(TAG,"getSearchQuery() searchCat was NULL" );
            
			// Any category string that is missing or not exactly three characters long is replaced
			// by the fixed three-character default.
			if ( searchCat != null && searchCat.length() != 3 )
		      Log.d(TAG,"getSearchQuery() searchCat.length() != 3.  Length: " + searchCat.length() );
            		
            if ( null == searchCat || searchCat.length() != 3 )
            {
               Log.d(TAG,"getSearchQuery() was Null.  Set search categories to default because of null." );
               searchCat = "111";
            }
            
            searchQuery = new SearchQuery(null,searchCat,filterHDShows,filterNewShows);
        }
        searchQuery.setSearchString(textView.getText().toString());
        return searchQuery;
    }

    public void setText(String text){
        textView.setText(text);
    }

    public void addViewToHide(View v){
        viewsToHide.add(v);
    }

    /**
     * Same end state as setupUIForSearch, but applied at once; the go icon and
     * performSearchListener replace the plain search icon and its open action.
     */
    public void setupUIForSearchNoAnimation(){
        searchState = SEARCH_OPEN;
        for (View view : viewsToHide) {
            view.setVisibility(INVISIBLE);
        }
        searchOptionsButton.setVisibility(View.VISIBLE);
        dismissSearchButton.setVisibility(VISIBLE);
        textView.setVisibility(VISIBLE);
        searchButton.setImageDrawable(getResources().getDrawable(R.drawable.search_button_go));
        searchButton.setOnClickListener(performSearchListener);
        updateCancelButton();
    }
    
    
    /**
     * All positions are taken from the current layout through getLeft and getTop in absolute
     * pixels, so this must run after the widget has been laid out; before that they are zero.
     */
    public void setupUIForSearch(){
        searchState = SEARCH_OPEN;
        AlphaAnimation hiddenButtonsAlphaAnim = new AlphaAnimation(1.0f,0.0f);
        
        Animation.AnimationListener textViewAnimationListener = new Animation.AnimationListener(){
            @Override public void onAnimationEnd(Animation animation) { updateCancelButton();}
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationStart(Animation animation) {}
        };
        
        // Hidden views fade over 400 ms and are then set INVISIBLE rather than GONE, so they keep
        // their layout space and the bar's position does not shift.
        hiddenButtonsAlphaAnim.setAnimationListener(new Animation.AnimationListener(){
            @Override public void onAnimationEnd(Animation animation) {
                for (View view : viewsToHide) {
                    view.setVisibility(INVISIBLE);
                }
            }
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationStart(Animation animation) {}
        });
        
        View parent = (View) textView.getParent();
        AlphaAnimation fastAlpha = new AlphaAnimation(0.0f, 1.0f);
        
        
        // The dismiss and options buttons slide from just left of the search icon to the parent's
        // left edge on the same row, fading in over 100 ms through their animation sets.
        TranslateAnimation dismissTransAnim = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE,
                searchButton.getLeft()-7,
                TranslateAnimation.ABSOLUTE,
                parent.getLeft(),
                TranslateAnimation.ABSOLUTE,
                searchButton.getTop(),
                TranslateAnimation.ABSOLUTE,
                searchButton.getTop());
        
        TranslateAnimation optionsTransAnim = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE,
                searchButton.getLeft()-7,
                TranslateAnimation.ABSOLUTE,
                parent.getLeft(),
                TranslateAnimation.ABSOLUTE,
                searchButton.getTop(),
                TranslateAnimation.ABSOLUTE,
                searchButton.getTop());
        
        TranslateAnimation textViewTransAnim = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE,
                searchButton.getLeft(),
                TranslateAnimation.ABSOLUTE,
                parent.getLeft(),
                TranslateAnimation.ABSOLUTE,
                textView.getTop(),
                TranslateAnimation.ABSOLUTE,
                textView.getTop());
        
        // The field grows horizontally from zero width, pivoting a few pixels right of the search
        // icon's left edge. When that scale ends, the clear button is re-evaluated, since the
        // field is visible by then.
        ScaleAnimation textViewScaleAnim = new ScaleAnimation(0.0f,1.0f,1.0f,1.0f,ScaleAnimation.ABSOLUTE,searchButton.getLeft()+5,ScaleAnimation.ABSOLUTE,textView.getTop());
        textViewScaleAnim.setAnimationListener(textViewAnimationListener);
            
        dismissTransAnim.setDuration(400);
        optionsTransAnim.setDuration(400);
        textViewTransAnim.setDuration(400);
        textViewScaleAnim.setDuration(400);
        
        fastAlpha.setDuration(100);
        hiddenButtonsAlphaAnim.setDuration(400);
        
        AnimationSet searchOptAnimSet = new AnimationSet(true);
        AnimationSet dismissAnimSet = new AnimationSet(true);
        searchOptAnimSet.addAnimation(optionsTransAnim);
        searchOptAnimSet.addAnimation(fastAlpha);
        dismissAnimSet.addAnimation(dismissTransAnim);
        dismissAnimSet.addAnimation(fastAlpha);
        

        for (View view : viewsToHide) {
            view.startAnimation(hiddenButtonsAlphaAnim);
        }
        // The views are made visible before their animations start so the animations are drawn;
        // the search icon switches to its go image and submit action immediately.
        searchOptionsButton.setVisibility(View.VISIBLE);
        dismissSearchButton.setVisibility(VISIBLE);
        textView.setVisibility(VISIBLE);
        dismissSearchButton.setAnimation(dismissTransAnim);
        searchOptionsButton.setAnimation(optionsTransAnim);
        textView.setAnimation(textViewTransAnim);
        searchButton.setImageDrawable(getResources().getDrawable(R.drawable.search_button_go));
        searchButton.setOnClickListener(performSearchListener);
        searchOptionsButton.startAnimation(searchOptAnimSet);
        dismissSearchButton.startAnimation(dismissAnimSet);
        // Translation and scale share one set so they run together on the field over 400 ms.
        AnimationSet textViewAnimSet = new AnimationSet(true);
        textViewAnimSet.addAnimation(textViewTransAnim);
        textViewAnimSet.addAnimation(textViewScaleAnim);
        textView.startAnimation(textViewAnimSet);
    }
    
    /**
     * Reverses setupUIForSearch. searchState flips at once, while the views reach their final
     * hidden state only when the dismiss slide ends.
     */
    public void resetUINormal(){
        searchState = SEARCH_CLOSED;
        // Hidden views fade in over 400 ms and become VISIBLE only when that fade ends.
        AlphaAnimation hiddenButtonsAlphaAnim = new AlphaAnimation(0.0f,1.0f);
        hiddenButtonsAlphaAnim.setAnimationListener(new Animation.AnimationListener(){
            @Override public void onAnimationEnd(Animation animation) {
                for (View view : viewsToHide) {
                    view.setVisibility(VISIBLE);
                }
            }
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationStart(Animation animation) {}
        });
        for (View view : viewsToHide) {
            view.startAnimation(hiddenButtonsAlphaAnim);
        }
        
        View parent = (View) textView.getParent();
        final AlphaAnimation fastAlpha = new AlphaAnimation(1.0f, 0.0f);
        
        // Both buttons slide back from the parent's left edge to 34 pixels left of the search
        // icon.
        TranslateAnimation dismissTransAnim = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE,
                parent.getLeft(),
                TranslateAnimation.ABSOLUTE,
                searchButton.getLeft()-34,
                TranslateAnimation.ABSOLUTE,
                searchButton.getTop(),
                TranslateAnimation.ABSOLUTE,
                searchButton.getTop());
        
        TranslateAnimation optionsTransAnim = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE,
                parent.getLeft(),
                TranslateAnimation.ABSOLUTE,
                searchButton.getLeft()-34,
                TranslateAnimation.ABSOLUTE,
                searchButton.getTop(),
                TranslateAnimation.ABSOLUTE,
                searchButton.getTop());
        
        TranslateAnimation textViewTransAnim = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE,
                textView.getLeft(),
                TranslateAnimation.ABSOLUTE,
                searchButton.getLeft(),
                TranslateAnimation.ABSOLUTE,
                textView.getTop(),
                TranslateAnimation.ABSOLUTE,
                textView.getTop());
        
        ScaleAnimation textViewScaleAnim = new ScaleAnimation(1.0f,0.0f,1.0f,1.0f,ScaleAnimation.ABSOLUTE,searchButton.getLeft()+5,ScaleAnimation.ABSOLUTE,textView.getTop());
            
            // Runs when the 400 ms slide finishes. It starts the fade-out, sets the buttons and
            // field to GONE, and restores the plain search icon, so they do not vanish mid-slide.
            dismissTransAnim.setAnimationListener(new Animation.AnimationListener(){
                @Override public void onAnimationStart(Animation animation) { }
                @Override public void onAnimationRepeat(Animation animation) { }
                @Override
                public void onAnimationEnd(Animation animation) {
                    searchOptionsButton.startAnimation(fastAlpha);
                    dismissSearchButton.startAnimation(fastAlpha);
                    cancelButton.startAnimation(fastAlpha);
                    searchOptionsButton.setVisibility(View.GONE);
                    dismissSearchButton.setVisibility(View.GONE);        
                    textView.setVisibility(View.GONE);
                    searchButton.setImageDrawable(getResources().getDrawable(R.drawable.search_button));
                }});
            
            AnimationSet searchOptAnimSet = new AnimationSet(true);
            AnimationSet dismissAnimSet = new AnimationSet(true);
            
            dismissTransAnim.setDuration(400);
            optionsTransAnim.setDuration(400);
            textViewTransAnim.setDuration(400);
            textViewScaleAnim.setDuration(400);
            hiddenButtonsAlphaAnim.setDuration(400);
            
            searchOptAnimSet.addAnimation(optionsTransAnim);
            searchOptAnimSet.addAnimation(fastAlpha);
            dismissAnimSet.addAnimation(dismissTransAnim);
            dismissAnimSet.addAnimation(fastAlpha);
                    
            // The search icon's open action returns immediately, so a tap during the closing
            // animation starts opening again. The clear button is hidden at once rather than
            // animated.
            searchButton.setOnClickListener(searchClickListener);
            searchOptionsButton.startAnimation(optionsTransAnim);
            dismissSearchButton.startAnimation(dismissTransAnim);
            AnimationSet textViewAnimSet = new AnimationSet(true);
            textViewAnimSet.addAnimation(textViewTransAnim);
            textViewAnimSet.addAnimation(textViewScaleAnim);
            textView.startAnimation(textViewAnimSet);
            cancelButton.setVisibility(View.GONE);
    }
    
    /**
     * Opening in MODE_PRIVATE replaces the whole file, so the array must be the full history in
     * oldest-first order. Any failure is only printed, which can leave the file partly written.
     */
    public void writePreviousSearches(String[] history){
        FileOutputStream fOut = null;
        OutputStreamWriter osw = null;
        try {
            fOut = getContext().openFileOutput(SEARCH_HISTORY_FILE_NAME, Context.MODE_PRIVATE);
            osw = new OutputStreamWriter(fOut);
            for(int i = 0;i<history.length;i++){
                // Each entry ends with a newline, and the reader splits on lines, so an entry
                // containing a newline is read back as two entries.
                String line = history[i] + "\n";
                osw.write(line);
            }
            osw.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally{
            try {
                if(osw != null){
                    osw.close();
                }
                if(fOut != null){
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Builds the set in file order, so the first line becomes the oldest entry and duplicate lines
     * collapse. A missing file yields an empty set, and a read error returns whatever lines were
     * read before it.
     */
    private LinkedHashSet<String> getSearchHistory(){
        LinkedHashSet<String> searchHist = new LinkedHashSet<String>();
        InputStream in = null;
        try {
            in = getContext().openFileInput(SEARCH_HISTORY_FILE_NAME);
                   if (in != null) {
                       
                       InputStreamReader input = new InputStreamReader(in);
                       BufferedReader buffreader = new BufferedReader(input);
 
                       String line = "";
                       while (( line = buffreader.readLine()) != null) {
                           searchHist.add(line);
                       }
                       buffreader.close();
                 
                   }
            
            // Closes the stream on the normal path; the finally block closes it again on every
            // path, including after an exception.
            in.close();
        } catch (FileNotFoundException e) {
            // no file yet.   that's ok
        } catch (IOException e) {
            Log.e(TAG,"Could not read search history",e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(TAG,"Could not close search history",e);
                }
            }
        }
        return searchHist;
    }
}
