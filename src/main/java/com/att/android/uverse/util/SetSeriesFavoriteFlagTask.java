/*
 * Background task that adds or removes a series favorite, first through the web service and then
 * in the local data manager. params[0] chooses between adding and removing.
 */
package com.att.android.uverse.util;

import android.app.Activity;

import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.mra.MRAWebServiceInterface;

public abstract class SetSeriesFavoriteFlagTask extends MRAAsyncTask <Boolean, Void, Void> {
	
	private ActivityUtils activityUtils;
	private long seriesId;
	private String title;

	public SetSeriesFavoriteFlagTask(Activity owner, long seriesId, String title) {
		super(owner);
		this.activityUtils = ActivityUtils.get(owner);
		this.seriesId = seriesId;
		this.title = title;
	}

	@Override
	public Void tryInBackground(Boolean... params) throws Exception {
		// Unboxing needs a non-null Boolean in the first slot; a null there throws before any call
		// is made.
		boolean isFavorite = params[0];
		MRAWebServiceInterface webService = activityUtils.getWebService();
		DataManagerInterface dataManager = activityUtils.getDataManager();
		if (isFavorite) {
			webService.addFavoriteSeries(seriesId);
			// The remote call runs first, so if it throws, the local store is left unchanged.
			dataManager.addFavoriteShow(title, seriesId);
		} else {
			webService.removeFavoriteSeries(seriesId);
			// Local removal goes by title, while the remote removal goes by series id.
			dataManager.deleteFavoriteShow(title);
		}
		return null;
	}
}
