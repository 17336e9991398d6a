/*
 * Menu row that picks one value from a set of labelled choices and shows the current label beside
 * the title. Choices and labels live in two parallel lists with matching indexes, and the
 * selection is stored as its label text. Clicking opens a single-choice dialog that updates the
 * label, the row and the listener.
 */
package com.att.android.uverse.activities.more;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.util.ViewUtils;

import java.util.ArrayList;

public class MenuItemList<T> extends MenuItem
{
	public static final long serialVersionUID = 1L;
	public String selectionText;
	private ArrayList<T> selections = new ArrayList<T>();
	private ArrayList<String> selectionStrings = new ArrayList<String>();
	private SelectionListener<T> listener;
	
	public MenuItemList(Context c, int titleId) {
		super(c, titleId, R.layout.menu_item_adapter_list);
	}
	public ArrayList<T> getSelections() {
		return selections;
	}
	/**
	 * The first choice added becomes the selection. Example: after add(A, x) and add(B, y), the
	 * row shows A's string.
	 */
	public MenuItemList<T> add(Integer rawString, T selection) {
		selections.add(selection);
		
		String s = context.getResources().getString(rawString);
		selectionStrings.add(s);
		if(selections.size() == 1) {
			set(selection);
		}
		return this;
	}
	public MenuItemList<T> set(T selection) {
		// If selection was never added, indexOf gives -1 and get throws IndexOutOfBoundsException.
		selectionText = selectionStrings.get(selections.indexOf(selection));
		return this;
	}
	public MenuItemList<T> setSelectionListener(SelectionListener<T> listener) {
		this.listener = listener;
		return this;
	}
	public T getSelectedId() {
		// Finds the choice by its label, so two choices with the same string resolve to the first
		// one.
		int index = selectionStrings.indexOf(selectionText);
		return selections.get(index);
	}
	
	@Override
	public View getView(View convertView, ViewGroup parent) {
	    final View view = super.getView(convertView, parent);
	    setText(view);
	    return view;
	}
	@Override
	public boolean isGrouped() {
		return true;
	}
	private void setText(View view) {
	    TextView selectionTextBox = (TextView)ViewUtils.findTaggedViewById(view, R.id.menu_item_list_selection);
	    if(selectionTextBox != null) {
	        selectionTextBox.setText(selectionText);
	    }
	}
	@Override
	public boolean onItemClick(ListView list, MenuItemAdapter adapter, final View view) {
		String array[] = new String[selectionStrings.size()];
        new AlertDialog.Builder(context)
            .setTitle(title)
            .setSingleChoiceItems(
            	selectionStrings.toArray(array), 
            	selectionStrings.indexOf(selectionText), 
            	new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
	            	selectionText = selectionStrings.get(item);
	            	setText(view);
	            	if(listener != null) {
	            		listener.onSelection(selections.get(item));
	            	}
	                dialog.dismiss();
            }
        }).show();
		return true;
	}
}
