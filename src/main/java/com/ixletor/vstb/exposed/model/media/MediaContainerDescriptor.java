package com.ixletor.vstb.exposed.model.media;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The {@link MediaContainerDescriptor} represents of MediaFormat and a DRMDescription
 * 
 */
public class MediaContainerDescriptor implements Parcelable
{
    public static final String MEDIA_CONTAINER_FORMAT_KEY = "mediaFormat";
    public static final String MEDIA_CONTAINER_DRM_DESCRIPTION_KEY = "drmDescription";

    /**
     * Get a list of MediaContainerDescriptor with the specified {@link MediaFormat}
     * 
     * @param list Source list of MediaContainerDescriptor
     * @param mediaFormat Media Format
     * @return An unmodifiable list of MediaContainerDescriptor
     */
    public static List<MediaContainerDescriptor> getMediaContainerDescriptors( List<MediaContainerDescriptor> list,
                                                                               MediaFormat mediaFormat )
    {
        // A null list throws. An empty list gives an empty result. Matches keep their source
        // order.
        List<MediaContainerDescriptor> results = new ArrayList<MediaContainerDescriptor>();
        for ( MediaContainerDescriptor mediaContainerDescriptor : list )
        {
            // getMediaFormat() is never null because the constructors substitute UNKNOWN, so
            // equals() cannot throw here. A null mediaFormat argument matches nothing.
            if ( mediaContainerDescriptor.getMediaFormat().equals( mediaFormat ) )
            {
                results.add( mediaContainerDescriptor );
            }
        }
        return Collections.unmodifiableList( results );
    }

    /**
     * Get a list of MediaContainerDescriptor with the specified {@link DRMType}
     * 
     * @param source Source list of MediaContainerDescriptor
     * @param drmType DRM Type
     * @return An unmodifiable list of MediaContainerDescriptor
     */
    public static List<MediaContainerDescriptor> getMediaContainerDescriptors( List<MediaContainerDescriptor> source,
                                                                               DRMType drmType )
    {
        List<MediaContainerDescriptor> results = new ArrayList<MediaContainerDescriptor>();
        for ( MediaContainerDescriptor mediaContainerDescriptor : source )
        {
            if ( mediaContainerDescriptor.getDrmDescription().getType().equals( drmType ) )
            {
                results.add( mediaContainerDescriptor );
            }
        }
        return Collections.unmodifiableList( results );
    }

    /**
     * Helper to convert a list of {@link MediaFormat} and {@link DRMDescription} to a list of {@link MediaContainerDescriptor}
     * 
     * @param mediaFormatDRMDescriptions List of Pair<{@link MediaFormat}, {@link DRMDescription}>
     * @return List of {@link MediaContainerDescriptor}
     */
    public static List<MediaContainerDescriptor> getMediaContainerDescriptors( List<Pair<MediaFormat, DRMDescription>> mediaFormatDRMDescriptions )
    {
        List<MediaContainerDescriptor> results = new ArrayList<MediaContainerDescriptor>();

        for ( Pair<MediaFormat, DRMDescription> mediaFormatDRMDescription : mediaFormatDRMDescriptions )
        {
            // Each pair goes through the two-argument constructor, so a null first or second
            // becomes UNKNOWN or an unknown DRM description. Unlike the filters above, this list
            // is modifiable.
            results.add( new MediaContainerDescriptor( mediaFormatDRMDescription.first, mediaFormatDRMDescription.second ) );
        }

        return results;
    }

    /**
     * Get a MediaContainerDescriptor using the specified {@link MediaFormat} and {@link DRMType}
     * 
     * @param source Source list of MediaContainerDescriptor
     * @param mediaFormat Media Format
     * @param drmType DRM Type
     * @return A MediaContainerDescriptor, or null if not found
     */
    public static MediaContainerDescriptor getMediaContainerDescriptor( List<MediaContainerDescriptor> source,
                                                                        MediaFormat mediaFormat,
                                                                        DRMType drmType )
    {
        // Returns the first entry that matches both format and DRM type, in list order. Later
        // duplicates are ignored.
        for ( MediaContainerDescriptor mediaContainerDescriptor : source )
        {
            if ( mediaContainerDescriptor.getMediaFormat().equals( mediaFormat ) &&
                 mediaContainerDescriptor.getDrmDescription().getType().equals( drmType ) )
            {
                return mediaContainerDescriptor;
            }
        }
        return null;
    }

    /**
     * Get supported MediaFormats for the list of MediaContainerDescriptors
     * 
     * @param source Source list of MediaContainerDescriptors
     * @return An unmodifiable list of MediaFormat
     */
    public static List<MediaFormat> getSupportedMediaFormats( List<MediaContainerDescriptor> source )
    {
        // The set drops duplicate formats, and UNKNOWN is never reported. The result follows
        // HashSet iteration order, not the order of the source list.
        Set<MediaFormat> mediaFormatSet = new HashSet<MediaFormat>();
        for ( MediaContainerDescriptor mediaContainerDescriptor : source )
        {
            if ( !mediaContainerDescriptor.getMediaFormat().equals( MediaFormat.UNKNOWN ) )
                mediaFormatSet.add( mediaContainerDescriptor.getMediaFormat() );
        }
        return Collections.unmodifiableList( new ArrayList<MediaFormat>( mediaFormatSet ) );
    }

    /**
     * Get an empty {@link MediaContainerDescriptor} with {@link MediaFormat#UNKNOWN} and an unknown {@link DRMDescription}
     * 
     * @return An empty {@link MediaContainerDescriptor}
     */
    public static MediaContainerDescriptor unknownMediaContainerDescriptor()
    {
        return new MediaContainerDescriptor( MediaFormat.UNKNOWN, DRMDescription.unknownDrmDescription() );
    }

    @NonNull
    private final MediaFormat mediaFormat;

    @NonNull
    private final DRMDescription drmDescription;

    /**
     * Constructs a {@link MediaContainerDescriptor} with an unknown {@link MediaFormat}
     * 
     * @param drmDescription DRM description
     */
    public MediaContainerDescriptor( DRMDescription drmDescription )
    {
        this( MediaFormat.UNKNOWN, drmDescription );
    }

    /**
     * Constructs a {@link MediaContainerDescriptor}
     * 
     * @param mediaFormat Media Format
     * @param drmDescription DRM description
     */
    public MediaContainerDescriptor( MediaFormat mediaFormat, DRMDescription drmDescription )
    {
        // Null inputs fall back to unknown values, so the @NonNull fields hold and the getters do
        // not return null.
        this.mediaFormat = mediaFormat != null ? mediaFormat : MediaFormat.UNKNOWN;
        this.drmDescription = drmDescription != null ? drmDescription : DRMDescription.unknownDrmDescription();
    }

    /**
     * Constructs a {@link MediaContainerDescriptor} with a media format and DRM Description from a JSON object.
     * 
     * @param mediaContainerDescriptorJSONObject The JSON object MediaContainerDescriptor information
     */
    public MediaContainerDescriptor( JSONObject mediaContainerDescriptorJSONObject )
    {
        // A null object gives the unknown descriptor. A missing format key falls back to
        // "UNKNOWN". A present value that names no MediaFormat constant makes valueOf throw
        // IllegalArgumentException. The DRM description is parsed from the toString() form that
        // toJSONObject writes.
        this( mediaContainerDescriptorJSONObject != null ? MediaFormat.valueOf( ( mediaContainerDescriptorJSONObject.optString( MEDIA_CONTAINER_FORMAT_KEY,
                                                                                                                                 MediaFormat.UNKNOWN.name() ) ) )
                                                        : MediaFormat.UNKNOWN,
              mediaContainerDescriptorJSONObject != null ? new DRMDescription( mediaContainerDescriptorJSONObject.optString( MEDIA_CONTAINER_DRM_DESCRIPTION_KEY,
                                                                                                                             DRMDescription.unknownDrmDescription()
                                                                                                                                           .toString() ) )
                                                        : DRMDescription.unknownDrmDescription() );
    }

    /**
     * Constructs a {@link MediaContainerDescriptor} from its parcelable form
     * 
     * @param in {@link Parcel} to use
     */
    public MediaContainerDescriptor( Parcel in )
    {
        // Read order must match writeToParcel: the format name first, then the DRM description.
        // valueOf throws if the name is null or unknown.
        this.mediaFormat = MediaFormat.valueOf( in.readString() );
        this.drmDescription = in.readParcelable( DRMDescription.class.getClassLoader() );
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
        // The enum is written by name so the Parcel constructor can rebuild it with valueOf. Keep
        // these two in step.
        dest.writeString( mediaFormat.name() );
        dest.writeParcelable( drmDescription, 0 );
    }

    /**
     * Gets the MediaFormat
     * 
     * @return media format
     */
    public MediaFormat getMediaFormat()
    {
        return mediaFormat;
    }

    /**
     * Gets the {@link DRMDescription}
     * 
     * @return DRM description
     */
    public DRMDescription getDrmDescription()
    {
        return drmDescription;
    }

    /**
     * Serialize to JSON Object
     * 
     * @return JSON Object containing MediaContainerDescriptor Information
     */
    public JSONObject toJSONObject()
    {
        JSONObject mediaContainerDescriptorJSONObject = new JSONObject();
        try
        {
            mediaContainerDescriptorJSONObject.put( MEDIA_CONTAINER_FORMAT_KEY, mediaFormat.name() );
            // The DRM description is stored as its toString() text. The JSON constructor rebuilds
            // it from that text, so both forms must stay in step.
            mediaContainerDescriptorJSONObject.put( MEDIA_CONTAINER_DRM_DESCRIPTION_KEY, drmDescription.toString() );
        }
        catch ( JSONException e )
        {
            // On failure the error is logged and the partly filled object is returned instead of
            // throwing.
            CoreManager.aLog().e( "JSON Exception converting MediaContainerDescriptor to JSON: " + e );
        }

        return mediaContainerDescriptorJSONObject;
    }

    /**
     * Determine if parameter is compatible with this media container descriptor. Rules: 1) If equal, then return true 2) If parameter is null, return false 3) Otherwise compatible only if the
     * parameter's MediaFormat is MediaFormat.UNKNOWN or equal to this MediaFormat, and this DRMDescription is compatible with the parameter's DRMDescription
     * 
     * @param mediaContainerDescriptor The {@link MediaContainerDescriptor} to compare
     * @return true if compatible, else false
     */
    public boolean isCompatible( MediaContainerDescriptor mediaContainerDescriptor )
    {
        // The equality check comes first and also covers the same instance. equals() is false for
        // null, so null is rejected next. The argument acts as the requirement. For example, with
        // this = HLS and an argument of UNKNOWN, any format matches and only DRM compatibility
        // decides.
        if ( this.equals( mediaContainerDescriptor ) )
        {
            return true;
        }
        else if ( mediaContainerDescriptor == null )
        {
            return false;
        }

        // Formats are compared with == because enum constants are singletons.
        return ( ( mediaContainerDescriptor.mediaFormat == MediaFormat.UNKNOWN || mediaFormat == mediaContainerDescriptor.mediaFormat ) && drmDescription.isCompatible( mediaContainerDescriptor.drmDescription ) );

    }

    /**
     * Determine if this media container is compatible with the given array of MediaContainerDescriptors
     * 
     * @param mediaContainerDescriptors Source list of MediaContainerDescriptors
     * @return true if compatible, else false
     */
    public boolean isMediaFormatCompatible( List<MediaContainerDescriptor> mediaContainerDescriptors )
    {
        // A null list gives false, and so does an empty list.
        if ( mediaContainerDescriptors == null )
        {
            return false;
        }

        for ( MediaContainerDescriptor mediaContainerDescriptor : mediaContainerDescriptors )
        {
            // Each entry is asked about this descriptor, so this is the requirement side. An entry
            // matches when this format is UNKNOWN or equal to the entry's format, and the entry's
            // DRM description accepts this one.
            if ( mediaContainerDescriptor.isCompatible( this ) )
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Finds compatible MediaContainerDescriptors to this MediaContainerDescriptor
     * 
     * @param containerDescriptors List of MediaContainerDescriptor to use for resolution
     * @return Unmodifable list of compatible MediaContainerDescriptor objects
     */
    public List<MediaContainerDescriptor> resolveMediaContainer( List<MediaContainerDescriptor> containerDescriptors )
    {
        List<MediaContainerDescriptor> resolvedMediaContainerDescriptors = new ArrayList<MediaContainerDescriptor>();
        for ( MediaContainerDescriptor mediaContainerDescriptor : containerDescriptors )
        {
            // Uses the same direction as isMediaFormatCompatible. A null list throws.
            if ( mediaContainerDescriptor.isCompatible( this ) )
            {
                resolvedMediaContainerDescriptors.add( mediaContainerDescriptor );
            }
        }
        return Collections.unmodifiableList( resolvedMediaContainerDescriptors );
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode()
    {
        // Combines the same two fields that equals() compares, format first, using factor 31. This
        // keeps equal descriptors hashing alike.
        int result = 0;
        result = result * 31 + ( mediaFormat != null ? mediaFormat.hashCode() : 0 );
        result = result * 31 + ( drmDescription != null ? drmDescription.hashCode() : 0 );
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
            return true;
        if ( !( o instanceof MediaContainerDescriptor ) )
            return false;

        MediaContainerDescriptor that = (MediaContainerDescriptor) o;
        // drmDescription is non-null when built by the null-substituting constructors, so it can
        // be dereferenced here.
        return mediaFormat == that.mediaFormat && drmDescription.equals( that.drmDescription );
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        return "MediaContainerDescriptor{" + "mFormat=" + mediaFormat + ", mDrmDescription=" + drmDescription + '}';
    }

    /** Parcelable support (CREATOR) */
    public static final Creator<MediaContainerDescriptor> CREATOR = new Creator<MediaContainerDescriptor>()
    {
        /** {@inheritDoc} */
        @Override
        public MediaContainerDescriptor createFromParcel( Parcel in )
        {
            return new MediaContainerDescriptor( in );
        }

        /** {@inheritDoc} */
        @Override
        public MediaContainerDescriptor[] newArray( int size )
        {
            return new MediaContainerDescriptor[size];
        }
    };
}
