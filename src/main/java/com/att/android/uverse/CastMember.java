/*
 * Serializable holder for one entry of a show's cast: names, two ids, role years, images, a
 * celebrity image credit and URL, and an availability flag. Each field has a plain getter and
 * setter with no checks, so any field may be null or zero until it is set.
 */
package com.att.android.uverse;

import java.io.Serializable;
import java.util.List;

/** One cast entry of a show. */
public class CastMember implements ShowCastMember, Serializable {
	/**
	 * Fixed, so serialized objects still read back while the field list stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private String title;
	private int castID;
	/**
	 * Stored apart from castID; nothing here relates the two ids.
	 */
	private int extCastID;
	/**
	 * Role years are kept as text and never parsed here.
	 */
	private String roleStartYear;
	private String roleEndYear;
	private List<CastImage> castImages;
	private String character;
	private String celebrityImageCredit;
	private String celebrityImageUrl;
	private boolean celebAvailFlag;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public int getCastID() { return castID; }
	public void setCastID(int castID) { this.castID = castID; }
	public String getRoleStartYear() { return roleStartYear; }
	public void setRoleStartYear(String roleStartYear) { this.roleStartYear = roleStartYear; }
	public String getRoleEndYear() { return roleEndYear; }
	public void setRoleEndYear(String roleEndYear) { this.roleEndYear = roleEndYear; }
	public List<CastImage> getCastImages() { return castImages; }
	/**
	 * Stores the caller's list itself, so later changes to that list show through getCastImages.
	 */
	public void setCastImages(List<CastImage> images) { this.castImages = images; }
	public void setCharacter(String character) { this.character = character; }
	public String getCharacter() { return character; }
	public String getCelebrityImageCredit() { return celebrityImageCredit; }
	public void setCelebrityImageCredit(String celebrityImageCredit) { this.celebrityImageCredit = celebrityImageCredit; }
	public String getCelebrityImageUrl() { return celebrityImageUrl; }
	public void setCelebrityImageUrl(String celebrityImageUrl) { this.celebrityImageUrl = celebrityImageUrl; }
	public int getExtCastID() { return extCastID; }
	public void setExtCastID(int extCastID) { this.extCastID = extCastID; }
	/**
	 * Uses the get prefix rather than is, so the property name a bean tool finds comes from this
	 * getter.
	 */
	public boolean getCelebAvailFlag() { return celebAvailFlag; }
	public void setCelebAvailFlag(boolean celebAvailFlag) { this.celebAvailFlag = celebAvailFlag; }
}
