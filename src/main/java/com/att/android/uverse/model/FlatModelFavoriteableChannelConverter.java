/*
 * Maps channels to FavoriteableChannel objects that hold a single int ID. Linear channels keep
 * their channel ID, and non-linear ones keep their external live channel ID. One overload chooses
 * the kind from the channel's own type through a BaseChannelVisitor. The other chooses by whether
 * a positive linear ID was supplied. Both result classes accept a FavoriteableChannelVisitor, so
 * callers can branch on the kind without instanceof.
 */
package com.att.android.uverse.model;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.NonLinearChannel;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.model.favorite.FavoriteableChannelVisitor;
import com.att.android.uverse.model.favorite.FavoriteableLinearChannel;
import com.att.android.uverse.model.favorite.FavoriteableNonLinearChannel;

public class FlatModelFavoriteableChannelConverter {

    public FavoriteableChannel convertChannel(BaseChannel baseChannel) {
        // The kind comes from the channel's runtime class, not from its ID values.
        return baseChannel.accept(new BaseChannelVisitor<FavoriteableChannel>() {
            @Override
            public FavoriteableChannel visit(LinearChannel channel) {
                return new DummyFavoriteableLinearChannelData(channel.getChannelID());
            }

            @Override
            public FavoriteableChannel visit(NonLinearChannel channel) {
                return new DummyFavoriteableNonLinearChannelData(channel.getExtLiveChannelID());
            }
        });
    }

    public FavoriteableChannel convertChannel(int channelId, int extLiveChannelId) {
        // A positive channelId wins. For example, (12, 900) gives linear 12, while (0, 900) or
        // (-1, 900) gives non-linear 900, with no check on that second ID.
        if (channelId > 0) {
            return new DummyFavoriteableLinearChannelData(channelId);
        } else {
            return new DummyFavoriteableNonLinearChannelData(extLiveChannelId);
        }
    }

    static class DummyFavoriteableLinearChannelData extends FavoriteableLinearChannel {

        int channelId;

        DummyFavoriteableLinearChannelData(int channelId) {
            this.channelId = channelId;
        }

        @Override
        public int getId() {
            return channelId;
        }

        /**
         * visit(this) is resolved against this subclass's static type, which is why each subclass
         * repeats the method instead of inheriting one.
         */
        @Override public <T> T accept(FavoriteableChannelVisitor<T> visitor) {
            return visitor.visit(this);
        }
    }

    static class DummyFavoriteableNonLinearChannelData extends FavoriteableNonLinearChannel {

        int channelId;

        DummyFavoriteableNonLinearChannelData(int channelId) {
            this.channelId = channelId;
        }

        @Override
        public int getId() {
            return channelId;
        }

        /**
         * Same dispatch as in the linear class, resolved against the non-linear subclass type.
         */
        @Override public <T> T accept(FavoriteableChannelVisitor<T> visitor) {
            return visitor.visit(this);
        }
    }
}
