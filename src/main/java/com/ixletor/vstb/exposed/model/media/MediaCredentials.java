package com.ixletor.vstb.exposed.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.util.SafeJSONObject;

import org.json.JSONObject;

/**
 * A model for credentials necessary to access a particular media item.
 * 
 */
public class MediaCredentials implements Parcelable
{
    private static final String LICENSE_URL = "licenseUrl";
    private static final String HTTP_AUTH_HEADER = "httpAuthHeader";
    private static final String MEDIACONTAINER_DESCRIPTOR = "mediaContainerDescriptor";
    /**
     * All state lives in this one JSON object. The setters write keys and the getters read them,
     * so the copy and parcel forms carry everything. toJSONObject hands out this same instance, so
     * edits to it change these credentials.
     */
    protected final JSONObject mJSONObject;

    /**
     * Initialize an instance of {@link MediaCredentials}.
     */
    public MediaCredentials()
    {
        mJSONObject = new JSONObject();
    }

    /**
     * Initialize an instance of {@link MediaCredentials} and copy over other values.
     * 
     * @param mediaCredentials Instance of {@link MediaCredentials}.
     */
    public MediaCredentials( MediaCredentials mediaCredentials )
    {
        // Copies by round-tripping through a string, so the new instance does not share the
        // source's JSON object. A null argument throws.
        mJSONObject = SafeJSONObject.newJSONObjectSafe( mediaCredentials.mJSONObject.toString() );
    }

    /**
     * Initialize an instance of {@link MediaCredentials} and copy over other values.
     * 
     * @param jsonObject {@link JSONObject} to initialize this {@link MediaCredentials}.
     */
    public MediaCredentials( final JSONObject jsonObject )
    {
        mJSONObject = SafeJSONObject.newJSONObjectSafe( jsonObject.toString() );
    }

    /**
     * Initialize an instance of {@link MediaCredentials} using {@link Parcelable}.
     * 
     * @param in {@link Parcel} to read from.
     */
    public MediaCredentials( Parcel in )
    {
        // Counterpart of writeToParcel, which writes the whole object as one JSON string.
        mJSONObject = SafeJSONObject.newJSONObjectSafe( in.readString() );
    }

    /** {@inheritDoc} */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( mJSONObject.toString() );
    }

    /**
     * Sets the DRM license URL to be used for decrypting protected streams.
     * 
     * @param licenseUrl DRM license URL.
     */
    public void setLicenseUrl( String licenseUrl )
    {
        // Null removes the key instead of storing a null value, so getLicenseUrl returns null and
        // isConfigured no longer counts it.
        if ( licenseUrl == null )
        {
            mJSONObject.remove( LICENSE_URL );
        }
        else
        {
            SafeJSONObject.putSafe( mJSONObject, LICENSE_URL, licenseUrl );
        }
    }

    /**
     * Returns the DRM License URL (if any) associated with this media credential.
     * 
     * @return DRM License URL. Null if unspecified.
     */
    public String getLicenseUrl()
    {
        // The null fallback makes a missing key return null rather than an empty string.
        return mJSONObject.optString( LICENSE_URL, null );
    }

    /**
     * Sets HTTP authentication header.
     * 
     * @param basicHTTPAuthnticationHeader HTTP authentication header. Must be in the following format: <code>Basic Base64(Username:Password)</code>. The {@link Base64} encoding can be performed using either
     *            the class from Apache or the Base64 class from Android
     */
    public void setBasicHttpAuthenticationHeader( String basicHTTPAuthnticationHeader )
    {
        if ( basicHTTPAuthnticationHeader == null )
        {
            mJSONObject.remove( HTTP_AUTH_HEADER );
        }
        else
        {
            SafeJSONObject.putSafe( mJSONObject, HTTP_AUTH_HEADER, basicHTTPAuthnticationHeader );
        }
    }

    /**
     * Returns the HTTP authentication header (if any) associated with this media credential.
     * 
     * @return HTTP authentication header. Null if unspecified.
     * @see #setBasicHttpAuthenticationHeader(String)
     * @see org.apache.commons.codec.binary.Base64
     * @see android.util.Base64
     */
    public String getBasicHttpAuthenticationHeader()
    {
        return mJSONObject.optString( HTTP_AUTH_HEADER, null );
    }

    /**
     * Sets the media container descriptor information for streaming
     * 
     * @param mediaContainerDescriptor the media container descriptor information of the media associated with this media credential
     */
    public void setMediaContainerDescriptor( MediaContainerDescriptor mediaContainerDescriptor )
    {
        if ( mediaContainerDescriptor == null )
        {
            mJSONObject.remove( MEDIACONTAINER_DESCRIPTOR );
        }
        else
        {
            // Stored as a nested JSON object, which getMediaContainerDescriptor reads back with
            // optJSONObject.
            SafeJSONObject.putSafe( mJSONObject, MEDIACONTAINER_DESCRIPTOR, mediaContainerDescriptor.toJSONObject() );
        }
    }

    /**
     * Returns the media container descriptor information of the media associated with this media credential.
     * 
     * @return Media container descriptor. Null if unknown.
     */
    public MediaContainerDescriptor getMediaContainerDescriptor()
    {
        JSONObject mediaContainerObjectContainer = mJSONObject.optJSONObject( MEDIACONTAINER_DESCRIPTOR );
        if ( mediaContainerObjectContainer == null )
        {
            return null;
        }

        // Builds a new descriptor on each call. A stored format name that is not a MediaFormat
        // constant makes this throw.
        return new MediaContainerDescriptor( mediaContainerObjectContainer );
    }

    /**
     * Captures whether or not some credentials have been specified.
     * 
     * @return true if any credentials have been specified
     */
    public boolean isConfigured()
    {
        // True once any key is present, including keys supplied through the JSONObject constructor
        // that have no setter here.
        return mJSONObject.length() > 0;
    }

    /**
     * Returns the {@link JSONObject} representation of this {@link MediaCredentials} object.
     * 
     * @return {@link JSONObject} representation.
     */
    public JSONObject toJSONObject()
    {
        return mJSONObject;
    }

    /** Parcelable support (CREATOR) */
    public static final Creator<MediaCredentials> CREATOR = new Creator<MediaCredentials>()
    {
        /** {@inheritDoc} */
        @Override
        public MediaCredentials createFromParcel( Parcel in )
        {
            return new MediaCredentials( in );
        }

        /** {@inheritDoc} */
        @Override
        public MediaCredentials[] newArray( int size )
        {
            return new MediaCredentials[size];
        }
    };
}
