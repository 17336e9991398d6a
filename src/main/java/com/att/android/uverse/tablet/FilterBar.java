/*
 * Inflates the filter_bar layout into itself and exposes its left and right consoles as
 * containers. Callers place inflated layouts or filter controllers' buttons on either side.
 */
package com.att.android.uverse.tablet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.att.android.uverse.FilterController;
import com.att.android.uverse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter bar class containing a list of filter controllers
 */
public class FilterBar extends RelativeLayout {
    
    private LayoutInflater inflater;

    private ViewGroup leftGroup;
    private ViewGroup rightGroup;
    
    public FilterBar(Context context) {
        this(context, null);
    }
    
    public FilterBar(Context context, AttributeSet aS) {
        super(context, aS);
        init();
    }
    
    /**
     * init must run before any setter or addFilters, since those use the inflater and both groups
     * found here.
     */
    private void init() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.filter_bar, this);
        
        leftGroup = (ViewGroup)findViewById(R.id.filter_bar_left_console);
        rightGroup = (ViewGroup)findViewById(R.id.filter_bar_right_console);
    }
    
    public void setLeftView(int id) {
        // Inflated with a null root, the view gets default layout params from addView instead of
        // its own root layout attributes.
        View view = inflater.inflate(id, null);
        leftGroup.addView(view);
    }
    
    public void setRightView(int id) {
        View view = inflater.inflate(id, null);
        rightGroup.addView(view);
    }
    
    public enum Location {
        LEFT, RIGHT
    }
    
    public void addFilters(List<FilterController> fList, FilterBar.Location loc) {
        ViewGroup v;
        // Any location other than LEFT places the buttons in the right group.
        switch(loc) {
        case LEFT: v = leftGroup; break;
        default: v = rightGroup; break;
        }
        
        for(FilterController f: fList) {
            // A view can have only one parent, and addView throws for one already attached, so
            // those buttons are skipped.
            if(f.getFilterButton().getParent() == null) { // not part of a view hierarchy!
                v.addView(f.getFilterButton());
            }
        }
    }
    
}
