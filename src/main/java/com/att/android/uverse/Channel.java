/*
 * Serializable record of one channel: ID, name, call sign, tuner position, favorite flag, logo ID
 * and image version. Every field starts as null until its setter runs. equalsServiceObject treats
 * two channels as the same server object when both channel ID and tuner position match.
 */
package com.att.android.uverse;

import java.io.Serializable;

public class Channel implements ServerEquatableInterface, Serializable {
	private static final long serialVersionUID = 6623168877335167187L;
    Integer channelID = null;
    String channelName = null;
    String channelCallSign = null;
    Integer tunerPosition = null;
    Boolean favoriteChannelFlag = null;
    Integer channelLogoID = null;
    Integer channelImageVersion = null;
    
    public Integer getChannelID() {
        return channelID;
    }
    public void setChannelID(Integer channelID) {
        this.channelID = channelID;
    }
    public String getChannelName() {
        return channelName;
    }
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
    public String getChannelCallSign() {
        return channelCallSign;
    }
    public void setChannelCallSign(String channelCallSign) {
        this.channelCallSign = channelCallSign;
    }
    public Integer getTunerPosition() {
        return tunerPosition;
    }
    public void setTunerPosition(Integer turnerPosition) {
        this.tunerPosition = turnerPosition;
    }
    public Boolean getFavoriteChannelFlag() {
        return favoriteChannelFlag;
    }
    public void setFavoriteChannelFlag(Boolean favoriteChannelFlag) {
        this.favoriteChannelFlag = favoriteChannelFlag;
    }
    public Integer getChannelLogoID() {
        return channelLogoID;
    }
    public void setChannelLogoID(Integer channelLogoID) {
        this.channelLogoID = channelLogoID;
    }
    public Integer getChannelImageVersion() {
        return channelImageVersion;
    }
    public void setChannelImageVersion(Integer channelImageVersion) {
        this.channelImageVersion = channelImageVersion;
    }
    
    @Override
    public boolean equalsServiceObject(Object o) {
        boolean isEqual = false;
        if (o instanceof Channel){
            Channel s = (Channel)o;
            // This channel's channelID and tunerPosition must be non-null, because they are
            // unboxed for the equals calls. A null ID on the other channel only makes
            // Integer.equals return false, and so does any argument that is not a Channel.
            isEqual = this.getChannelID().equals(s.getChannelID())
                    && (this.getTunerPosition().equals(s.getTunerPosition()));
        }
        return isEqual;
    }

    
}
