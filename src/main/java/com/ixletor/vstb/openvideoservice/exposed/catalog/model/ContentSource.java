package com.ixletor.vstb.openvideoservice.exposed.catalog.model;

import com.ixletor.vstb.exposed.model.media.MediaSource;

public enum ContentSource
{
	/** When the ContentSource cannot be determined */
	UNKNOWN(-1, ""),
	/** Dowload delivery method */
	DOWNLOAD(1, "Download"),
	/** Streaming delivery method */
	STREAMING(5, "Streaming");

	private int mDeliveryCode;
	private String mDeliveryString;

	private ContentSource(final int aCode, final String aDeliveryString)
	{
		mDeliveryCode = aCode;
		mDeliveryString = aDeliveryString;
	}

	/**
	 * Gets the code associated with the ContentSource enum
	 * 
	 * @return the ContentSource's code
	 */
	public final int getDeliveryCode()
	{
		return mDeliveryCode;
	}

	/**
	 * Gets the String associated with the ContentSource enum
	 * 
	 * @return the ContentSource's String
	 */
	public final String getDeliveryString()
	{
		return mDeliveryString;
	}
	
	/**
	 * Gets the corresponding MediaSource for the ContentSource enum.  
	 * 
	 * @return the corresponding MediaSource or MediaSource.UNKNOWN if
	 *         there isn't an appropriate MediaSource for the
	 *         ContentSource code.
	 */
    public final MediaSource getMediaSource()
    {
    	MediaSource retval = MediaSource.UNKNOWN;
    	
    	// Switches on the raw codes 1, 5 and -1, so changing a constant's code requires changing
    	// these cases to match.
    	switch(mDeliveryCode)
        {
            case 1:
                retval = MediaSource.LOCAL_FILE_SYSTEM;
                break;
            case 5:
                retval = MediaSource.HTTP_STREAMING;
                break;
            case -1:
            default:
                retval = MediaSource.UNKNOWN;
                break;
        }
		
		return retval;
    }
    
    public static ContentSource getContentSource(final MediaSource mediaSource)
    {
    	ContentSource retval = UNKNOWN;
    	
    	// A null mediaSource throws NullPointerException.
    	switch(mediaSource)
        {
            case LOCAL_FILE_SYSTEM:
                retval = DOWNLOAD;
                break;
            case HTTP_STREAMING:
                retval = STREAMING; 
                break;
            case UNKNOWN:
            default:
                retval = UNKNOWN;
                break;
        }
		
		return retval;
    }
    
    public static ContentSource getContentSource(final String deliveryString)
    {
        // Exact, case-sensitive match, so "download" gives UNKNOWN. Null also gives UNKNOWN.
        ContentSource retval = UNKNOWN;

        for (ContentSource source : ContentSource.values())
        {
            if (source.getDeliveryString().equals(deliveryString))
            {
                retval = source;
                break;
            }
        }
        
        return retval;
    }
    
    public static ContentSource getContentSource(final int code)
    {
        // Any code not listed, including -1, gives UNKNOWN.
        ContentSource retval = UNKNOWN;

        for (ContentSource source : ContentSource.values())
        {
            if (source.getDeliveryCode() == code)
            {
                retval = source;
                break;
            }
        }
        
        return retval;
    }
}
