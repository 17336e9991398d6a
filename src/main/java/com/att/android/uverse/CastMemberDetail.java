/*
 * Holds the full details of one cast member as a serializable bean behind ICastMember. Each scalar
 * field has a plain getter and setter pair, and the shows, Twitter accounts and Facebook pages are
 * held as lists. No setter validates or copies its input. equalsServerObject gives a separate
 * notion of sameness, based only on name and place of birth.
 */
package com.att.android.uverse;

import com.att.android.uverse.model.MRAShow;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class holds cast information for a specific cast member in details
 */
public class CastMemberDetail implements Serializable, ICastMember {

    /**
     * Fixed so that serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 4318888985265617551L;
    
    /**
     * These three lists are package-private and stay null until their setters are called.
     */
    ArrayList<MRAShow> shows;
    ArrayList<TwitterAccount> twitterAccounts;
    ArrayList<FacebookPage> facebookPages; 
    /**
     * Both IDs default to 0, so an unset ID reads the same as an ID of zero.
     */
    private int id=0; 
    private int extId=0;
    /**
     * Every string field starts as null, and its getter returns null until it is set.
     */
    private String name= null;
    private String gender=null;
    private String dateOfBirth= null;
    private String placeOfBirth=null;
    private String birthName=null;
    private String dateOfDeath=null;
    private String title= null;
    private String celebrityImageUrl= null;
    private String celebrityImageCredit= null;
    private String photoSwipeUrl=null;
    private String factSheet=null;
    
    @Override
    public void setCastID(int id)
    {
    	this.id = id;
    }
    @Override
    public int getCastID()
    {
    	return this.id;
    }
    
    @Override
    public void setExtCastID(int id)
    {
    	this.extId = id;
    }
    @Override
    public int getExtCastID()
    {
    	return this.extId;
    }
    
    @Override
	public void setName(String name) {
		this.name = name;
	}
    @Override
	public String getName() {
		return name;
	}
	
    @Override
	public void setGender(String gender) {
		this.gender = gender;
	}
    @Override
	public String getGender() {
		return gender;
	}
	
    @Override
	public void setDateOfBirth(String dob) {
		this.dateOfBirth = dob;
	}
    @Override
	public String getDateOfBirth() {
		return dateOfBirth;
	}
	
    @Override
	public void setPlaceOfBirth(String pob) {
		this.placeOfBirth = pob;
	}
    @Override
	public String getPlaceOfBirth() {
		return placeOfBirth;
	}
	
    @Override
	public void setBirthName(String birthName) {
		this.birthName = birthName;
	}
    @Override
	public String getBirthName() {
		return birthName;
	}
	
    @Override
	public void setDateOfDeath(String dod) {
		this.dateOfDeath = dod;
	}
    @Override
	public String getDateOfDeath() {
		return dateOfDeath;
	}
	
    @Override
	public void setTitle(String title) {
		this.title = title;
	}
    @Override
	public String getTitle() {
		return title;
	}
	
    @Override
	public void setCelebrityImageUrl(String url) {
		this.celebrityImageUrl = url;
	}
    @Override
	public String getCelebrityImageUrl() {
		return celebrityImageUrl;
	}
	
    @Override
	public void setCelebrityImageCredit(String credit) {
		this.celebrityImageCredit = credit;
	}
    @Override
	public String getCelebrityImageCredit() {
		return celebrityImageCredit;
	}
    
    @Override
    public void setPhotoSwipeURL(String url)
    {
    	this.photoSwipeUrl = url;
    }
    @Override
    public String getPhotoSwipeURL()
    {
    	return this.photoSwipeUrl;
    }
    
    @Override
    public void setFactSheet(String factSheet)
    {
    	this.factSheet = factSheet;
    }
    @Override
    public String getFactSheet()
    {
    	return this.factSheet;
    }
    @Override
	public void setTwitterAccounts(ArrayList<TwitterAccount> twitterAccounts)
    {
    	// Keeps the caller's list object itself, so later changes the caller makes to that list
    	// show up here. The shows and Facebook page setters do the same.
    	this.twitterAccounts = twitterAccounts;
    }
    
    @Override
	public ArrayList<TwitterAccount> getTwitterAccounts()
    {
    	return this.twitterAccounts;
    }

    @Override
	public void setFacebookPages(ArrayList<FacebookPage> facebookPages)
    {
    	this.facebookPages = facebookPages;
    }
    
    @Override
	public ArrayList<FacebookPage> getFacebookPages()
    {
    	return this.facebookPages;
    }
    
    @Override
	public void setShows(ArrayList<MRAShow> shows)
    {
    	this.shows = shows;
    }
    
    @Override
	public ArrayList<MRAShow> getShows()
    {
    	return this.shows;
    }
    
    /**
     * Returns false for anything that is not a CastMemberDetail, including null, since instanceof
     * fails on null. Otherwise only the name and the place of birth are compared with equals. IDs,
     * dates, images and lists are ignored. For example, two records both named the same and born
     * in the same place match even when their cast IDs are 12 and 40. The standard equals and
     * hashCode are not overridden, so collections still compare by identity.
     */
    public boolean equalsServerObject(Object obj) {

		// server objects match on name and place of birth
		if (!(obj instanceof CastMemberDetail))
			return false;
		CastMemberDetail castMemberDetail = (CastMemberDetail) obj;
		if ((this.getName().equals(castMemberDetail.getName())) && (this.getPlaceOfBirth().equals(castMemberDetail.getPlaceOfBirth()))){
			return true;
		}
		return false;
	}
    
}
