package com.att.android.uverse.tablet.util;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse.model.FlatModelFavoriteableChannelConverter;
import com.att.android.uverse.tablet.FavoritesCacheProvider;
import com.google.inject.Inject;
import com.google.inject.Provider;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class manages what types of channels pass through a filter.  getFilteredChannels
 * returns the filtered list for a given master channel list, and willIncludeChannel
 * tests whether a single channel will be contained within that list.
 */
public class ChannelFilter implements Serializable {

	/**
	 * Static field, so it must be filled by static injection before any instance is deserialized.
	 */
	@Inject private static Provider<ChannelFilter> serializationProvider;
	private boolean filterForOutOfHome;
	private boolean filterForHD;
	private boolean filterForLive;
	private boolean filterForFavorites;
	/**
	 * Transient collaborators are not serialized. readResolve exists so a deserialized filter
	 * never ends up with these fields null.
	 */
	private transient FavoritesCacheProvider favoritesCacheProvider;
	/**
	 * Injected by field, so it is set only on instances built by the injector. willIncludeChannel
	 * needs it whenever favorites filtering is on.
	 */
	@Inject private transient FlatModelFavoriteableChannelConverter flatModelFavoriteableChannelConverter;
	private transient CustomFilter customFilter;

	/**
	 * Deserialization returns whatever the provider supplies. The flag values that were read from
	 * the stream are not carried over.
	 */
	private Object readResolve() throws ObjectStreamException {
		return serializationProvider.get();
	}

	@Inject
	public ChannelFilter(FavoritesCacheProvider favoritesCacheProvider) {
		this.favoritesCacheProvider = favoritesCacheProvider;
	}

	/**
	 * Clears every flag and the custom filter. Afterwards isActive() is false and every channel
	 * passes.
	 */
	public void reset(){
		filterForOutOfHome = false;
		filterForLive = false;
		filterForFavorites = false;
		filterForHD = false;
		customFilter = null;
	}

	/** Set flag for whether channel list will be filtered to only HD channels.
	 * @param hd
	 */
	public void setFilterForHD(boolean hd) {
		filterForHD = hd;
	}

	/** Set flag for whether channel list will be filtered to only favorite channels.
	 * @param filterForFavorites
	 */
	public void setFilterForFavorites(boolean filterForFavorites) {
		this.filterForFavorites = filterForFavorites;
	}
	
	/** Set flag for whether channel list will be filtered to only channels that
	 *  are currently live.
	 * @param live
	 */
	public void setFilterForLive(boolean live) {
		filterForLive = live;
	}

	public boolean isActive() {
		// A custom filter counts as active whenever it is set, even if it would pass every
		// channel.
		return filterForFavorites || filterForHD || filterForLive || filterForOutOfHome || customFilter != null;
	}

	public interface CustomFilter {
		public boolean willShow(BaseChannel channel);
	}

	/** Call this method to obtain the list of channels that have passed through 
	 *  the specified channel filters.
	 * @param channelList
	 * @return the filtered channels
	 */
	public ArrayList<BaseChannel> getFilteredChannels(List<BaseChannel> channelList) {
		// Builds a new list in input order and leaves the input unchanged. An empty input gives an
		// empty list.
		ArrayList<BaseChannel> filteredChannelList = new ArrayList<BaseChannel>();
		for (BaseChannel c : channelList) {
			if (willIncludeChannel(c)) {
				filteredChannelList.add(c);
			}
		}
		return filteredChannelList;
	}

	/** Call this method to determine if a single specified channel
	 *  will be included in the filtered channel list currently
	 *  controlled by this class. 
	 * @param channel  - single BaseChannel object
	 * @return whether the channel passes all active filters
	 */
	public boolean willIncludeChannel(BaseChannel channel) {
		// The checks run in this order and stop at the first one that fails. The favorites check
		// is the only one that uses the converter and the cache.
		if (filterForFavorites) {
			if (!favoritesCacheProvider.isFavoriteChannel(flatModelFavoriteableChannelConverter.convertChannel(channel))) {
				return false;
			}
		}

		if (filterForHD) {
			if (!channel.isHd()) {
				return false;
			}
		}

		if (filterForLive) {
			if (!channel.isLive()) {
				return false;
			}
		}

		// The out-of-home check drops channels that are marked as in-home only.
		if (filterForOutOfHome) {
			if (channel.inHomeOnly()) {
				return false;
			}
		}

		// The custom filter runs last, so it only sees channels that passed every flag check.
		if (customFilter != null) {
			if (!customFilter.willShow(channel)) {
				return false;
			}
		}

		return true;
	}
	
}
