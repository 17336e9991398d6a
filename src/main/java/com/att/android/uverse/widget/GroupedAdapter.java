/*
 * Flattens a list of values into list rows in which each distinct key, in the order the extractor
 * sets, is followed by the values that map to it. rebuild fills three structures from the values
 * list, and getCount, getItem, getItemViewType and getView read only those. Subclasses turn each
 * row into a view through getGroupView or getValueView.
 */
package com.att.android.uverse.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.att.android.uverse.util.SortedKeyExtractor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Adapter that shows the values grouped under their sorted keys.<br>
 * <br>
 * subclasses supply the views through getGroupView and getValueView
 */
public abstract class GroupedAdapter<Key, Value> extends BaseAdapter {
    public static final String TAG = "GroupedAdapter";
    public static final int VIEW_TYPE_GROUP = 0;
    public static final int VIEW_TYPE_VALUE = 1; 

    // values is the underlying data that is displayed
    //
    // groupedValues contains the display values for getView, sometimes they
    // are Value objects and sometimes they are Key objects
    // these objects need to be passed to getGroupView or getValueView
    private ArrayList<Value> values;
    /**
     * Row-indexed arrays of equal length built by rebuild: groupedValues holds a Key for a header
     * row or a Value otherwise, and valuesAreGroups marks which; groupCounts maps each key to the
     * number of values under it.
     */
    private Object[] groupedValues = null;
    private boolean [] valuesAreGroups = null;
    private HashMap<Key, Integer> groupCounts = null;
    
    public GroupedAdapter(ArrayList<Value> allValues, SortedKeyExtractor<Key, Value> keyExtractor) {
        values = allValues;
        rebuild(keyExtractor);
    }

    /**
     * The extractor serves as the TreeMap comparator, so keys it compares as equal share one
     * group, and groups come out in its order. Calling again with another extractor regroups the
     * same values list.
     */
    public void rebuild(SortedKeyExtractor<Key, Value> keyExtractor) {
        ArrayList<Value> sectionItems;
        TreeMap<Key, ArrayList<Value>> itemsMap = new TreeMap<Key, ArrayList<Value>>(keyExtractor);
        
        // first go through and map the items to the keys
        int mapSize = 0;

        // Values keep their original order inside each group because each one is appended to its
        // key's list as it is met.
        for (int valuesIndex = 0; valuesIndex < values.size(); valuesIndex++) {
            Value item = values.get(valuesIndex);
            Key key = keyExtractor.getKey(item);
            
            sectionItems = itemsMap.get(key);
            if (sectionItems == null) {
                mapSize++;
                sectionItems = new ArrayList<Value>();
                itemsMap.put(key, sectionItems);
            }
            sectionItems.add(item);
        }
        
        // One row per value plus one header row per distinct key; values a1, b1, a2 with keys a
        // and b give 3 + 2 = 5 rows: a, a1, a2, b, b1.
        int groupedSize = values.size() + mapSize;
        groupedValues = new Object[groupedSize];
        valuesAreGroups = new boolean[groupedSize];
        groupCounts = new HashMap<Key, Integer>();
        int gvIndex = 0;
        
        for (Key key : itemsMap.keySet()) {
            groupedValues[gvIndex] = key;
            valuesAreGroups[gvIndex] = true;
            gvIndex++;
            sectionItems = itemsMap.get(key);
            groupCounts.put(key, sectionItems.size());
            for (Value sectionValue : sectionItems) {
                groupedValues[gvIndex] = sectionValue;
                valuesAreGroups[gvIndex] = false;
                gvIndex++;
            }
        }
        
        notifyDataSetChanged();
    }

    //---------------------
    // BaseAdapter methods
    //---------------------
    @Override
    public int getCount() {
        // Null only until rebuild first runs, and the constructor calls rebuild.
        if (groupedValues == null) {
            return 0;
        } else {
            return groupedValues.length;
        }
    }
    
    @Override
    public Object getItem(int idx) {
        if (groupedValues == null) {
            return null;
        } else {
            return groupedValues[idx];
        }
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
    @Override
    public int getItemViewType(int idx) {
        if (valuesAreGroups == null) {
            return VIEW_TYPE_GROUP;
        } else if (valuesAreGroups[idx]) {
            return VIEW_TYPE_GROUP;
        } else {
            return VIEW_TYPE_VALUE;
        }
    }
    
    /**
     * Returns 0 for a key that had no values in the last rebuild.
     */
    public int getGroupCount(Key key) {
        Integer i = groupCounts.get(key);

        if (i == null) {
            return 0;
        } else {
            return i.intValue();
        }
    }
    
    public abstract View getGroupView(Key k, View view, ViewGroup viewGroup);
    public abstract View getValueView(Value v, View view, ViewGroup viewGroup);

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Object obj = getItem(position);
        // The row type decides the cast, so a header row's object goes to getGroupView as a Key
        // and a value row's object goes to getValueView as a Value.
        if (getItemViewType(position) == VIEW_TYPE_GROUP) {
            @SuppressWarnings("unchecked")
            Key key = (Key) obj;
            return getGroupView(key, view, viewGroup);
        } else {
            @SuppressWarnings("unchecked")
            Value value = (Value) obj;
            return getValueView(value, view, viewGroup);
        }
    }

    public boolean areAllItemsSelectable() {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return areAllItemsSelectable();
    }
    
    @Override
    public boolean isEnabled(int position) {
        // Header rows return false, so the list cannot click them; this is also why
        // areAllItemsEnabled reports false.
        return getItemViewType(position) == VIEW_TYPE_VALUE;
    }
    
    @Override
    public long getItemId(int idx) {
        // The position doubles as the id, so ids shift after a rebuild.
        return idx;
    }
}
