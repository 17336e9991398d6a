package com.att.android.uverse.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * View helpers: child lookups kept in the row's tags (so a recycled row finds its views once),
 * tags, and searches of a view tree.
 */
public class ViewUtils {

    /** Finds the child with the id, kept in the parent's tag under that id after the first lookup. */
    public static View findTaggedViewById(View parent, int id) {
        Object cached = parent.getTag(id);
        if (cached instanceof View) {
            return (View) cached;
        }
        View found = parent.findViewById(id);
        parent.setTag(id, found);
        return found;
    }

    public static Object getTag(View view) {
        return view.getTag();
    }

    public static Object getTag(View view, int key) {
        return view.getTag(key);
    }

    public static void setTag(View view, Object tag) {
        view.setTag(tag);
    }

    public static void setTag(View view, int key, Object tag) {
        view.setTag(key, tag);
    }

    /** Sets a background and keeps the padding that the view had. */
    public static void setBackgroundResource(View view, int resId) {
        int left = view.getPaddingLeft(), top = view.getPaddingTop();
        int right = view.getPaddingRight(), bottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(left, top, right, bottom);
    }

    /** The views of the activity's window, parents first. */
    public static ArrayList<View> listHierarchy(Activity activity) {
        return listHierarchy(activity.getWindow().getDecorView());
    }

    /** The view and all its descendants, parents first. */
    public static ArrayList<View> listHierarchy(View root) {
        ArrayList<View> out = new ArrayList<View>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static ArrayList<View> findViewsWithId(View root, int id) {
        ArrayList<View> out = new ArrayList<View>();
        for (View v : listHierarchy(root)) {
            if (v.getId() == id) out.add(v);
        }
        return out;
    }

    public static ArrayList<View> findViewsWithTag(View root, Object tag) {
        ArrayList<View> out = new ArrayList<View>();
        for (View v : listHierarchy(root)) {
            if (tag == null ? v.getTag() == null : tag.equals(v.getTag())) out.add(v);
        }
        return out;
    }

    public static ArrayList<View> findViewsWithTag(View root, int key, Object tag) {
        ArrayList<View> out = new ArrayList<View>();
        for (View v : listHierarchy(root)) {
            if (tag == null ? v.getTag(key) == null : tag.equals(v.getTag(key))) out.add(v);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> List<T> getViewsWithClass(ViewGroup root, Class<T> type) {
        List<T> out = new ArrayList<T>();
        for (View v : listHierarchy(root)) {
            if (type.isInstance(v)) out.add((T) v);
        }
        return out;
    }
}
