/*
 * Tab host that keeps a row of tabs and a CustomViewPager in step through one shared listener:
 * selecting a tab moves the pager to the same index, and selecting a page selects the matching
 * tab. setAdapter builds one tab per adapter page, with empty placeholder views as tab content,
 * since the pager shows the real pages. Further methods adjust tab width, title layout, swiping
 * and the offscreen page limit.
 */
package com.att.android.uverse.tablet.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.activities.home.CustomViewPager;

import java.util.Locale;

/**
 * Tabbed view widget which allows the user to choose between tabs and switch between them.
 * <p>The tab contents are shown in a {@link CustomViewPager}.</p>
 */
public class TabbedViewPager extends TabHost {

    public interface OnTabbedPageChangeListener extends OnTabChangeListener, ViewPager.OnPageChangeListener {

    }

    private final CustomViewPager tabsViewPager;

    public TabbedViewPager(Context context) {
        this(context, null);
    }

    public TabbedViewPager(Context context, AttributeSet attrs) {
        // Uses the tabbed_view_pager layout unless a caller passes another one, which must contain
        // the tabs_widget_and_content_container and tabs_view_pager ids.
        this(context, attrs, R.layout.tabbed_view_pager);
    }

    public TabbedViewPager(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        final Context ctx = context;
        LayoutInflater.from(ctx).inflate(layoutId, this);
        final OnTabbedPageChangeListenerImpl onPageChangeListener = new OnTabbedPageChangeListenerImpl();
        setOnTabChangedListener(onPageChangeListener);
        final LinearLayout tabsWidgetAndContentContainer = (LinearLayout) findViewById(R.id.tabs_widget_and_content_container);
        tabsViewPager = (CustomViewPager) tabsWidgetAndContentContainer.findViewById(R.id.tabs_view_pager);
        tabsViewPager.setOnPageChangeListener(onPageChangeListener);
        // setup runs after inflation so it can find the inflated tab widget and content; tabs
        // cannot be added before it.
        setup();
    }

    public void setAdapter(PagerAdapter adapter) {
        // Removes old tabs so repeated calls do not append duplicates; each tab's tag is its page
        // index.
        clearAllTabs();
        // Builds the tab titles from the adapter's page titles; tab contents are dummy views
        final int totalPageCount = adapter.getCount();
        for (int i = 0; i < totalPageCount; i++) {
            final TabHost.TabSpec tabSpec = newTabSpec(String.valueOf(i));
            tabSpec.setIndicator(adapter.getPageTitle(i));
            tabSpec.setContent(new DummyTabFactory(getContext()));
            addTab(tabSpec);
            // For a 3-page adapter whose first title is Movies, tab 0 reads "Movies, tab 1 of 3";
            // Locale.US fixes the digit format.
            final String contentDescriptionTags = String.format(Locale.US, "%1$s, tab %2$d of %3$d", adapter.getPageTitle(i), i + 1, totalPageCount);
            getTabWidget().getChildTabViewAt(i).setContentDescription(contentDescriptionTags);
        }
        tabsViewPager.setAdapter(adapter);

    }

    /**
     * Replaces the internal listener set in the constructor, so page swipes no longer select tabs
     * unless the given listener does so.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        tabsViewPager.setOnPageChangeListener(listener);
    }

    class DummyTabFactory implements TabContentFactory {

        private final Context mContext;

        public DummyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            final View v = new View(mContext);
            return v;
        }
    }

    /**
     * Sets a custom width to all of the tabs.
     * @param widthSize dimension resource id of the width
     */
    public void setCustomWidthForAllTabs(final int widthSize) {
        final int count = getTabWidget().getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup.LayoutParams layoutParams = getTabWidget().getChildAt(i).getLayoutParams();
            // widthSize is converted from a dimension resource to pixels, and weight 0 stops the
            // LinearLayout from stretching tabs past that width.
            layoutParams.width = getResources().getDimensionPixelSize(widthSize);
            ((LinearLayout.LayoutParams)layoutParams).weight = 0;
        }

    }

    public void centerTitles() {
        final int tabCount = getTabWidget().getTabCount();
        for (int i = 0; i < tabCount; i++) {
            final View tabView = getTabWidget().getChildTabViewAt(i);
            if (tabView == null) {
                continue;
            }
            // Looks up the platform title view inside each tab indicator; tabs without a TextView
            // there are skipped.
            final View view = tabView.findViewById(android.R.id.title);
            if (view instanceof TextView) {
                final TextView tab = (TextView) view;
                tab.setGravity(Gravity.CENTER);
                // Lets long titles wrap onto several centered lines, with the view sized to its
                // text.
                tab.setSingleLine(false);
                view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    class OnTabbedPageChangeListenerImpl implements OnTabbedPageChangeListener {

        @Override
        public void onTabChanged(String tabId) {
            // Uses the current index rather than parsing tabId; both match because tags are
            // indices.
            final int selectedTab = getCurrentTab();
            tabsViewPager.setCurrentItem(selectedTab);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
          //Do nothing
        }

        @Override
        public void onPageSelected(int position) {
            setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //Do nothing
        }
    }

    public void isEnableSwipe(boolean enable){
        tabsViewPager.setEnableSwipe(enable);
    }

    public void setOffscreenPageLimit(int offscreenPageLimit){
        tabsViewPager.setOffscreenPageLimit(offscreenPageLimit);
    }
}
