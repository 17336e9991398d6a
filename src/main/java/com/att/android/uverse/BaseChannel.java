/*
 * Holds the fixed description of a TV channel and answers questions about it by testing bit masks.
 * The masks cover providers, device entitlement, where the channel can be watched, picture quality
 * and recording. All values arrive through the constructor, which also derives the quality once;
 * nothing changes them afterwards, so the derived value stays in step. Subclasses supply the HD
 * and non-linear status, the display text and the two visitor entry points.
 */
package com.att.android.uverse;

import com.att.android.uverse.model.BaseChannelVisitor;
import com.att.android.uverse.model.ChannelVisitor;
import com.att.android.uverse.model.favorite.FavoriteableChannel;

import java.io.Serializable;

/**
 * Base channel object.
 * 
 * Note: toString() is overridden to return ChannelName
 */
public abstract class BaseChannel implements Serializable {
	public static final int CHANNEL_FLAG_UNDETERMINED = 0x00000000;
	public static final int CHANNEL_FLAG_LIVE_CELL = 0x00000002;
	public static final int CHANNEL_FLAG_LIVE_INHOME = 0x00000004;
	protected static final int CHANNEL_FLAG_LIVE_PARTTIME = 0x00000008;
    public static final int CHANNEL_FLAG_LIVE_WIFI = 0x00000001;
    
    protected static final int CHANNEL_FLAG_HD = 0x00000400;
    protected static final int CHANNEL_FLAG_SD = 0x00000200;
    protected static final int CHANNEL_FLAG_3D = 0x00000800;
    protected static final int CHANNEL_FLAG_HD_EQUIVALENT = 0x00001000;
    protected static final int CHANNEL_FLAG_RECORD = 0x00002000;
	
	public static final int CHANNEL_PROVIDER_QUICKPLAY = 0x00000001;
	public static final int CHANNEL_PROVIDER_DISNEY = 0x00000002;
	public static final int CHANNEL_PROVIDER_NBCU = 0x00000004;
	public static final int CHANNEL_PROVIDER_ABCDISNEY = 0x00000008;
	public static final int CHANNEL_PROVIDER_FOXSPORTS = 0x00000010;
	public static final int CHANNEL_PROVIDER_ESPN = 0x00000020;
	public static final int CHANNEL_PROVIDER_FOXENTERTAINMENT = 0x00000040;
	public static final int CHANNEL_PROVIDER_NBCRSN = 0x00000080;	
	public static final int CHANNEL_PROVIDER_NBCLOCAL = 0x00000100;	
	
	/**
	 * Equals PROVIDER_ALL (0x1ff) with the DISNEY (0x2) and ABCDISNEY (0x8) bits cleared: 0x1ff
	 * minus 0x0a gives 0x1f5.
	 */
	public static final int PROVIDER_ALL_NO_DISNEY = 0x000001f5;
	public static final int PROVIDER_ALL = 0x000001ff;

	public enum Quality {SD, HD, _3D, SD_WITH_HD_EQUIVALENT}

	private static final long serialVersionUID = 6623168877335167187L;
	private int providerFlags = CHANNEL_PROVIDER_QUICKPLAY;
	private String networkID;
	private int extLiveChannelID;
	private String channelName;
	private String channelCallSign;

	private int channelLogoID = 0;
	private int channelImageVersion;

	private int liveChannelDeviceFlags;

	private int channelFlags;
	private Quality quality;

	public BaseChannel(int providerFlags, String networkID,
			int extLiveChannelID, String channelName, String channelCallSign,
			int channelLogoID, int channelImageVersion,
			int liveChannelDeviceFlags, int channelFlags) {

		this.providerFlags = providerFlags;
		this.networkID = networkID;
		this.extLiveChannelID = extLiveChannelID;
		this.channelName = channelName;
		this.channelCallSign = channelCallSign;
		this.channelLogoID = channelLogoID;
		this.channelImageVersion = channelImageVersion;
		this.liveChannelDeviceFlags = liveChannelDeviceFlags;
		this.channelFlags = channelFlags;
		this.quality = fetchQualityFromChannelFlags();

	}

	/**
	 * Checks bits in a fixed order, so HD wins over 3D and 3D wins over HD-equivalent; flags
	 * 0x0C00, with HD and 3D both set, yield HD. With none of the three set the result is SD,
	 * whether or not the SD bit is present.
	 */
	private Quality fetchQualityFromChannelFlags() {
		if ((channelFlags & CHANNEL_FLAG_HD) == CHANNEL_FLAG_HD)
			return Quality.HD;
		else if ((channelFlags & CHANNEL_FLAG_3D) == CHANNEL_FLAG_3D)
			return Quality._3D;
		else if ((channelFlags & CHANNEL_FLAG_HD_EQUIVALENT) == CHANNEL_FLAG_HD_EQUIVALENT)
			return Quality.SD_WITH_HD_EQUIVALENT;
		else
			return Quality.SD;
	}

	/**
	 * Compares the whole provider value rather than single bits, so a channel whose flags combine
	 * Disney with another provider gives false.
	 */
	public boolean isDisneyContent() {
		return providerFlags == CHANNEL_PROVIDER_DISNEY
				|| providerFlags == CHANNEL_PROVIDER_ABCDISNEY;
	}

	/**
	 * True only when every bit of the mask is set; a mask of 0 always gives true.
	 */
	public boolean checkChannelFlagBit(int flagbit) {
		return (channelFlags & flagbit) == flagbit;
	}

	/**
	 * true if the device has permissions to access this channel.
	 */
	public boolean isEntitled(int deviceFlags) {
		// A channel with no device flags is open to every device; otherwise one shared bit is
		// enough, so channel flags 0x3 (wifi and cell) with device flags 0x2 give true.
		if (liveChannelDeviceFlags == 0)
			return true;
		else
			return (deviceFlags & liveChannelDeviceFlags) != 0;
	}
	
	/**
	 * In-home channels that can also be viewed over wifi or cellular do not count.
	 */
	public boolean inHomeOnly() {
		return isInHome() && !viewableOutOfHome();
	}

	public boolean viewableOutOfHome() {
		return isWifi() || isCellular();
	}

	public boolean isInHome() {
		return checkChannelFlagBit(CHANNEL_FLAG_LIVE_INHOME);
	}

	public boolean isWifi() {
		return checkChannelFlagBit(CHANNEL_FLAG_LIVE_WIFI);
	}

	public boolean isCellular() {
		return checkChannelFlagBit(CHANNEL_FLAG_LIVE_CELL);
	}

    public boolean isRecordable() {
        return checkChannelFlagBit(CHANNEL_FLAG_RECORD);
    }

	public abstract boolean isHd();

	public Quality getQuality() {
		return quality;
	}

	public abstract boolean isNonLinear();

	public int getProviderFlags() {
		return providerFlags;
	}

	public String getNetworkID() {
		return networkID;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getChannelCallSign() {
		return channelCallSign;
	}

	public abstract String getChannelText();

	public int getChannelLogoID() {
		return channelLogoID;
	}

	public int getChannelImageVersion() {
		return channelImageVersion;
	}

	/**
	 * Falls back to Object's default text when no name was given.
	 */
	public String toString() {
		if (channelName != null)
			return channelName;
		else
			return super.toString();
	}

	public int getExtLiveChannelID() {
		return extLiveChannelID;
	}

	/**
	 * Any positive external live id marks the channel live; zero or a negative id means not live.
	 */
	public boolean isLive() {
		return extLiveChannelID > 0;
	}

	public Integer getChannelFlags() {
		return channelFlags;
	}

	public abstract FavoriteableChannel accept(
			BaseChannelVisitor<FavoriteableChannel> baseChannelVisitor);

	public abstract <T> T accept(ChannelVisitor<T> f);

}
