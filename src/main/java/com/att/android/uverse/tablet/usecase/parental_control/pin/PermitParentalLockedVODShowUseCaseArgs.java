/*
 * Names a video-on-demand program to unlock by its VODIdentifier. The use case reads it through
 * getVodIdentifier and adds it to the unlocked list.
 */
package com.att.android.uverse.tablet.usecase.parental_control.pin;

import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;

public class PermitParentalLockedVODShowUseCaseArgs implements PermitParentalLockedShowUseCaseArgs {
    /**
     * Final but may be null; equals and hashCode both handle the null case.
     */
    final VODIdentifier vodIdentifier;

    public PermitParentalLockedVODShowUseCaseArgs(VODIdentifier vodIdentifier) {
        this.vodIdentifier = vodIdentifier;
    }

    public VODIdentifier getVodIdentifier() {
        return vodIdentifier;
    }

    @Override
    public <T> T accept(PermitParentalLockedShowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PermitParentalLockedVODShowUseCaseArgs that = (PermitParentalLockedVODShowUseCaseArgs) o;

        // Two null identifiers are equal; otherwise VODIdentifier.equals decides. hashCode uses 0
        // for null, so args that are equal here always hash alike.
        if (vodIdentifier != null ? !vodIdentifier.equals(that.vodIdentifier) : that.vodIdentifier != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return vodIdentifier != null ? vodIdentifier.hashCode() : 0;
    }
}
