package com.att.android.uverse.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.att.android.uverse.util.ViewUtils;

/**
 * The screens' tab bar (browse, favorites, recordings, watch now, more): its children are the
 * tabs, one of them selected.
 */
public class TabBar extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(TabBar tb, int position);
    }

    private int selectedTab = -1;

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int position) {
        selectedTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    private static TabBar find(Activity activity) {
        View root = activity.getWindow().getDecorView();
        for (View v : ViewUtils.listHierarchy(root)) {
            if (v instanceof TabBar) return (TabBar) v;
        }
        return null;
    }

    /** The selected tab of the activity's tab bar, or -1 when it has none. */
    public static int getSelectedTab(Activity activity) {
        TabBar tb = find(activity);
        return tb == null ? -1 : tb.getSelectedTab();
    }

    public static void setSelectedTab(Activity activity, int position) {
        TabBar tb = find(activity);
        if (tb != null) tb.setSelectedTab(position);
    }
}
