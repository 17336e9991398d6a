/*
 * Declares the contract for reading and filling a cast member. It has paired setters and getters
 * for two integer IDs, biographical strings, image and fact-sheet links, and lists of social pages
 * and shows. Callers can then work with members through this interface alone.
 */
package com.att.android.uverse;

import com.att.android.uverse.model.MRAShow;

import java.util.ArrayList;

public interface ICastMember {
	/**
	 * The cast ID and the external cast ID are separate values with separate accessors.
	 */
	void setCastID(int id);

	int getCastID();

	void setExtCastID(int id);

	int getExtCastID();

	void setName(String name);

	String getName();

	void setGender(String gender);

	String getGender();

	void setDateOfBirth(String dob);

	String getDateOfBirth();

	void setPlaceOfBirth(String pob);

	String getPlaceOfBirth();

	void setBirthName(String birthName);

	String getBirthName();

	void setDateOfDeath(String dod);

	String getDateOfDeath();

	void setTitle(String title);

	String getTitle();

	void setCelebrityImageUrl(String url);

	String getCelebrityImageUrl();

	void setCelebrityImageCredit(String credit);

	String getCelebrityImageCredit();

	void setPhotoSwipeURL(String url);

	String getPhotoSwipeURL();

	void setFactSheet(String factSheet);

	String getFactSheet();

	/**
	 * The list accessors take and return ArrayList rather than List.
	 */
	void setTwitterAccounts(ArrayList<TwitterAccount> twitterAccounts);

	ArrayList<TwitterAccount> getTwitterAccounts();

	void setFacebookPages(ArrayList<FacebookPage> facebookPages);

	ArrayList<FacebookPage> getFacebookPages();

	void setShows(ArrayList<MRAShow> shows);

	ArrayList<MRAShow> getShows();
}
