package com.att.android.uverse;

import java.io.Serializable;

/** An image of a show, as the MRA service lists it. */
public class MRAImage implements Serializable {
	private static final long serialVersionUID = 1L;
	private int imageID;
	private String imageURL;

	public int getImageID() {
		return imageID;
	}

	public void setImageID(int imageID) {
		this.imageID = imageID;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
}
