/*
 * Converts a cast ID, or the cast ID of a CastMemberDetail, into a FavoriteableCastMember that
 * carries only that ID. It holds no state, so one Guice singleton can serve every caller.
 */
package com.att.android.uverse.model;

import com.att.android.uverse.CastMemberDetail;
import com.att.android.uverse.model.favorite.FavoriteableCastMember;
import com.google.inject.Singleton;

@Singleton
public class FlatModelFavoriteableCastMemberDetailsConverter {

    public FavoriteableCastMember convertCastMember(int castId) {
        return new DummyFavoriteableCastMemberDetail(castId);
    }

    /**
     * Only getCastID is read; all other detail fields are dropped.
     */
    public FavoriteableCastMember convertCastMember(CastMemberDetail castMemberDetail) {
        return new DummyFavoriteableCastMemberDetail(castMemberDetail.getCastID());
    }

    /**
     * Minimal subclass whose only behaviour is returning the stored ID.
     */
    static class DummyFavoriteableCastMemberDetail extends FavoriteableCastMember {

        int castId;

        DummyFavoriteableCastMemberDetail(int castId) {
            this.castId = castId;
        }

        /**
         * @see com.att.android.uverse.model.favorite.FavoriteableCastMember#getCastID()
         */
        @Override
        public int getCastID() {
            return castId;
        }

    }
}
