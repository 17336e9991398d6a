/*
 * Receives the newly chosen value from a check box or list row.
 */
package com.att.android.uverse.activities.more;

public interface SelectionListener<T>
{
	void onSelection(T currentValue);
}
