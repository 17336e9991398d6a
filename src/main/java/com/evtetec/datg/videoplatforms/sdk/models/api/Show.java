package com.evtetec.datg.videoplatforms.sdk.models.api;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A model to define the show as returned from the API
 */
@Root (name="show", strict = false)
public class Show implements Serializable {

	// strict = false lets the parser skip XML elements and attributes this class doesn't map.
	// Every field is optional, so any getter may return null.
	private static final long serialVersionUID = 1L;
	
	@Attribute(required = false)
	private String type;
	
	@Attribute(required = false)
	private String id;
	
	@Attribute(required = false)
	private String brand;
	
	@Attribute(required = false)
	private String tmsid;
	
	@Attribute(required = false)
	private String twitter;
	
	@Element(required = false)
	private String title;
	
	@Element(required = false)
	private String description;
	
	@Element(required = false)
	private String daypart;
	
	@Element(required = false)
	private Thumbnails thumbnails;
	
	@Element(required = false)
	private String tunein;
	
	@Element(required = false)
	private Fullepisodes fullepisodes;
	
	@Element(required = false)
	private Clips clips;
	
	@Element(required = false)
	private String genre;
	
	@Element(required = false)
	private Categories categories;
	
	// Holds the single "category" element. The "categories" element is parsed separately into its
	// own field, and nothing here keeps the two in step.
	@Element(required = false)
	private String category;
	
	// Bound to the XML element "prefix", not "showPrefix", so renaming the field leaves the
	// binding intact.
	@Element(required = false, name="prefix")
	private String showPrefix; 
	
	@Element(required = false)
	private TrackCode trackcode;

	public Categories getCategories() {
		return categories;
	}

	public void setCategories(Categories categories) {
		this.categories = categories;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the brand
	 */
	public String getBrand() {
		return brand;
	}

	/**
	 * @param brand the brand to set
	 */
	public void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * @return the tmsid
	 */
	public String getTmsid() {
		return tmsid;
	}

	/**
	 * @param tmsid the tmsid to set
	 */
	public void setTmsid(String tmsid) {
		this.tmsid = tmsid;
	}

	/**
	 * @return the twitter
	 */
	public String getTwitter() {
		return twitter;
	}

	/**
	 * @param twitter the twitter to set
	 */
	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the daypart
	 */
	public String getDaypart() {
		// "primetime" is reported as "evening"
		if(daypart != null && (daypart.trim().equalsIgnoreCase("primetime"))) {
			// The match ignores case and surrounding whitespace, so " PrimeTime " also becomes
			// "evening". The field itself keeps the raw value.
			return "evening";
		}
		// Any other value, including null and padded text, comes back untrimmed.
		return daypart;
	}

	/**
	 * @param daypart the daypart to set
	 */
	public void setDaypart(String daypart) {
		// Stores the raw value. The primetime mapping happens only on read.
		this.daypart = daypart;
	}

	/**
	 * @return the thumbnails
	 */
	public Thumbnails getThumbnails() {
		return thumbnails;
	}

	/**
	 * @param thumbnails the thumbnails to set
	 */
	public void setThumbnails(Thumbnails thumbnails) {
		this.thumbnails = thumbnails;
	}

	/**
	 * @return the tunein
	 */
	public String getTunein() {
		return tunein;
	}

	/**
	 * @param tunein the tunein to set
	 */
	public void setTunein(String tunein) {
		this.tunein = tunein;
	}

	/**
	 * @return the fullepisodes
	 */
	public Fullepisodes getFullepisodes() {
		return fullepisodes;
	}

	/**
	 * @param fullepisodes the fullepisodes to set
	 */
	public void setFullepisodes(Fullepisodes fullepisodes) {
		this.fullepisodes = fullepisodes;
	}

	/**
	 * @return the clips
	 */
	public Clips getClips() {
		return clips;
	}

	/**
	 * @param clips the clips to set
	 */
	public void setClips(Clips clips) {
		this.clips = clips;
	}
	
	/**
	 * @return the genre
	 */
	public String getGenre() {
		return genre;
	}

	/**
	 * @param genre the genre to set
	 */
	public void setGenre(String genre) {
		this.genre = genre;
	}

	/**
	 * @return the showPrefix
	 */
	public String getShowPrefix() {
		return showPrefix;
	}

	/**
	 * @param showPrefix the showPrefix to set
	 */
	public void setShowPrefix(String showPrefix) {
		this.showPrefix = showPrefix;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public TrackCode getTrackcode() {
		return trackcode;
	}

	public void setTrackcode(TrackCode trackcode) {
		this.trackcode = trackcode;
	}
	
}
