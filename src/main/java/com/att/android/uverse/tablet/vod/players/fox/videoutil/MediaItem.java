/*
 * Holds one video's metadata and lets it cross Android component boundaries as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the private Parcel constructor reads them
 * back in that same order. Adding or moving a field therefore means changing both together.
 * CREATOR is the hook Android uses to rebuild instances from a Parcel.
 */
package com.att.android.uverse.tablet.vod.players.fox.videoutil;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaItem implements Parcelable {
	public String guid;
	public String network;
	public String showName;
	public String name;
	public int season;
	public int episode;
	public String showcode;
	public String freewheelId;
	public boolean isLive;

	public MediaItem() {

	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(guid);
		dest.writeString(network);
		dest.writeString(showName);
		dest.writeString(name);
		dest.writeInt(season);
		dest.writeInt(episode);
		dest.writeString(showcode);
		dest.writeString(freewheelId);
		// The flag travels as the text "true" or "false". Boolean.parseBoolean turns it back, and
		// any other text reads as false.
		dest.writeString(Boolean.toString(isLive));
	}
	public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {
		public MediaItem createFromParcel(Parcel in) {
			return new MediaItem(in);
		}

		public MediaItem[] newArray(int size) {
			return new MediaItem[size];
		}
	};

	private MediaItem(Parcel source) {
		this.guid = source.readString();
		this.network = source.readString();
		this.showName = source.readString();
		this.name = source.readString();
		this.season = source.readInt();
		this.episode = source.readInt();
		this.showcode = source.readString();
		this.freewheelId = source.readString();
		this.isLive = Boolean.parseBoolean(source.readString());
	}
}
