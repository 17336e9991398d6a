/*
 * Holds the cast member data a presenter shows: ids, name, biography strings, social accounts,
 * shows and a favorite-state request model. Instances come from the nested builder, whose setters
 * collect values in any order and whose build passes them all to the package-private constructor
 * in one positional call. After construction every field except the favorite request can still be
 * changed through the model's own setters, and the getters return the stored lists themselves, not
 * copies.
 */
package com.att.android.uverse.tablet.usecase.cast_explore.presentation;

import com.att.android.uverse.FacebookPage;
import com.att.android.uverse.TwitterAccount;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCaseRequestModel;

import java.util.ArrayList;

public class CastPresentationModel {
    private int id;
    /**
     * A second id, separate from id, which the use case fills from the detail's external cast id.
     */
    private int extId;
    private String name;
    private String gender;
    private String dateOfBirth;
    private String placeOfBirth;
    private String birthName;
    private String dateOfDeath;
    private String celebrityImageUrl;
    private String celebrityImageCredit;
    private String photoSwipeUrl;
    private String factSheet;
	private String title;
	/**
	 * Set only through the builder; the model has a getter but no setter for it.
	 */
	private GetFavoriteStateUseCaseRequestModel getFavoriteStateUseCaseRequestModel;

	/**
	 * The three lists are kept as the references passed in, so later changes to those lists by
	 * their owner show through the getters.
	 */
	private ArrayList<TwitterAccount> twitterAccounts;
    private ArrayList<FacebookPage> facebookPages;
    private ArrayList<MRAShow> shows;

	/**
	 * Package-private, so code outside this package must use the builder. The argument order,
	 * title and favorite request first, differs from the field order; build must match it exactly,
	 * and because most parameters are Strings a swapped pair would compile and quietly mix fields.
	 */
	CastPresentationModel(
	    String title,
	    GetFavoriteStateUseCaseRequestModel getFavoriteStateUseCaseRequestModel,
	    int id,
	    int extId,
	    String name,
	    String gender,
	    String dateOfBirth,
	    String placeOfBirth,
	    String birthName,
	    String dateOfDeath,
	    String celebrityImageUrl,
	    String celebrityImageCredit,
	    String photoSwipeUrl,
	    String factSheet,
	    ArrayList<TwitterAccount> twitterAccounts,
	    ArrayList<FacebookPage> facebookPages,
	    ArrayList<MRAShow> shows
	) {
		// Parameters are assigned by name, so their order here does not matter; only the argument
		// order in build has to match the signature.
		this.id = id;
		this.extId = extId;
		this.name = name;
		this.gender = gender;
		this.dateOfBirth = dateOfBirth;
		this.placeOfBirth = placeOfBirth;
		this.birthName = birthName;
		this.dateOfDeath = dateOfDeath;
		this.celebrityImageUrl = celebrityImageUrl;
		this.celebrityImageCredit = celebrityImageCredit;
		this.photoSwipeUrl = photoSwipeUrl;
		this.factSheet = factSheet;
		this.getFavoriteStateUseCaseRequestModel = getFavoriteStateUseCaseRequestModel;

		this.twitterAccounts = twitterAccounts;
		this.facebookPages = facebookPages;
		this.shows = shows;
		this.title = title;
	}

	/**
	 * The model's setter names differ from the builder's: setCastID here matches setId there, and
	 * setExtCastID matches setExtId.
	 */
	public void setCastID(int id) {
        this.id = id;
    }

    public int getCastID() {
        return id;
    }

    public void setExtCastID(int extId) {
        this.extId = extId;
    }

    public int getExtCastID() {
        return extId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setBirthName(String birthName) {
        this.birthName = birthName;
    }

    public String getBirthName() {
        return birthName;
    }

    public void setDateOfDeath(String dateOfDeath) {
        this.dateOfDeath = dateOfDeath;
    }

    public String getDateOfDeath() {
        return dateOfDeath;
    }

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setCelebrityImageUrl(String celebrityImageUrl) {
        this.celebrityImageUrl = celebrityImageUrl;
    }

    public String getCelebrityImageUrl() {
        return celebrityImageUrl;
    }

    public void setCelebrityImageCredit(String celebrityImageCredit) {
        this.celebrityImageCredit = celebrityImageCredit;
    }
    
    public String getCelebrityImageCredit() {
        return celebrityImageCredit;
    }

    /**
     * Named with URL in capitals, unlike the builder's setPhotoSwipeUrl.
     */
    public void setPhotoSwipeURL(String photoSwipeUrl) {
        this.photoSwipeUrl = photoSwipeUrl;
    }

    public String getPhotoSwipeURL() {
        return photoSwipeUrl;
    }

	public void setFactSheet(String factSheet) {
		this.factSheet = factSheet;
	}

	public String getFactSheet() {
		return factSheet;
	}

	public void setTwitterAccounts(ArrayList<TwitterAccount> twitterAccounts) {
		this.twitterAccounts = twitterAccounts;
	}

	public ArrayList<TwitterAccount> getTwitterAccounts() {
		return twitterAccounts;
	}

	public void setFacebookPages(ArrayList<FacebookPage> facebookPages) {
		this.facebookPages = facebookPages;
	}

	public ArrayList<FacebookPage> getFacebookPages() {
		return facebookPages;
	}

	public void setShows(ArrayList<MRAShow> shows) {
		this.shows = shows;
	}

	public ArrayList<MRAShow> getShows() {
		return shows;
	}

	/**
	 * Returns null when the builder was never given a request.
	 */
	public GetFavoriteStateUseCaseRequestModel getGetFavoriteStateUseCaseRequestModel() {
		return getFavoriteStateUseCaseRequestModel;
	}

	/**
	 * Collects values through chained setters that each return this builder. Any value never set
	 * stays at its Java default, 0 for the ids and null for the strings, lists and favorite
	 * request, and reaches the model that way.
	 */
	public static class CastPresentationModelBuilder {
		private int id;
		private int extId;
		private String name;
		private String gender;
		private String dateOfBirth;
		private String placeOfBirth;
		private String birthName;
		private String dateOfDeath;
		private String celebrityImageUrl;
		private String celebrityImageCredit;
		private String photoSwipeUrl;
		private String factSheet;
		private String title;
		/**
		 * These three list fields have package access, unlike the private fields around them, so
		 * same-package code can set them without the setters.
		 */
		ArrayList<TwitterAccount> twitterAccounts;
		ArrayList<FacebookPage> facebookPages;
		ArrayList<MRAShow> shows;
		private GetFavoriteStateUseCaseRequestModel getFavoriteStateUseCaseRequestModel;

		/**
		 * Each setter overwrites any earlier value, so calling one twice keeps the last.
		 */
		public CastPresentationModelBuilder setId(int id) {
			this.id = id;
			return this;
		}

		public CastPresentationModelBuilder setTitle(String title) {
			this.title = title;
			return this;
		}



		public CastPresentationModelBuilder setExtId(int extId) {
			this.extId = extId;
			return this;
		}

		public CastPresentationModelBuilder setName(String name) {
			this.name = name;
			return this;
		}

		public CastPresentationModelBuilder setGender(String gender) {
			this.gender = gender;
			return this;
		}

		public CastPresentationModelBuilder setDateOfBirth(String dateOfBirth) {
			this.dateOfBirth = dateOfBirth;
			return this;
		}

		public CastPresentationModelBuilder setPlaceOfBirth(String placeOfBirth) {
			this.placeOfBirth = placeOfBirth;
			return this;
		}

		public CastPresentationModelBuilder setBirthName(String birthName) {
			this.birthName = birthName;
			return this;
		}

		public CastPresentationModelBuilder setCelebrityImageUrl(String celebrityImageUrl) {
			this.celebrityImageUrl = celebrityImageUrl;
			return this;
		}

		public CastPresentationModelBuilder setDateOfDeath(String dateOfDeath) {
			this.dateOfDeath = dateOfDeath;
			return this;
		}

		public CastPresentationModelBuilder setCelebrityImageCredit(String celebrityImageCredit) {
			this.celebrityImageCredit = celebrityImageCredit;
			return this;
		}

		public CastPresentationModelBuilder setPhotoSwipeUrl(String photoSwipeUrl) {
			this.photoSwipeUrl = photoSwipeUrl;
			return this;
		}

		public CastPresentationModelBuilder setFactSheet(String factSheet) {
			this.factSheet = factSheet;
			return this;
		}

		/**
		 * Stores the list reference given, not a copy.
		 */
		public CastPresentationModelBuilder setTwitterAccounts(ArrayList<TwitterAccount> twitterAccounts) {
			this.twitterAccounts = twitterAccounts;
			return this;
		}


		public CastPresentationModelBuilder setFacebookPages(ArrayList<FacebookPage> facebookPages) {
			this.facebookPages = facebookPages;
			return this;
		}


		public CastPresentationModelBuilder setShows(ArrayList<MRAShow> shows) {
			this.shows = shows;
			return this;
		}

		public CastPresentationModelBuilder setGetFavoriteStateUseCaseRequestModel(GetFavoriteStateUseCaseRequestModel getFavoriteStateUseCaseRequestModel) {
			this.getFavoriteStateUseCaseRequestModel = getFavoriteStateUseCaseRequestModel;
			return this;
		}

		/**
		 * Each call builds a new model from the current values, so one builder can yield several
		 * models, and those models share the same list objects.
		 */
		public CastPresentationModel build() {
			return new CastPresentationModel(
			    title,
			    getFavoriteStateUseCaseRequestModel,
			    id,
			    extId,
			    name,
			    gender,
			    dateOfBirth,
			    placeOfBirth,
			    birthName,
			    dateOfDeath,
			    celebrityImageUrl,
			    celebrityImageCredit,
			    photoSwipeUrl,
			    factSheet,
			    twitterAccounts,
			    facebookPages,
			    shows
			);
		}
	}
}
