/*
 * Declares a cast member of a show as paired getters and setters for name, title, character, role
 * start and end years (held as strings), a list of CastImage, celebrity image URL and credit, two
 * int ids and a boolean availability flag.
 */
package com.att.android.uverse;

import java.util.List;

public interface ShowCastMember {

	public abstract String getName();

	public abstract void setName(String name);

	public abstract String getTitle();

	public abstract void setTitle(String title);

	public abstract int getCastID();

	public abstract void setCastID(int castID);

	public abstract String getRoleStartYear();

	public abstract void setRoleStartYear(String roleStartYear);

	public abstract String getRoleEndYear();

	public abstract void setRoleEndYear(String roleEndYear);

	/**
	 * The interface leaves it to each implementation whether this returns its own list or a copy.
	 */
	public abstract List<CastImage> getCastImages();

	public abstract void setCastImages(List<CastImage> images);

	public abstract void setCharacter(String character);

	public abstract String getCharacter();

	public abstract String getCelebrityImageCredit();

	public abstract void setCelebrityImageCredit(String celebrityImageCredit);

	public abstract String getCelebrityImageUrl();

	public abstract void setCelebrityImageUrl(String celebrityImageUrl);

	public abstract int getExtCastID();

	public abstract void setExtCastID(int extCastID);

	public abstract boolean getCelebAvailFlag();

	public abstract void setCelebAvailFlag(boolean celebAvailFlag);

}
