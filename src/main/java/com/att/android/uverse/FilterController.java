/*
 * Base for channel filters. It wraps a button view in a lazily built LinearLayout, shows a caption
 * on it, and stores a click listener and a filter-changed listener that subclasses can reach. The
 * click listener is pushed onto whichever button is current when it is set. getView builds its
 * layout once, so a button swapped in later is not added to it.
 */
package com.att.android.uverse;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An abstract class that routes parameters along to specific implementation of a channel filter.
 * Like each filter type supports this differently.
 */
public abstract class FilterController implements Filter {

    public interface OnFilterChangedListener {
        public void onFilterChanged(FilterController filterController);
    }

    private View  filterButton        = null;
    private View  fcView;

    /**
     * Sets the onClick action for each reference filter
     */
    protected View.OnClickListener filterButtonClickListener;
    
    /**
     * Sets the onChange action for each reference filter
     */
    protected OnFilterChangedListener filterChangedListener;

    private String caption = "";
    private String filterName = "";
    private Context context;

    /**
     * setContext runs first because the fallback Button needs the context.
     */
    public FilterController(Context context, View filterButton){
        setContext(context);

        if (filterButton == null) {
            this.filterButton = new Button(getContext());
        }
        else {
            this.filterButton = filterButton;
        }

    }
    
    public View getFilterButton() {
        return filterButton;
    }

    /**
     * Reapplies the stored click listener to the new button. If none has been set yet, null is
     * applied.
     */
    public void setFilterButton(Button filterButton) {
        this.filterButton = filterButton;
        this.filterButton.setOnClickListener(filterButtonClickListener);

    }

    /**
     * The button is cast to TextView, which a Button satisfies.
     */
    public void setFilterButtonCaption(String caption) {
        this.caption = caption;

        ((TextView) getFilterButton()).setText(this.caption);
        // Builds the accessibility text from the resource string, the caption and the word "
        // selected". For example, the caption "Sports" gives the resource text followed by "Sports
        // selected".
        this.filterButton.setContentDescription(getContext().getString(R.string.categories_filter_button) + this.caption + " selected");

    }

    public String getFilterButtonCaption() {
        return this.caption;

    }
    
    public void setOnFilterChangedListener(OnFilterChangedListener onChangeListener) {
        this.filterChangedListener = onChangeListener;
    }

    public OnFilterChangedListener getOnFilterChangedListener() {
        return this.filterChangedListener;
    }

    public void setOnFilterButtonClickListener(View.OnClickListener onClickListener) {
        this.filterButtonClickListener = onClickListener;

        this.filterButton.setOnClickListener(this.filterButtonClickListener);
    }

    public View getView() {
        // Built only on the first call. Later caption changes still show, because they update the
        // button object that sits inside this layout.
        if (fcView == null) {
            LinearLayout fcLayout = new LinearLayout(getContext());
            ((TextView) this.filterButton).setText(caption);
            if (this.filterButton != null) {
                fcLayout.addView(this.filterButton);
            }
            fcView = fcLayout;
        }
        return fcView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext(){
        return this.context;
    }

}
