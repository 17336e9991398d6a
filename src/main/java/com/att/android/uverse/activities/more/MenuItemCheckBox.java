/*
 * Menu row with a check box whose checked state is kept in the item rather than the view, so a
 * recycled row still shows the right value. getView copies the stored state onto the box. The
 * box's change listener writes each user tap back to the item and forwards it to the optional
 * SelectionListener.
 */
package com.att.android.uverse.activities.more;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.att.android.uverse.R;
import com.att.android.uverse.util.ViewUtils;

public class MenuItemCheckBox extends MenuItem
{
	private boolean isChecked = false;
	private SelectionListener<Boolean> listener;
	
	public MenuItemCheckBox(Context c, int titleId) {
		super(c, titleId, R.layout.menu_item_adapter_checkbox);
	}

	@Override
	public boolean isGrouped() {
		return true;
	}
	
	/**
	 * Sets only the stored state; a visible box picks it up on its next getView.
	 */
	public MenuItemCheckBox set(boolean isChecked) {
		this.isChecked = isChecked;
		return this;
	}
	public MenuItemCheckBox setSelectionListener(SelectionListener<Boolean> listener) {
		this.listener = listener;
		return this;
	}
	
	@Override
	public View getView(View convertView, ViewGroup parent) {
	    final View view = super.getView(convertView, parent);
	    CheckBox checkBox = (CheckBox)ViewUtils.findTaggedViewById(view, R.id.menu_item_checkbox);
	    if(checkBox != null) {
	    	// Detach the listener before setChecked so restoring state does not fire
	    	// onCheckedChanged and report a selection the user never made.
	    	checkBox.setOnCheckedChangeListener(null);
	    	checkBox.setChecked(isChecked);
	    	checkBox.setOnCheckedChangeListener(checkedChangeListener);
	    }
	    return view;
	}
	
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			MenuItemCheckBox.this.isChecked = isChecked;
			if(listener != null) {
				listener.onSelection(isChecked);
			}
		}
	};
}
