package com.att.android.uverse.activities.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.util.ViewUtils;

/**
 * This is the base class for all types of elements in the menu tree.
 */
public abstract class MenuItem {

	// Context, this is needed to localize strings
	protected Context context;

	// Title of this menu item
	public String title;

	// Resource identifier for the title.
	private int titleId;

	// Indicates what kind of view we need to render this as in the menu.
	private int layoutId;

	// Parent of this menu item. If null, it indicates that this MenuItem is the
	// root of the menu tree and it has no parents.
	private MenuItem parent = null;

    /**
     * The title is looked up once here and not refreshed later. titleId must be a valid string
     * resource.
     */
    public MenuItem(Context context, int titleId, int layoutId) {
        super();
        this.context = context;
        this.title = context.getResources().getString(titleId);
        this.titleId = titleId;

        this.layoutId = layoutId;
    }

    public MenuItem(Context context, int titleId) {
        this(context, titleId, R.layout.menu_item_adapter_item);
    }

    public int getTitleId() {
    	return titleId;
    }


    /**
     * Return the view for this menu item.
     *
     * Try to reuse the convertView if that is not null and has the same type of layout
     * otherwise create a new view to use for this element.
     *
     * @param convertView  Unused view that we can try to reuse if it has the right kind of layout.
     * @param parent       What parent will this view be attached to in the list.
     *
     * @return The view for this menu item. Be it a new one or the reused convert view.
     */
    public View getView(View convertView, ViewGroup parent) {

        View layout;

        // A recycled view is reused only when its id equals this item's layout resource id. The
        // inflated layout's root must therefore carry that id, or nothing is ever reused.
        if (convertView != null && convertView.getId() == layoutId) {

            layout = convertView;

        } else {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            // With a null root, the layout params declared on the layout's root are not applied.
            layout = (View) inflater.inflate(layoutId, null);

            TextView titleTextView = (TextView)ViewUtils.findTaggedViewById(layout, R.id.menu_item_label);
            // The title is set only on a fresh inflate. A reused view keeps whatever text it
            // already had.
            if (titleTextView != null) {
            	titleTextView.setText(title);
            }
        }

        // Hide the more arrow by default.
        View arrowImageView = ViewUtils.findTaggedViewById(layout, R.id.menu_item_moreArrowImageView);
        if (arrowImageView != null) {
        	arrowImageView.setVisibility(View.INVISIBLE);
        }

        return layout;
    }

	/**
	 * Handles click events for this item. This only differs from the other onClick
	 * handlers in that it is provided the list object for the menu and the view that
	 * was selected.
	 *
	 * @param list		The list that contains the child menu items.
	 * @param adapter	The adapter of the list.
	 * @param listItemView	The view that was clicked.
	 *
	 * @return  true if this method handled the event and we want it to stop propagating.
	 *          false if we want the event to continue (the item didn't handle it or we want
	 *          the event to be handled more than once).
	 */
	public boolean onItemClick(ListView list, MenuItemAdapter adapter, View listItemView) {
		// By default the item ignores the click and lets it keep propagating.
		return false;
	}

	public boolean isGrouped() {
		return true;
	}

	public String toString() {
		return title;
	}

	public MenuItem getParent() {
		return parent;
	}

	public void setParent(MenuItem view) {
		this.parent = view;
	}

}
