/*
 * Keeps channel crumbs by position and tracks the earliest start and latest end across them,
 * widening that span on every put.
 */
package com.att.android.uverse;

import java.util.HashMap;

public class CachedCrumbs implements TimeSpan
{
	/**
	 * Halved extremes let the first crumb replace both bounds, and they keep an empty cache's
	 * duration, MIN/2 minus MAX/2, from overflowing a long.
	 */
	private long start = Long.MAX_VALUE/2;
	private long end = Long.MIN_VALUE/2;

	private HashMap<Integer, ChannelCrumb> crumbMap = new HashMap<Integer, ChannelCrumb>();

	public long getStart()
	{
		return start;
	}

	public long getEnd()
	{
		return end;
	}

	public long getDuration()
	{
		return end - start;
	}

	/**
	 * Can only widen the span, never narrow it.
	 */
	public void recheckBounds()
	{
		for (ChannelCrumb channelCrumb : crumbMap.values())
		{
			if (start > channelCrumb.getStart())
			{
				start = channelCrumb.getStart();
			}

			if (end < channelCrumb.getEnd())
			{
				end = channelCrumb.getEnd();
			}
		}
	}

	public void put(Integer position, ChannelCrumb channelCrumb)
	{
		if (start > channelCrumb.getStart())
		{
			start = channelCrumb.getStart();
		}

		if (end < channelCrumb.getEnd())
		{
			end = channelCrumb.getEnd();
		}

		crumbMap.put(position, channelCrumb);
	}

	public ChannelCrumb get(Integer position)
	{
		return crumbMap.get(position);
	}
}
