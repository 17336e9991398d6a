/*
 * Holds one cast or crew member that Gson deserializes from a show's JSON, exposed through the
 * EnhancedVODShowCastMember interface. String fields default to empty strings and the image list
 * to an empty list when their keys are absent. The celebrity image has no default and stays null.
 * Equality and hashing use only castId.
 */
package com.att.android.uverse.mra.json;

import com.att.android.uverse.mra.json.showdata.CelebrityImageJson;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedData;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class CastCrewJson implements EnhancedVODShowExtendedData.EnhancedVODShowCastMember {

	@SerializedName("CastID")
	private int castId;

	@SerializedName("Name")
	private String name = "";

	@SerializedName("Title")
	private String title = "";

	@SerializedName("Character")
	private String character = "";

	@SerializedName("RoleStartYear")
	private int roleStartYear;

	@SerializedName("RoleEndYear")
	private int roleEndYear;

	@SerializedName("CelebrityImage")
	private CelebrityImageJson celebrityImage;

	@SerializedName("CastImages")
	private List<ImageJson> castImages = Collections.emptyList();

	@SerializedName("CelebAvailFlag")
	private int celebAvailFlag;

	@Override
	public int getCastId() {
		return castId;
	}

	@Override
	public EnhancedVODShowExtendedData.EnhancedVODShowCastMember.CelebrityImage getCelebrityImage() {
		return celebrityImage;
	}

	/**
	 * Returns a list of {@link ImageJson} that contains the different sizes of cast images
	 * 
	 * @return list of images
	 */
	@Override
	public List<? extends EnhancedVODShowExtendedData.EnhancedVODShowCastMember.CastImage> getCastImages() {
		return castImages;
	}
	
	@Override
	public int getCastAvailableFlag() {
		return celebAvailFlag;
	}
	
	@Override
	public String getCharacter() {
		return character;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getRoleTitle() {
		return title;
	}

	@Override
	public long getRoleStartYear() {
		// The int year is widened to the long the interface requires; the same holds for the end
		// year below.
		return roleStartYear;
	}

	@Override
	public long getRoleEndYear() {
		return roleEndYear;
	}

	@Override
	public boolean equals(Object obj) {
		// Only castId is compared, so two entries with the same CastID but different names or
		// roles are equal, and a HashSet keeps just the first one added.
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;

		CastCrewJson that = (CastCrewJson) obj;

		if (castId != that.castId) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same single field as equals, so equal entries always share a hash code.
		return castId;
	}
}
