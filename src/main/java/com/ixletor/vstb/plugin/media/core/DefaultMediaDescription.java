/*
 * Describes a media item by keeping its name, content type and extended attributes in one backing
 * JSONObject. Every getter and setter reads or writes that object, and toJSONObject hands it out.
 * Setters remove a key when given null, and they log rather than throw when the JSON update fails.
 */
package com.ixletor.vstb.plugin.media.core;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaType;

import org.json.JSONObject;

public class DefaultMediaDescription
implements MediaDescription
{

    private final JSONObject json;

    public DefaultMediaDescription(final JSONObject json)
    {
        // A null argument is replaced by an empty object, so the field is never null.
        this.json = json != null ? json : new JSONObject();
    }

    public DefaultMediaDescription(final MediaDescription other)
    {
        // Starts from an empty object and copies only the name, extended attributes and media
        // type; a null source yields an empty description.
        this();

        if ( other != null )
        {
            this.setName(other.getName());
            this.setExtendedAttributes(other.getExtendedAttributes());
            this.setMediaType(other.getMediaType());
        }
    }

    public DefaultMediaDescription()
    {
        this(new JSONObject());
    }

    @Override
    public String getName()
    {
        return this.json.optString("name", "");
    }

    @Override
    public MediaType getMediaType()
    {
        // Falls back to UNKNOWN when contentType is absent, but Enum.valueOf throws
        // IllegalArgumentException if the stored string matches no MediaType constant.
        return MediaType.valueOf(this.json.optString("contentType", MediaType.UNKNOWN.name()));
    }

    public void setName(final String name)
    {
        try
        {
            if ( name == null )
            {
                this.json.remove("name");
            }
            else
            {
                this.json.put("name", name);
            }
        }
        catch (final Exception exception)
        {
            CoreManager.aLog().w("Warning: Failed to set MediaDescription#name to " + name + " due to " + exception);
        }
    }

    public void setMediaType(final MediaType type)
    {
        try
        {
            if ( type == null )
            {
                this.json.remove("contentType");
            }
            else
            {
                this.json.put("contentType", type.name());
            }
        }
        catch (final Exception exception)
        {
            CoreManager.aLog().w("Warning: Failed to set MediaDescription#mediaType to " + type + " due to " + exception);
        }
    }

    @Override
    public JSONObject getExtendedAttributes()
    {
        return this.json.optJSONObject("extendedAttributes");
    }

    public void setExtendedAttributes(final JSONObject extendedAttributes)
    {
        try
        {
            if ( extendedAttributes == null )
            {
                this.json.remove("extendedAttributes");
            }
            else
            {
                this.json.put("extendedAttributes", extendedAttributes);
            }
        }
        catch (final Exception exception)
        {
            CoreManager.aLog().w("Warning: Failed to set MediaDescription#extendedAttributes to " + extendedAttributes + " due to " + exception);
        }
    }

    public void setExtendedAttribute(final String key, final Object value)
    {
        JSONObject extendedAttributes = this.getExtendedAttributes();
        
        if (extendedAttributes == null)
        {
            // The new object is stored and also kept in the local variable, so the put below lands
            // in the stored attributes. A null value still creates the empty attributes object but
            // adds nothing to it.
            this.setExtendedAttributes((extendedAttributes = new JSONObject()));
        }

		if (value != null)
		{
			try
			{
				extendedAttributes.put(key, value);
			}
			catch (final Exception exception)
			{
				CoreManager.aLog().w("Warning: Failed to set MediaDescription#extendedAttributes to " + extendedAttributes + " due to " + exception);
			}
		}
    }

    public Object getExtendedAttribute(final String key)
    {
        final JSONObject extendedAttributes = this.getExtendedAttributes();
        return (extendedAttributes != null) ? extendedAttributes.opt(key) : null;
    }


    public JSONObject toJSONObject()
    {
        // Returns the backing object itself, so any change the caller makes to it changes this
        // description.
        return this.json;
    }

}
