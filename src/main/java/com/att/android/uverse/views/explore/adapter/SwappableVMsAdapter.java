package com.att.android.uverse.views.explore.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Use this for Android Adapter objects that need to switch out View Models
 *
 * @param <VM> the view model type held by the adapter
 */
public abstract class SwappableVMsAdapter<VM> extends ArrayAdapter<VM>
{
	private final FragmentActivity usingActivity;
	
	public SwappableVMsAdapter(FragmentActivity usingActivity)
	{
		// Resource 0 gives ArrayAdapter no row layout, so subclasses must build their own views.
		super(usingActivity, 0);
		this.usingActivity = usingActivity;
	}
	
	public SwappableVMsAdapter(FragmentActivity usingActivity, int resource)
	{
		super(usingActivity, resource);
		this.usingActivity = usingActivity;
	}
	
	protected final FragmentActivity getUsingActivity()
	{
		return usingActivity;
	}
	
	public abstract void initialize();
	
	public final void swapVMObjects(final List<VM> keysList)
	{
		// Contents are replaced, not merged. The old items are gone before addAll runs, even if it
		// then throws.
		clear();
		addAll(keysList);
		
		notifyDataSetChanged();
	}
}
