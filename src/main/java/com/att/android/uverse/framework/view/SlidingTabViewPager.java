/*
 * Stacks a row of text tabs above a pager that fills the remaining height, and keeps the two in
 * step. A tap on a tab sets the pager's current page, and the pager's page-selected callback marks
 * that tab selected and clears the others. setPagerAdapter rebuilds the strip from the adapter's
 * count and titles, so tab i maps to page i. setTabsDistributeEvenly only affects tabs built by a
 * later setPagerAdapter call. Gray-out and reset recolor one tab's text, and the remaining methods
 * pass straight through to the pager.
 */
package com.att.android.uverse.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A pager with a strip of tabs above it, one tab a page, titled by the adapter; a tap on a tab
 * shows its page, and the tab of the shown page is selected. A tab can be grayed out (its page
 * has nothing to show) and reset.
 */
public class SlidingTabViewPager extends LinearLayout {
    private final LinearLayout tabStrip;
    private final ViewPager viewPager;
    private boolean distributeEvenly;

    public SlidingTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabStrip = new LinearLayout(context);
        viewPager = new ViewPager(context);
        // The pager needs an id so the view hierarchy can save and restore its state, because
        // Android only does that for views with an id.
        viewPager.setId(View.generateViewId());
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 gives the pager all the height left after the tab strip is
        // measured.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the strip in step with swipes as well as with setCurrentItem calls.
                selectTab(position);
            }
        });
    }

    public void setTabsDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setPagerAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        tabStrip.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each tab's click listener jumps to its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(16, 16, 16, 16);
            tab.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // With even distribution, zero width and weight 1 give every tab an equal share of the
            // strip's width. Otherwise each tab is only as wide as its title.
            tabStrip.addView(tab, distributeEvenly
                    ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // The strip was just rebuilt with no tab selected, so the tab of the pager's current page
        // is marked now.
        selectTab(viewPager.getCurrentItem());
    }

    public PagerAdapter getPagerAdapter() {
        return viewPager.getAdapter();
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * The position must name an existing tab. Its text stays gray until resetTab sets it back to
     * black.
     */
    public void grayOutTab(Integer position) {
        ((TextView) tabStrip.getChildAt(position)).setTextColor(Color.GRAY);
    }

    public void resetTab(Integer position) {
        ((TextView) tabStrip.getChildAt(position)).setTextColor(Color.BLACK);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.removeOnPageChangeListener(listener);
    }

    public void clearOnPageChangeListeners() {
        viewPager.clearOnPageChangeListeners();
    }
}
