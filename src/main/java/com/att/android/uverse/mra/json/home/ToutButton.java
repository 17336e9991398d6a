package com.att.android.uverse.mra.json.home;

import com.google.gson.annotations.SerializedName;

/**
 * A button of a home-page app entity: its type (e.g. "AppLaunch"), name and data (a URL, market
 * link or channel).
 */
public class ToutButton
{
    @SerializedName("Type")
    private String type;

    @SerializedName("Name")
    private String name;

    @SerializedName("Data")
    private String data;

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getData()
    {
        return data;
    }

    public void setData(String data)
    {
        this.data = data;
    }
}
