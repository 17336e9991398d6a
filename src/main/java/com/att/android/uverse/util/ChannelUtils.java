package com.att.android.uverse.util;

import com.att.android.uverse.R;

/**
 * Class containing utilities for regarding locating and numbering of channels.
 */
public class ChannelUtils
{
	/**
	 * Names for different sets, or 'sections' of channels, one per block of a hundred positions.
	 * The index times 100 is the minimum position of each section.
	 * So 0 to 99 is 'channel_section_local_text', for example.
	 * <p>
	 * KEEP SORTED
	 */
	private static final int[] HUNDREDS_GROUPS = {
		R.string.channel_section_local_text, // 0 - 99
		R.string.channel_section_general_text, // 100 - 199
		R.string.channel_section_news_text, // 200 - 299
		R.string.channel_section_kids_text, // 300 - 399
		R.string.channel_section_home_text, // 400 - 499
		R.string.channel_section_music_text, // 500 - 599
		R.string.channel_section_sports_text, // 600 - 699
		R.string.channel_section_sports_text, // 700 - 799
		R.string.channel_section_premium_text, // 800 - 899
		R.string.channel_section_premium_text, // 900 - 999
		R.string.channel_section_hd_local_text, // 1000 - 1099
		R.string.channel_section_hd_general_text, // 1100 - 1199
		R.string.channel_section_hd_news_text, // 1200 - 1299
		R.string.channel_section_hd_kids_text, // 1300 - 1399
		R.string.channel_section_hd_home_text, // 1400 - 1499
		R.string.channel_section_hd_music_text // 1500 - 1599
	};

	/**
	 * Positions from this value up fall in the HD sections of HUNDREDS_GROUPS.
	 */
	public static final int HD_TUNER_POSITION_MINIMUM = 1000;

	/**
	 * Give an position, returns the name of the section r.string resource id. For example, pass in 1, it will return the id of the string 'Local'.
	 *
	 * @param position The position of the channel.
	 * @return The id of the string.
	 */
	public static int getSectionNameStringId(int position)
	{
		// Normalize the position by rounding down to the nearest hundred.
		int mashed = position - (position % 100);

		// The table covers 0 to 1599. For example, 1234 rounds to 1200, giving index 12, the HD
		// news name.
		if (mashed < HUNDREDS_GROUPS.length * 100)
		{
			return HUNDREDS_GROUPS[mashed / 100];
		}
		else if (position < 1800)
		{
			// Reached only from 1600 up, so this covers 1600 to 1799.
			return R.string.channel_section_hd_sports_text;
		}
		else if (position < 3000)
		{
			// Covers 1800 to 2999.
			return R.string.channel_section_hd_premium_text;
		}
		else if (position <= 3599)
		{
			// Covers 3000 to 3599 inclusive.
			return R.string.channel_section_spanish_text;
		}
		else if (position <= 4000)
		{
			// Covers 3600 to 4000 inclusive; 4001 to 4999 falls through to not found.
			return R.string.channel_section_international_text;
		}
		else if (position >= 5000 && position <= 9000)
		{
			// Covers 5000 to 9000 inclusive; anything above 9000 is not found.
			return R.string.channel_section_urge_text;
		}
		else
		{
			return R.string.channel_section_not_found;
		}
	}
}
