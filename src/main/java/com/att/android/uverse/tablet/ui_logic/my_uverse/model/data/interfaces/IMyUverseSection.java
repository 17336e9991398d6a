/*
 * A titled section that holds its items in sorted order.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces;

import java.util.List;

public interface IMyUverseSection {

	public List<IMyUverseItem> getSortedItems();

	public String getTitle();

}
