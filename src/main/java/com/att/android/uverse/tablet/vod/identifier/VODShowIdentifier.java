/*
 * Identifies a standalone show by network id and show id, carrying a title that plays no part in
 * validity or equality.
 */
package com.att.android.uverse.tablet.vod.identifier;

public class VODShowIdentifier extends VODIdentifier {
    private VODShowIdentifier(int networkId, String vodShowId, String showTitle) {
        super(networkId, vodShowId, showTitle);
    }

    public static VODShowIdentifier buildIdentifier(int networkId, String vodShowId, String showTitle) {
        return new VODShowIdentifier(networkId, vodShowId, showTitle);
    }

    @Override
    public boolean isValid() {
        // Valid only with a nonzero network id and a non-empty show id.
        return networkId != 0
                && vodShowId != null && !vodShowId.isEmpty();
    }

    @Override
    public <T> T accept(VODIdentifierVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An episode identifier with the same network and show id is still unequal, since it is
        // not this type.
        if (!(o instanceof VODShowIdentifier)) return false;

        VODShowIdentifier that = (VODShowIdentifier) o;

        if (networkId != that.networkId) return false;
        if (vodShowId != null ? !vodShowId.equals(that.vodShowId) : that.vodShowId != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals.
        int result = vodShowId != null ? vodShowId.hashCode() : 0;
        result = 31 * result + networkId;
        return result;
    }

    @Override
    public String toString() {
        return "VODShowIdentifier{ " +
               super.toString() +
               "}";
    }
}
