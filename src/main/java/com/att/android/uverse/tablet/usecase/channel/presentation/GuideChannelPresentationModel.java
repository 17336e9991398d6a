/*
 * Holds the immutable per-cell values shared by both guide channel kinds, along with the generic
 * builder that their concrete builders extend. A subclass builder collects values through chained
 * setters. Its build method then passes them to the matching subclass constructor, which forwards
 * the common ones here. Presenters read the values through the getters and call accept with a
 * visitor to reach the overload for the concrete kind without casting.
 */
package com.att.android.uverse.tablet.usecase.channel.presentation;

import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreUseCaseArgs;

/**
 * Presentation model for a channel cell in the guide, describing it's needed view properties.
 */
public abstract class GuideChannelPresentationModel {
	
	private final int channelId;
	private final int sectionId;
	private final String channelText;
    private final String channelCallSign;
    private final int channelLogoID;
    private final String tunerPosition;
    private final int extLiveChannelID;
    private final boolean isAvailable;
    private final Integer sortOrder;
    private final GetChannelsToExploreUseCaseArgs getChannelsToExploreUseCaseArgs;

    /**
     * Assigns each argument to its field exactly once. The int sort order is autoboxed into the
     * Integer field, so through this constructor getSortOrder never returns null. References such
     * as the call sign or the explore args are stored as passed, null included.
     */
    public GuideChannelPresentationModel(boolean aIsAvailable, String aChannelCallSign, int aChannelLogoID, String aTunerPosition, int aExtLiveChannelID, int aSectionId, int aSortOrder, 
    		int aChannelId, String aChannelText, GetChannelsToExploreUseCaseArgs aGetChannelsToExploreUseCaseArgs) {
    	channelCallSign = aChannelCallSign;
		channelLogoID = aChannelLogoID;
		tunerPosition = aTunerPosition;
		extLiveChannelID = aExtLiveChannelID;
		isAvailable = aIsAvailable;
		sectionId = aSectionId;
		sortOrder = aSortOrder;
		channelId = aChannelId;
		channelText = aChannelText;
		getChannelsToExploreUseCaseArgs = aGetChannelsToExploreUseCaseArgs;
	}

    public String getTunerPosition() {
		return tunerPosition;
	}
    
    public int getExtLiveChannelID() {
		return extLiveChannelID;
	}
    
    public boolean isAvailable() {
		return isAvailable;
	}
    
    public String getChannelCallSign() {
		return channelCallSign;
	}
    
    public int getChannelLogoID() {
		return channelLogoID;
	}
    
    public int getSectionId() {
		return sectionId;
	}
    
    public Integer getSortOrder() {
		return sortOrder;
	}
    
    public int getChannelId() {
		return channelId;
	}
    
    public String getChannelText() {
		return channelText;
	}
    
    public GetChannelsToExploreUseCaseArgs getGetChannelsToExploreUseCaseArgs() {
		return getChannelsToExploreUseCaseArgs;
	}

    /**
     * Allows the presentation model to propagate it's type to the presenter.
     */
	public abstract <O> O accept(GuideChannelPresentationModelVisitor<O> visitor);
	
	/**
	 * Self-typed builder: B is the concrete builder and PM is the model it builds, so each
	 * inherited setter returns B and can be chained with subclass-only setters in any order. Unset
	 * fields keep Java defaults (false, 0, null), so a model built without any setter calls has
	 * empty values rather than failing.
	 */
	public abstract static class GuideChannelPresentationModelBuilder<B extends GuideChannelPresentationModelBuilder<B, PM>, PM> {
		protected boolean isAvailable;
		protected String channelCallSign;
		protected int logoId;
		protected String tunerPosition;
		protected int extLiveChannelID;
		protected int sectionId;
		protected int sortOrder;
		protected int channelId;
		protected String channelText;
		protected GetChannelsToExploreUseCaseArgs getChannelsToExploreUseCaseArgs;
		
		/**
		 * This constructor is package-private, so only builders declared in this package can
		 * extend this one.
		 */
		GuideChannelPresentationModelBuilder() {}
		
		public B setIsAvailable(boolean aIsAvailable) {
			isAvailable = aIsAvailable;
			return returnThis();
		}
		
		public B setCallSign(String aCallSign) {
			channelCallSign = aCallSign;
			return returnThis();
		}
		
		/**
		 * The value is stored in logoId, which the subclass build methods pass as the model's
		 * channel logo ID.
		 */
		public B setLogoId(int aLogoId) {
			logoId = aLogoId;
			return returnThis();
		}
		
		public B setTunerPosition(String aTunerPosition) {
			tunerPosition = aTunerPosition;
			return returnThis();
		}
		
		public B setExtLiveChannelId(int aExtLiveChannelId) {
			extLiveChannelID = aExtLiveChannelId;
			return returnThis();
		}
		
		public B setSectionId(int aSectionId) {
			sectionId = aSectionId;
			return returnThis();
		}
		
		public B setSortOrder(int aSortOrder) {
			sortOrder = aSortOrder;
			return returnThis();
		}
		
		public B setChannelId(int aChannelId) {
			channelId = aChannelId;
			return returnThis();
		}
		
		public B setChannelText(String aChannelText) {
			channelText = aChannelText;
			return returnThis();
		}
		
		public B setGetChannelsToExploreUseCaseArgs(GetChannelsToExploreUseCaseArgs aGetChannelsToExploreUseCaseArgs) {
			getChannelsToExploreUseCaseArgs = aGetChannelsToExploreUseCaseArgs;
			return returnThis();
		}
		
		/**
		 * Each subclass returns this, typed as B, which lets the setters above return the concrete
		 * builder without an unchecked cast.
		 */
		protected abstract B returnThis();
		
		protected abstract PM build();
	}
}
