/*
 * Mutable wrapper around an external live channel id, compared by that boxed value, with two nulls
 * counting as equal. setExtLiveChannelID changes what equals and hashCode read, so the value
 * should not change while the object is a hash set member or map key.
 */
package com.att.android.uverse.model.id;

public class NonLinearChannelID {

    private Integer extLiveChannelID;

    public NonLinearChannelID(Integer extLiveChannelID) {
        this.extLiveChannelID = extLiveChannelID;
    }

    public Integer getExtLiveChannelID() {
        return extLiveChannelID;
    }

    public void setExtLiveChannelID(Integer extLiveChannelID) {
        this.extLiveChannelID = extLiveChannelID;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a subclass instance never equals an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        NonLinearChannelID that = (NonLinearChannelID) o;

        if (extLiveChannelID != null ? !extLiveChannelID.equals(that.extLiveChannelID) : that.extLiveChannelID != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, matching the equal-nulls rule.
        return extLiveChannelID != null ? extLiveChannelID.hashCode() : 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() +
                ": extLiveChannelID=" + extLiveChannelID;
    }
}
