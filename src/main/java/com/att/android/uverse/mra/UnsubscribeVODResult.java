/*
 * Reads an UnsubscribeVODResp response and keeps only the text of its VODTerms element.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UnsubscribeVODResult extends XmlMRAResult
{
    public static final long serialVersionUID = 1L;
    private static final String ELEM_UNSUBSCRIBE_VOD_RESP = "UnsubscribeVODResp";
    private static final String ELEM_VOD_TERMS = "VODTerms";

    /**
     * Stays null if no VODTerms element appears; a repeated element keeps the last text.
     */
    String vodTerms;

    public UnsubscribeVODResult() throws MRAException
    {
        super(ELEM_UNSUBSCRIBE_VOD_RESP);
    }

    protected void parseTag(XmlPullParser parser)
        throws XmlPullParserException, IOException
    {
        String tag = parser.getName();

        // Any other tag is ignored without logging.
        if(tag.equals(ELEM_VOD_TERMS))
            vodTerms = parser.nextText();
    }

    public String getVodTerms()
    {
        return vodTerms;
    }

    public void setVodTerms(String s)
    {
        vodTerms = s;
    }
}
