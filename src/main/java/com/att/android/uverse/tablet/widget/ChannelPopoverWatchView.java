/*
 * Inflates a layout into itself and fills two text views with strings from abstract getters that
 * subclasses supply.
 */
package com.att.android.uverse.tablet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.android.uverse.R;

public abstract class ChannelPopoverWatchView extends LinearLayout {

	private TextView watchTextView;
	private TextView destinationTextView;
	
	public ChannelPopoverWatchView(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.channel_popover_watch_view);
	}

	public ChannelPopoverWatchView(Context context, AttributeSet attrs,
			int layoutId) {
		super(context, attrs);
		initLayout(layoutId);
	}

	/**
	 * Runs from the constructor, so both getters are called before a subclass's field initializers
	 * and constructor body; they must not rely on subclass fields.
	 */
	private void initLayout(final int layoutId) {
		// Passing true attaches the inflated views as children of this view, which is why
		// findViewById on this finds them.
		LayoutInflater.from(getContext())
        .inflate(layoutId, this, true);
		watchTextView = (TextView) findViewById(R.id.channelPopoverWatchViewWatchText);
		setWatchTextViewText();
		destinationTextView = (TextView) findViewById(R.id.channelPopoverWatchViewDestinationText);
        setDesinationTextViewText();		
	}
	
	protected void setWatchTextViewText() {
		watchTextView.setText(getWatchText());
	}
	
	protected void setDesinationTextViewText() {
		destinationTextView.setText(getDestinationText());
	}

	/**
	 * Package-private, so only subclasses in this package can implement it.
	 */
	abstract String getDestinationText();

	abstract String getWatchText();

}
