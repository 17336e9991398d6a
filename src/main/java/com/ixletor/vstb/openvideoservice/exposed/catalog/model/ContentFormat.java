package com.ixletor.vstb.openvideoservice.exposed.catalog.model;

import com.ixletor.vstb.exposed.model.media.MediaFormat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum ContentFormat
{
	/** When the ContentFormat cannot be determined */
	UNKNOWN(-1, ""),

	/** The content is formatted for HLS delivery */
	HLS(1, "HLS"),

	/** The content is formatted for Smooth Streaming delivery */
	SMOOTH_STREAMING(2, "SS"),

	/** The content is a non segmented versions of Smooth Streaming */
	PIFF(3, "PIFF"),

	/** The content is an MP4 file */
	MP4(4, "MP4"),

	/** The content is formatted for MPEG-DASH delivery */
	MPEGDASH(5, "DASH");

	private final int mFormatId;
	private final String mFormatString;

	private ContentFormat(int aFormatId, String aFormatString)
	{
		mFormatId = aFormatId;
		mFormatString = aFormatString;
	}

	/**
	 * Gets the FormatString associated with the ContentFormat enum
	 * 
	 * @return the ContentFormat's String
	 */
	public final String getContentFormatString()
	{
		return mFormatString;
	}

	/**
	 * Gets the FormatID associated with the ContentFormat enum
	 * 
	 * @return the ContentFormat's ID
	 */
	public final int getContentFormatId()
	{
		return mFormatId;
	}

	/**
	 * Gets the corresponding MediaFormat for the ContentFormat specified.
	 * 
	 * @return the MediaFormat for this ContentFormat.
	 */
	public final MediaFormat getMediaFormat()
	{
		MediaFormat fmt = MediaFormat.UNKNOWN;
		
		switch(this)
		{
			case HLS:
				fmt = MediaFormat.HLS;
				break;
			case SMOOTH_STREAMING:
				fmt = MediaFormat.SMOOTHSTREAM;
				break;
			case PIFF:
				fmt = MediaFormat.PIFF;
				break;
			case MP4:
				fmt = MediaFormat.MP4;
				break;
			case MPEGDASH:
				fmt = MediaFormat.MPEGDASH;
				break;
			case UNKNOWN:
			default:
				//Nothing to do here
				break;
		}
		
		return fmt;
	}
	
	/**
	 * Gets the ContentFormat associated with the string
	 * 
	 * @param aFormatString
	 * @return the corresponding ContentFormat or UNKNOWN if the string cannot
	 *         be found.
	 */
	public static ContentFormat getContentFormat(final String aFormatString)
	{
		// Exact, case-sensitive match. Null matches nothing and gives UNKNOWN.
		ContentFormat retval = UNKNOWN;

		for (ContentFormat format : ContentFormat.values())
		{
			if (format.getContentFormatString().equals(aFormatString))
			{
				retval = format;
				break;
			}
		}

		return retval;
	}
	
	public static ContentFormat getContentFormat(final MediaFormat mediaFormat)
	{
		ContentFormat ret = UNKNOWN;
		
		// A null mediaFormat throws NullPointerException.
		switch(mediaFormat)
		{
			case HLS:
				ret = HLS;
				break;
			case SMOOTHSTREAM:
				ret = SMOOTH_STREAMING;
				break;
			case PIFF:
				ret = PIFF;
				break;
			case MP4:
				ret = MP4;
				break;
			case MPEGDASH:
				ret = MPEGDASH;
				break;
			case UNKNOWN:
				ret = UNKNOWN;
				break;
			default:
				break;
		}
		
		return ret;
	}
	
	public static ContentFormat getContentFormatTypeFromUrl(final String aContentUrl)
    {
        String extension = aContentUrl;

        ContentFormat format = ContentFormat.UNKNOWN;

        final int slashIndex = aContentUrl.lastIndexOf('/');
        // With no slash, lastIndexOf gives -1, which indexOf treats as 0, so the search starts at
        // the beginning.
        final int dotIndex = aContentUrl.indexOf('.', slashIndex);

        // With no dot after the last slash, extension stays the whole URL and none of the
        // equalsIgnoreCase checks below can match.
        if (dotIndex >= 0)
        {
            final int queryIndex = aContentUrl.indexOf('?', dotIndex);

            if (queryIndex < 0)
            {
                extension = aContentUrl.substring(aContentUrl.lastIndexOf('.'));
            }
            else
            {
                extension = aContentUrl.substring(aContentUrl.lastIndexOf('.', queryIndex), queryIndex);
            }
        }
        
        Pattern ismvPattern = Pattern.compile(".*[.]ismv?(?:[?/].*)?");
        Matcher ismvMatcher = ismvPattern.matcher(aContentUrl);

        // The fixed extensions are tested before the ismv pattern, so they win.
        if (extension.equalsIgnoreCase(".m3u8"))
        {
            format = ContentFormat.HLS;
        }
        else if (extension.equalsIgnoreCase(".mpd"))
        {
            format = ContentFormat.MPEGDASH;
        }
        else if (extension.equalsIgnoreCase(".piff"))
        {
            format = ContentFormat.PIFF;
        }
        else if (extension.equalsIgnoreCase(".mp4"))
        {
            format = ContentFormat.MP4;
        }
        else if (ismvMatcher.matches())
        {
            format = ContentFormat.SMOOTH_STREAMING;
        }

        return format;
    }
}
