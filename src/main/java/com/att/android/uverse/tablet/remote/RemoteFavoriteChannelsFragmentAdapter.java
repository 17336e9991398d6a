/*
 * Renders favorite channels as list rows that show the tuner position, call sign and logo, with a
 * checkbox on each row for edit mode. Each row's FavoriteChannel is stored as the row view's tag.
 * The checkbox click listener reads that tag back and adds or removes the channel in the caller's
 * SparseArray, keyed by tuner position. getView looks up the BaseChannel for each favorite through
 * the channel manager to get its logo, and falls back to a placeholder image. onEditModeChanged
 * changes the mode and rebinds the visible rows, so checkbox visibility and checked state follow
 * it.
 */
package com.att.android.uverse.tablet.remote;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.R;
import com.att.android.uverse.model.favorite.FavoriteChannel;
import com.att.android.uverse.model.favorite.FavoriteLinearChannelData;
import com.att.android.uverse.model.favorite.FavoriteNonLinearChannelData;
import com.att.android.uverse.model.favorite.FavoriteableChannelVisitor;
import com.att.android.uverse.model.favorite.FavoriteableLinearChannel;
import com.att.android.uverse.model.favorite.FavoriteableNonLinearChannel;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.ChannelsManagerInitializationException;
import com.att.android.uverse.tablet.mra.ChannelLogoFetcher;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.google.inject.Inject;

import java.util.List;

import roboguice.RoboGuice;

public class RemoteFavoriteChannelsFragmentAdapter extends ArrayAdapter<FavoriteChannel>
{

	@Inject
	private ChannelsManager _channelsManager;
	/**
	 * reference to image fetcher
	 */
	@Inject
	private ImageViewLoader imageViewLoader;
	private LayoutInflater inflater;
	/**
	 * This is the same array object the caller passed in, so selections made here are seen by the
	 * caller. Its keys are tuner positions, not list positions, and it may be null.
	 */
	SparseArray<FavoriteChannel> favoriteChannelsEditModeCheckedItems;
	private boolean isEditMode = false;
	
	public RemoteFavoriteChannelsFragmentAdapter(Context context, int resource, List<FavoriteChannel> objects, SparseArray<FavoriteChannel> favoriteChannelsEditModeCheckedItems, boolean isEditMode)  
	{
		super(context, resource, objects);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isEditMode = isEditMode;
		this.favoriteChannelsEditModeCheckedItems = favoriteChannelsEditModeCheckedItems;
		
		// Fills the @Inject fields after the others are assigned; until this line the channel
		// manager and image loader are null.
		RoboGuice.getInjector(context).injectMembers(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// Inflates only when there is no recycled row. A recycled row keeps its old text,
			// image and checkbox state, so everything below is set again on each call. The
			// subtitle joins tuner position and call sign with a space, so 1205 and ABC give "1205
			// ABC".
			convertView = inflater.inflate(R.layout.remote_details_favorites_item, parent, false);
		}

		FavoriteChannel favoriteChannel = getItem(position);
		
		// Set tuner position and channel call sign
		((TextView) convertView.findViewById(R.id.remote_favorite_channels_fragment_item_subtitle)).setText(favoriteChannel.getTunerPosition() + " "
				+ favoriteChannel.getCallSign());

		// Set channel image
		ImageView channelImageContainer = (ImageView) convertView.findViewById(R.id.remote_favorite_channels_fragment_item_image);
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.remote_favorite_channels_checkbox);
		
		// The listener does not capture this row's channel. It reads the channel from the parent's
		// tag when clicked, so it stays correct when the row is recycled.
		checkBox.setOnClickListener(favoriteChannelCheckBoxOnClickListener());
		
		//Loads the channel logo
		BaseChannel channel = getChannelByFavoriteChannelId(favoriteChannel);
		// The channel is null when the lookup throws. The placeholder is then set directly, so a
		// recycled row does not keep another channel's logo.
		if (channel != null)
		{
			imageViewLoader
			.load(ChannelLogoFetcher.getChannelImageURL(channel.getChannelLogoID()))
			.placeholder(R.drawable.channel_placeholder)
			.into(channelImageContainer);
		}
		else
		{
			channelImageContainer.setImageResource(R.drawable.channel_placeholder);
		}
		
		checkBox.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
		checkBox.setChecked(restoreCheckedState(favoriteChannel.getTunerPosition()));
		// Stops the checkbox from taking focus, which in a ListView row would keep the row from
		// getting item clicks.
		checkBox.setFocusable(false);
		
		// The click listener reads this tag from the checkbox's direct parent, so the checkbox
		// must sit directly inside the row root.
		convertView.setTag(favoriteChannel);
		
		return convertView;
	}
	
	/**
	 * The visitor picks the lookup by the favorite's concrete type. Both linear types look up the
	 * id as a channel id, and both non-linear types as an external live channel id. Each branch
	 * logs and returns null if the manager throws its initialization exception.
	 */
	private BaseChannel getChannelByFavoriteChannelId(final FavoriteChannel favoriteChannel) 
	{
		BaseChannel byFavoriteChannelId = favoriteChannel.accept(new FavoriteableChannelVisitor<BaseChannel>() {
			@Override public BaseChannel visit(FavoriteLinearChannelData linearChannel) {
				try {
					return _channelsManager.getChannelByChannelId(favoriteChannel.getId());
				} catch (ChannelsManagerInitializationException e) {
					ExceptionLogger.logException(e);
					return null;}
			}

			@Override public BaseChannel visit(FavoriteNonLinearChannelData nonLinearChannel) {
				try {
					return _channelsManager.getNonLinearChannelByExtLiveChannelId(favoriteChannel.getId());
				} catch (ChannelsManagerInitializationException e) {
					ExceptionLogger.logException(e);
					return null; }
			}

			@Override public BaseChannel visit(FavoriteableLinearChannel linearChannel) {
				try {
					return _channelsManager.getChannelByChannelId(favoriteChannel.getId());
				} catch (ChannelsManagerInitializationException e) {
					ExceptionLogger.logException(e);
					return null; }
			}

			@Override public BaseChannel visit(FavoriteableNonLinearChannel nonLinearChannel) {
				try {
					return _channelsManager.getNonLinearChannelByExtLiveChannelId(favoriteChannel.getId());
				} catch (ChannelsManagerInitializationException e) {
					ExceptionLogger.logException(e);
					return null; }
			}
		});
		

		return byFavoriteChannelId;
		
	}

	/**
	 * The argument is a tuner position, the key used in the shared array. For example, if key 1205
	 * is stored, the 1205 row shows as checked only while edit mode is on.
	 */
	private boolean restoreCheckedState(int position)
	{
		if (favoriteChannelsEditModeCheckedItems != null && isEditMode && favoriteChannelsEditModeCheckedItems.get(position) != null)
		{
			return true;
		}
		
		return false;
	}
	
	private View.OnClickListener favoriteChannelCheckBoxOnClickListener()
	{
		return new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if (isEditMode)
				{
					FavoriteChannel favoriteChannel = (FavoriteChannel) ((View) v.getParent()).getTag();
					boolean isSelected = ((CheckBox) v).isChecked();
					
					if (isSelected)
					{
						// Putting a value under a key that is already present replaces the entry,
						// so checking the box again adds no duplicate. Removing a key that is
						// absent does nothing.
						favoriteChannelsEditModeCheckedItems.put(favoriteChannel.getTunerPosition(), favoriteChannel);
					}
					else
					{
						favoriteChannelsEditModeCheckedItems.remove(favoriteChannel.getTunerPosition());
					}

				}
				
			}
		};
		
	}

	/**
	 * Leaving edit mode hides the checkboxes but keeps the shared array, so earlier selections
	 * show as checked again when edit mode returns.
	 */
	public void onEditModeChanged(boolean isEditMode)
	{
		this.isEditMode = isEditMode;
		notifyDataSetChanged();
	}

}
