/*
 * Serializable pair of an image id and its URL, set and read through plain accessors.
 */
package com.att.android.uverse;

import java.io.Serializable;

public class CastImage implements Serializable
{
	private String Url;
	private int id;
	
	public int getImageId()
	{
		return id;
	}
	public void setImageId(int id)
	{
		this.id = id;
	}
	public String getUrl() 
	{
		return Url;
	}
	public void setUrl(String url)
	{
		Url = url;
	}
}
