package com.ixletor.vstb.openvideoservice.exposed.catalog.model;

import com.ixletor.vstb.exposed.model.media.MediaType;

public enum ContentType
{
    /** When the ContentType cannot be determined */
    UNKNOWN(-1),
    /** Audio on demand */
    AOD(1),
    /** Audio on demand live */
    AOD_LIVE(2),
    /** Video on demand */
    VOD(3),
    /** Video on demand live */
    VOD_LIVE(4);

    private int mType;

    private ContentType(final int aCode)
    {
        mType = aCode;
    }
    
    /**
     * Gets the code associated with the ContentType enum
     * 
     * @return the ContentType's code
     */
    public final int getType()
    {
        return mType;
    }

    /**
     * Gets the corresponding MediaType for the ContentType enum.
     * 
     * @return the corresponding MediaType or MediaType.UNKNOWN if
     *         there isn't an appropriate MediaType for the
     *         ContentType code.
     */
    public final MediaType getMediaType()
    {
        MediaType retval = MediaType.UNKNOWN;
        
        // Switches on the raw codes 1 to 4, so these cases must stay in step with the constants'
        // codes.
        switch(mType)
        {
            case 1:
                retval = MediaType.AUDIO;
                break;
            case 2:
                retval = MediaType.AUDIO_LIVE;
                break;
            case 3:
                retval = MediaType.VIDEO;
                break;
            case 4:
                retval = MediaType.VIDEO_LIVE;
                break;
            case -1:
            default:
                retval = MediaType.UNKNOWN;
                break;
        }
    
    	return retval;
    }
    
    public static ContentType getContentType(final MediaType mediaType)
    {
    	ContentType retval = UNKNOWN;
    	
    	// AUDIO_DOWNLOAD and VIDEO_DOWNLOAD fold into AOD and VOD. Mapping back through
    	// getMediaType then gives AUDIO or VIDEO, not the download variant. A null mediaType
    	// throws NullPointerException.
    	switch(mediaType)
    	{
    		case AUDIO:
    		case AUDIO_DOWNLOAD:
    			retval = AOD;
    			break;
    		case AUDIO_LIVE:
    			retval = AOD_LIVE;
    			break;
    		case VIDEO:
    		case VIDEO_DOWNLOAD:
    			retval = VOD;
    			break;
    		case VIDEO_LIVE:
    			retval = VOD_LIVE;
    			break;
    		case UNKNOWN:
    		default:
    			retval = UNKNOWN;
    	}
    	
    	return retval;
    }

    public static ContentType getContentType(final int type)
    {
        // Any code not listed gives UNKNOWN.
        ContentType retval = UNKNOWN;

        for (ContentType contentType : ContentType.values())
        {
            if (contentType.getType() == type)
            {
                retval = contentType;
                break;
            }
        }
        
        return retval;
    }
}
