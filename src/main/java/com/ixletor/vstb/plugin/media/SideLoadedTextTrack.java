/*
 * Holds a text track that is supplied apart from the media and exposes it through the download
 * text-track interface. Instances come either from newInstance, which validates the fields, or
 * from CREATOR, which reads them back from a Parcel. toJSONObject marshals the track into a string
 * stored in JSON beside a flag, which isSideLoaded tests; getParcelFromJson turns the stored
 * string back into a Parcel.
 */
package com.ixletor.vstb.plugin.media;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.ParcelableUtils;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SideLoadedTextTrack implements MediaDownloadVisualTextTrack
{
    private static final String CLASS_NAME = SideLoadedTextTrack.class.getName();
    /**
     * Both JSON keys are built from the fully qualified class name, so moving or renaming the
     * class changes them, and JSON written earlier no longer matches isSideLoaded or
     * getParcelFromJson.
     */
    private static final String PARCEL_KEY = CLASS_NAME + ".PARCEL";
    private static final String SIDE_LOADED_KEY = CLASS_NAME + ".SIDE_LOADED";
    
    private String type;
    private String id;
    private String uri;
    private String languageCode;
    private String name;
    
    /**
     * Reads the five strings in the order writeToParcel writes them: type, id, uri, language code,
     * name. Changing one side without the other silently swaps fields.
     */
    private SideLoadedTextTrack(Parcel in)
    {
        String type = in.readString();
        String id = in.readString();
        String url = in.readString();
        String lang = in.readString();
        String name = in.readString();
        
        this.type = type;
        this.id = id;
        this.uri = url;
        this.languageCode = lang;
        this.name = name;
    }
    
    private SideLoadedTextTrack(final String type, final String id, final String url, final String lang, final String name)
    {
        this.type = type;
        this.id = id;
        this.uri = url;
        this.languageCode = lang;
        this.name = name;
    }
    
    public static SideLoadedTextTrack newInstance(final String type, final String id, final String url, final String lang, final String name)
    {
        // The checks run in this order and only the first failure is reported. Language code and
        // name may each be empty as long as the other is not, so lang "" with name "English"
        // passes.
        if (TextUtils.isEmpty(id))
            throw new IllegalArgumentException("Provided Id of the Track can not be null or empty");
        else if (TextUtils.isEmpty(url))
            throw new IllegalArgumentException("Provided URL can not be null or empty");
        else if (TextUtils.isEmpty(lang) && TextUtils.isEmpty(name))
            throw new IllegalArgumentException("Provided Language and name can not be null or empty");
        else if (TextUtils.isEmpty(type))
            throw new IllegalArgumentException("Provided Type can not be null or empty");
        
        return new SideLoadedTextTrack(type, id, url, lang, name);
    }
    
    @Override
    public String getId()
    {
        return id;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public int getBytes()
    {
        // No size, group, duration or metadata is known for a side-loaded track, so these getters
        // return fixed empty values; getMetaProperties builds a new map on each call.
        return 0;
    }

    @Override
    public String getLanguageCode()
    {
        return languageCode;
    }

    @Override
    public String getGroupId()
    {
        return "";
    }

    @Override
    public int getDuration()
    {
        return 0;
    }

    @Override
    public Map<String, String> getMetaProperties()
    {
        return new HashMap<String, String>();
    }
    
    @Override
    public String getUri()
    {
        return this.uri;
    }
    
    @NonNull
    public String getType()
    {
        return this.type;
    }
    
    @Override
    public String toString()
    {
        // For language "en" and name "English" this yields "Side Loaded Lang code: en (Name:
        // English)"; a null field prints as "null".
        String displayForm = "Side Loaded";
        
        displayForm += " Lang code: " + this.languageCode;

        return displayForm + " (Name: " + this.name + ")";
    }
    
    public JSONObject toJSONObject()
    {
        // Marshalling goes through this class's writeToParcel, so the string keeps the field order
        // that the Parcel constructor expects.
        String parcel = ParcelableUtils.marshallToString(this);
        
        JSONObject json = new JSONObject();
        
        try
        {
            json.put(PARCEL_KEY, parcel);
            json.put(SIDE_LOADED_KEY, Boolean.TRUE);
        }
        catch (JSONException ignored)
        {
            // The exception is logged, not rethrown, so the returned JSON may lack one or both
            // keys.
            CoreManager.aLog().e("Exception:\n" + Log.getStackTraceString(ignored));
        }
        
        return json;
    }
    
    public static Parcel getParcelFromJson(final JSONObject json)
    {
        if (json == null)
        {
            return null;
        }
        
        String parcelString = json.optString(PARCEL_KEY);
        
        // The string under PARCEL_KEY is passed to unmarshallFromString unchanged.
        return ParcelableUtils.unmarshallFromString(parcelString);
    }
    
    public static boolean isSideLoaded(final JSONObject json)
    {
        // optBoolean gives false when the flag is absent or not a boolean, so any other JSON
        // counts as not side-loaded.
        return json != null && json.optBoolean(SIDE_LOADED_KEY);
    }
    
    public static final Parcelable.Creator<SideLoadedTextTrack> CREATOR = new Parcelable.Creator<SideLoadedTextTrack>()
    {
        @Override
        public SideLoadedTextTrack createFromParcel(final Parcel in)
        {
            return new SideLoadedTextTrack(in);
        }
        
        @Override
        public SideLoadedTextTrack[] newArray(final int size)
        {
            return new SideLoadedTextTrack[size];
        }
    };
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeString(this.type);
        dest.writeString(this.id);
        dest.writeString(this.uri);
        dest.writeString(this.languageCode);
        dest.writeString(this.name);
    }
}
