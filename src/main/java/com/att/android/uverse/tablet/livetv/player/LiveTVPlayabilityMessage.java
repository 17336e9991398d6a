/*
 * Translates one playability flag for one show into what the player UI shows: a category
 * (getMsgType), a title, a body message and whether a PIN override is offered. The context, show
 * and flag are fixed at construction. Each accessor switches on the same flag on its own, so they
 * can be called in any order and more than once. Titles and messages come from string resources
 * through the context, and several messages are format strings filled with the show title or its
 * channel's tuner position and name. Channel-lock messages use a visitor on the show, so linear
 * and non-linear shows get different wording.
 */
package com.att.android.uverse.tablet.livetv.player;

import android.content.Context;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.livetv.model.LinearLiveTvShow;
import com.att.android.uverse.tablet.livetv.model.LiveTvShow;
import com.att.android.uverse.tablet.livetv.model.LiveTvShowVisitor;
import com.att.android.uverse.tablet.livetv.model.NonLinearLiveTvShow;

/**
 * Purpose of this class to convert a particular playability message to
 * a titled message to be displayed.
 */
public class LiveTVPlayabilityMessage {
    /**
     * Type of a particular playability message.
     */
    public enum MsgType {
        Successful, // OK
        Error,
        ParentalControl,
        Blocked
    }

    /**
     * Read only by getMessage. For the in-home, time-zone and channel-lock flags it calls
     * show.getChannel(), so the channel must be non-null for those flags.
     */
    private LiveTvShow show;
    private Context context;
    private LiveTvShow.PlayableFlag pFlag;

    /**
     * 
     * @param context
     * @param show
     *            The particular show for which the message applies
     * @param pFlag
     *            The particular playability flag to convert to a title
     */
    public LiveTVPlayabilityMessage(Context context, LiveTvShow show, LiveTvShow.PlayableFlag pFlag) {
        this.show = show;
        this.context = context;
        this.pFlag = pFlag;
    }

    /**
     * Returns the message type that this playability message corresponds to
     * @return message type
     */
    public MsgType getMsgType() {
        // Error is the starting value, so a flag not named in the switch is reported as Error. The
        // explicit Error cases below only spell out that mapping.
        MsgType mType = MsgType.Error;
        // pFlag must be non-null, because a switch on a null enum throws NullPointerException. The
        // same holds for every switch in this class.
        switch (pFlag) {
            case SUCCESS:
                mType = MsgType.Successful;
                break;
            // In-home, blackout and time-zone failures are grouped as Blocked. needsPINDialog
            // offers no override for any of them.
            case FAILED_IN_HOME_CHECK:
            case FAILED_BLACKED_OUT:
            case FAILED_INVALID_TIMEZONE:
                mType = MsgType.Blocked;
                break;
            // All five parental-control flags map to ParentalControl, but needsPINDialog offers an
            // override for only four of them; MATURE is not one of them.
            case FAILED_PARENTAL_CONTROL_CHECK_CHANNEL:
            case FAILED_PARENTAL_CONTROL_CHECK_TVRATING:
            case FAILED_PARENTAL_CONTROL_CHECK_MOVIERATING:
            case FAILED_PARENTAL_CONTROL_CHECK_UNRATED:
            case FAILED_PARENTAL_CONTROL_CHECK_MATURE:
                mType = MsgType.ParentalControl;
                break;
            case FAILED_UNSUPPORTED_OS_DISNEY:
            case FAILED_UNSUPPORTED_OS_ESPN:
            case FAILED_UNSUPPORTED_OS_NBCU:
            case FAILED_NOT_STREAMABLE:
                mType = MsgType.Error;
                break;
        }

        return mType;
    }

    /**
     * Returns the title of a particular playability message based on the
     * message-type
     * @return title string
     */
    public String getTitle() {
        // A flag with no case below leaves the title null.
        String title = null;
        switch (pFlag) {
            case SUCCESS:
                // SUCCESS has no title; the empty string keeps it distinct from the null of an
                // unhandled flag.
                title = "";
                break;
            case FAILED_IN_HOME_CHECK:
                title = context.getString(R.string.not_in_home_title);
                break;
            case FAILED_BLACKED_OUT:
                title = context.getString(R.string.blacked_out_title);
                break;
            case FAILED_INVALID_TIMEZONE:
                title = context.getString(R.string.invalid_timezone_title);
                break;
            // Every parental-control reason shares one generic title, and the specific reason is
            // carried by getMessage.
            case FAILED_PARENTAL_CONTROL_CHECK_TVRATING:
            case FAILED_PARENTAL_CONTROL_CHECK_MOVIERATING:
            case FAILED_PARENTAL_CONTROL_CHECK_UNRATED:
            case FAILED_PARENTAL_CONTROL_CHECK_CHANNEL:
            case FAILED_PARENTAL_CONTROL_CHECK_MATURE:
                title = context.getString(R.string.not_allowed_title);
                break;
            // The three unsupported-OS flags share one title; only their messages differ per
            // provider.
            case FAILED_UNSUPPORTED_OS_DISNEY:
                title = context.getString(R.string.unsupported_os_title);
                break;
            case FAILED_UNSUPPORTED_OS_ESPN:
                title = context.getString(R.string.unsupported_os_title);
                break;
            case FAILED_UNSUPPORTED_OS_NBCU:
                title = context.getString(R.string.unsupported_os_title);
                break;
        }

        return title;
    }

    /**
     * Returns the message of a particular playability message based on the
     * message-type
     * @return message string
     */
    public String getMessage() {
        String msg = null;
        switch (pFlag) {
            case SUCCESS:
                msg = "";
                break;
            case FAILED_IN_HOME_CHECK:
                // Format arguments are positional: the resource's first placeholder gets the tuner
                // position and the second the channel name, for example 512 then the channel's
                // name.
                msg = String.format(context.getString(R.string.not_in_home_message),
                        show.getChannel().getTunerPosition(), show.getChannel().getChannelName());
                break;
            case FAILED_BLACKED_OUT:
                msg = context.getString(R.string.blacked_out_message);
                break;
            case FAILED_INVALID_TIMEZONE:
                msg = String.format(context.getString(R.string.invalid_timezone_message), show
                        .getChannel().getTunerPosition(), show.getChannel().getChannelName());
                break;
            case FAILED_PARENTAL_CONTROL_CHECK_CHANNEL:
                // The wording depends on whether the show is linear or non-linear, so the visitor
                // picks it.
                msg = getFailedParentalControlCheckMsg(show);
                break;
            case FAILED_PARENTAL_CONTROL_CHECK_TVRATING:
                msg = String.format(context.getString(R.string.tv_rating_not_allowed),
                        show.getTitle());
                break;
            case FAILED_PARENTAL_CONTROL_CHECK_MOVIERATING:
                msg = String.format(context.getString(R.string.movie_rating_not_allowed),
                        show.getTitle());
                break;
            case FAILED_PARENTAL_CONTROL_CHECK_UNRATED:
                msg = String.format(context.getString(R.string.unrated_not_allowed), show.getTitle());
                break;
            case FAILED_UNSUPPORTED_OS_DISNEY:
                msg = context.getString(R.string.unsupported_os_message_disney);
                break;
            case FAILED_UNSUPPORTED_OS_ESPN:
                msg = context.getString(R.string.unsupported_os_message_espn);
                break;
            case FAILED_UNSUPPORTED_OS_NBCU:
                msg = context.getString(R.string.unsupported_os_message_nbcu);
                break;
            case FAILED_NOT_STREAMABLE:
                msg = context.getString(R.string.show_not_streamable_message);
                break;
            // Any flag without its own case falls here, including
            // FAILED_PARENTAL_CONTROL_CHECK_MATURE, and gets the generic not-allowed text filled
            // with the show title.
            default:
                msg = String.format(context.getString(R.string.not_allowed_message), show.getTitle());
        }

        return msg;
    }

    /**
     * Builds the channel-lock message by double dispatch: show.accept calls the visit overload for
     * the show's concrete type, and that overload appends into sb. sb is final so the anonymous
     * visitor can capture it. The visitor's return value is not used, so both overloads return
     * null. Linear shows format tuner position and channel name; non-linear shows format only the
     * channel name.
     */
    private String getFailedParentalControlCheckMsg(LiveTvShow show) {
        final StringBuffer sb = new StringBuffer();
        show.accept(new LiveTvShowVisitor<Object>() {
            @Override
            public Object visit(LinearLiveTvShow show) {
                sb.append(String.format(
                        LiveTVPlayabilityMessage.this.context.getString(R.string.tv_channel_not_allowed),
                        show.getChannel().getTunerPosition(), show.getChannel().getChannelName()));
                return null;
            }

            @Override
            public Object visit(NonLinearLiveTvShow show) {
                sb.append(String
                        .format(LiveTVPlayabilityMessage.this.context
                                .getString(R.string.non_linear_tv_channel_not_allowed), show.getChannel()
                                .getChannelName()));
                return null;
            }
        });
        return sb.toString();
    }

    /**
     * 
     * @return whether a PIN dialog needs to be displayed to allow the user to
     *         possibly override a particular message
     */
    public boolean needsPINDialog() {
        // True only for the channel, TV-rating, movie-rating and unrated flags. Every other flag
        // returns false and offers no override, including SUCCESS and
        // FAILED_PARENTAL_CONTROL_CHECK_MATURE.
        boolean needsPINDialog = false;

        switch (pFlag) {
            case FAILED_PARENTAL_CONTROL_CHECK_CHANNEL:
            case FAILED_PARENTAL_CONTROL_CHECK_TVRATING:
            case FAILED_PARENTAL_CONTROL_CHECK_MOVIERATING:
            case FAILED_PARENTAL_CONTROL_CHECK_UNRATED:
                needsPINDialog = true;
                break;
        }

        return needsPINDialog;
    }
}
