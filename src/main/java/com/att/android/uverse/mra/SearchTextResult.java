/*
 * Parses the response to a text search into three lists: cast members, channels and shows.
 * parseTag reads the name of the current tag. For Cast or Channels it walks the children itself,
 * using parseCastMember or parseChannel for each child. Any other tag goes to
 * ModelParseFunctions.tryParseShows. logSearchTextResult prints all three lists and expects each
 * of them to be set.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.CastMember;
import com.att.android.uverse.Channel;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SearchTextResult extends XmlMRAResult
{
    public static final long serialVersionUID = 1L;

    /**
     * The three lists start null and are each set only when their section is parsed, so a response
     * without a section leaves that list null.
     */
    ArrayList<CastMember> cast;

    ArrayList<Channel> channels;

    ArrayList<MRAShow> shows;

    // main
    protected static final String ELEM_SEARCH_TEXT_RESP = "SearchTextResp";

    // shows
    protected static final String ELEM_SHOWS = "Shows";
    protected static final String ELEM_TITLE = "Title";

    // channels
    protected static final String ELEM_CHANNELS = "Channels";
    protected static final String ELEM_CHANNEL = "Channel";
    protected static final String ELEM_CHANNEL_ID = "ChannelID";
    protected static final String ELEM_CHANNEL_CALL_SIGN = "ChannelCallSign";
    protected static final String ELEM_CHANNEL_NAME = "ChannelName";
    protected static final String ELEM_TUNER_POSITION = "TunerPosition";
    protected static final String ELEM_CHANNEL_LOGO_ID = "ChannelLogoID";
    protected static final String ELEM_CHANNEL_IMAGE_VERSION = "ChannelImageVersion";
    protected static final String ELEM_FAV_CHANNEL_FLAG = "FavChannelFlag";

    // cast
    protected static final String ELEM_CAST = "Cast";
    protected static final String ELEM_CAST_CREW = "CastCrew";
    protected static final String ELEM_NAME = "Name";

    protected static final String ELEM_CAST_ID = "CastID";

    public SearchTextResult() throws MRAException
    {
        super( ELEM_SEARCH_TEXT_RESP );
    }

    @Override
    protected void parseTag( XmlPullParser parser ) throws XmlPullParserException, IOException
    {
        // Assumes the parser sits on a start tag, whose name selects the branch; on a non-tag
        // event getName returns null and the equals call would throw.
        boolean done = false;
        String unknownTag = parser.getName();

        if ( unknownTag.equals( ELEM_CAST ) )
        {
            ArrayList<CastMember> cast = new ArrayList<CastMember>();

            // Moves past the Cast start tag before looping, so only a later end tag named Cast can
            // end the walk.
            int childEventType = parser.next();
            done = false;

            while ( childEventType != XmlPullParser.END_DOCUMENT && !done )
            {
                switch ( childEventType )
                {
                    case XmlPullParser.START_TAG:

                        String tagNameStart = parser.getName();

                        // Children other than CastCrew are not parsed; their events pass through
                        // the loop and are skipped.
                        if ( tagNameStart.equals( ELEM_CAST_CREW ) )
                        {
                            // parseCastMember stops on the CastCrew end tag, and the next() below
                            // moves past it before the loop looks at the following member.
                            CastMember newCastMember = parseCastMember( parser );

                            if ( newCastMember != null )
                            {
                                cast.add( newCastMember );
                            }
                        }

                    break;

                    case XmlPullParser.END_TAG:

                        String tagNameEnd = parser.getName();

                        // The walk ends on the Cast end tag, or at END_DOCUMENT if that tag never
                        // closes; in both cases the list gathered so far is stored.
                        if ( tagNameEnd.equals( ELEM_CAST ) )
                        {
                            done = true;
                        }

                        break;
                }

                // Once done, the parser is not advanced, so control returns with the parser still
                // on the closing tag.
                if ( !done )
                {
                    childEventType = parser.next();
                }
            }

            setCast( cast );
        }
        else if ( unknownTag.equals( ELEM_CHANNELS ) )
        {
            // Same walk as the Cast branch, collecting Channel children until the Channels end
            // tag.
            ArrayList<Channel> channels = new ArrayList<Channel>();

            int childEventType = parser.next();
            done = false;

            while ( childEventType != XmlPullParser.END_DOCUMENT && !done )
            {
                switch ( childEventType )
                {
                    case XmlPullParser.START_TAG:

                        String tagNameStart = parser.getName();

                        if ( tagNameStart.equals( ELEM_CHANNEL ) )
                        {
                            // parseChannel can throw NumberFormatException on a non-numeric field,
                            // which propagates out of parseTag and leaves channels unset.
                            Channel newChannel = parseChannel( parser );

                            if ( newChannel != null )
                            {
                                channels.add( newChannel );
                            }
                        }

                    break;

                    case XmlPullParser.END_TAG:

                        String tagNameEnd = parser.getName();

                        if ( tagNameEnd.equals( ELEM_CHANNELS ) )
                        {
                            done = true;
                        }

                        break;
                }

                if ( !done )
                {
                    childEventType = parser.next();
                }
            }

            setChannels( channels );
        }
        else
        {
            // Any other tag is offered to the shared show parser, and a null result keeps any list
            // already stored.
            ArrayList<MRAShow> shows = ModelParseFunctions.tryParseShows( parser );

            if ( shows != null )
            {
                setShows( shows );
            }
        }
    }

    /**
     * Fills a Channel from the child elements of one Channel element. It starts just after the
     * start tag and stops on the end tag without advancing further. Elements with other names are
     * ignored, and a field whose element is missing keeps whatever the Channel constructor leaves
     * in it.
     */
    private Channel parseChannel( XmlPullParser parser ) throws NumberFormatException, XmlPullParserException, IOException
    {
        Channel newChannel = new Channel();

        int eventType = parser.next();
        boolean done = false;

        while ( eventType != XmlPullParser.END_DOCUMENT && !done )
        {
            switch ( eventType )
            {
                case XmlPullParser.START_TAG:

                    String tagName = parser.getName();

                    if ( tagName.equals( ELEM_CHANNEL_ID ) )
                    {
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // which next() then steps over, so these end tags never reach the END_TAG
                        // case. Integer.valueOf throws NumberFormatException on empty or
                        // non-numeric text such as "12a".
                        newChannel.setChannelID( Integer.valueOf( parser.nextText() ) );
                    }
                    else if ( tagName.equals( ELEM_CHANNEL_CALL_SIGN ) )
                    {
                        newChannel.setChannelCallSign( parser.nextText() );
                    }
                    else if ( tagName.equals( ELEM_CHANNEL_NAME ) )
                    {
                        newChannel.setChannelName( parser.nextText() );
                    }
                    else if ( tagName.equals( ELEM_TUNER_POSITION ) )
                    {
                        newChannel.setTunerPosition( Integer.valueOf( parser.nextText() ) );
                    }
                    else if ( tagName.equals( ELEM_CHANNEL_LOGO_ID ) )
                    {
                        newChannel.setChannelLogoID( Integer.valueOf( parser.nextText() ) );
                    }
                    else if ( tagName.equals( ELEM_CHANNEL_IMAGE_VERSION ) )
                    {
                        newChannel.setChannelImageVersion( Integer.valueOf( parser.nextText() ) );
                    }
                    else if ( tagName.equals( ELEM_FAV_CHANNEL_FLAG ) )
                    {
                        // Boolean.valueOf yields true only for "true" in any letter case, so "1"
                        // or "yes" give false.
                        newChannel.setFavoriteChannelFlag( Boolean.valueOf( parser.nextText() ) );
                    }

                break;

                case XmlPullParser.END_TAG:

                    String tagNameEnd = parser.getName();

                    // Only the Channel end tag ends the loop; end tags of ignored children fall
                    // through.
                    if ( tagNameEnd.equals( ELEM_CHANNEL ) )
                    {
                        done = true;
                    }
                    break;
            }

            if ( !done )
            {
                eventType = parser.next();
            }
        }

        return newChannel;
    }

    /**
     * Fills a CastMember from the Name, Title and CastID children of one CastCrew element. It
     * reads them the same way parseChannel does and stops on the CastCrew end tag. A missing child
     * leaves that field as the constructor set it.
     */
    private CastMember parseCastMember( XmlPullParser parser ) throws XmlPullParserException, IOException
    {
        CastMember newCastMember = new CastMember();

        int eventType = parser.next();
        boolean done = false;

        while ( eventType != XmlPullParser.END_DOCUMENT && !done )
        {
            switch ( eventType )
            {
                case XmlPullParser.START_TAG:

                    String tagName = parser.getName();

                    if ( tagName.equals( ELEM_NAME ) )
                    {
                        newCastMember.setName( parser.nextText() );
                    }
                    else if ( tagName.equals( ELEM_TITLE ) )
                    {
                        newCastMember.setTitle( parser.nextText() );
                    }
                    else if ( tagName.equals( ELEM_CAST_ID ) )
                    {
                        // A non-numeric CastID throws NumberFormatException, which is unchecked
                        // and so propagates out of parseTag.
                        newCastMember.setCastID( Integer.valueOf( parser.nextText() ) );
                    }

                break;

                case XmlPullParser.END_TAG:

                    String tagNameEnd = parser.getName();

                    if ( tagNameEnd.equals( ELEM_CAST_CREW ) )
                    {
                        done = true;
                    }
                    break;
            }

            if ( !done )
            {
                eventType = parser.next();
            }
        }

        return newCastMember;
    }

    /**
     * Returns the stored list itself, so any changes the caller makes show up in this result.
     */
    public ArrayList<CastMember> getCast()
    {
        return cast;
    }

    public void setCast( ArrayList<CastMember> cast )
    {
        this.cast = cast;
    }

    public ArrayList<Channel> getChannels()
    {
        return channels;
    }

    public void setChannels( ArrayList<Channel> channels )
    {
        this.channels = channels;
    }

    public ArrayList<MRAShow> getShows()
    {
        return shows;
    }

    public void setShows( ArrayList<MRAShow> shows )
    {
        this.shows = shows;
    }

    /**
     * Requires all three lists to be set. Each channel's tuner position and logo ID, and each
     * show's series ID and start time, must also be non-null, since they are dereferenced. For
     * example, one cast member, no channels and three shows log counts of 1, 0 and 3.
     */
    public void logSearchTextResult()
    {
        Log.d( "MRAResult", "SearchTextResult ----------------------------------" );

        Log.d( "MRAResult", "Cast Results (Count): " + cast.size() );

        for ( CastMember cm : cast )
        {
            Log.d( "MRAResult",
                   "CastID: " + cm.getCastID() +
                   " Name: " + cm.getName() +
                   " Title: " + cm.getTitle() );
        }

        Log.d( "MRAResult", "Channel Results (Count): " + channels.size() );

        for ( Channel ch : channels )
        {
            Log.d( "MRAResult",
                   "ChannelID: " + ch.getChannelID() +
                   " Name: " + ch.getChannelName() +
                   " CallSign: " + ch.getChannelCallSign() +
                   " TunerPos: " + ch.getTunerPosition().toString() +
                   " LogoID: " + ch.getChannelLogoID().toString() +
                   " IV: " + ch.getChannelImageVersion() );
        }

        Log.d( "MRAResult", "Show Results (Count): " + shows.size() );

        for ( MRAShow s : shows )
        {
            Log.d( "MRAResult",
                   "Show: " + s.getTitle() +
                   " SeriesID: " + s.getSeriesID().toString() +
                   " Count: " + s.getSummaryCount() +
                   " StartTime: " + s.getStartTime().toString() );
        }

        Log.d( "MRAResult", "----------------------------------" );
    }
}
