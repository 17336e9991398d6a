/*
 * Parses a GetUserDetailsResp XML reply into a User, and into the base result's code, description
 * and authentication URL. parse walks the whole document with a pull parser; inside the response
 * element each start tag is matched by name and its text is converted and stored. The filled User
 * is attached only when the response's end tag is reached. Any parse or number format failure is
 * wrapped in an MRAException.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.User;

import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;

public class UserDetailsResult extends XmlMRAResult implements Serializable {

    public static final long serialVersionUID = 1L;

    protected static final String ELEM_GET_USER_DETAILS_RESP = "GetUserDetailsResp";

    // Elements specific to getUserDetails responses
    protected static final String ELEM_ACCOUNT_TYPE = "AccountType";
    protected static final String ELEM_BAN = "EBAN";
    protected static final String ELEM_CHANNEL_IMAGE_URL = "ChannelImageURL";
    protected static final String ELEM_DVR_ENABLED = "DvrEnabled";
    protected static final String ELEM_EPG_URL = "EPGUrl";
    protected static final String ELEM_FILTER_MATURE_CONTENT = "FilterMatureContent";
    protected static final String ELEM_FILTER_REPEATS_SEARCH = "FilterRepeatsSearch";
    protected static final String ELEM_FILTER_SD_SEARCH = "FilterSDSearch";
    protected static final String ELEM_HD_SERVICE = "HDService";
    protected static final String ELEM_HEAD_END_ID = "HeadEndID";
    protected static final String ELEM_KEEP_ALIVE_INTERVAL = "KeepAliveInterval";
    protected static final String ELEM_SEARCH_CATEGORIES = "SearchCategories";
    protected static final String ELEM_ZIP_CODE = "ZipCode";

    /**
     * Stays null if the document ends before the closing GetUserDetailsResp tag.
     */
    private User user;

    public UserDetailsResult() throws MRAException {
        super();
    }

    @Override
    public MRAResult parse(XmlPullParser xpp) throws MRAException {
        // format response into an MRAResult object
        try {
            int eventType = xpp.getEventType();
            // Set once the response element closes and never reset, so a second GetUserDetailsResp
            // later in the same document is skipped by the inner loop.
            boolean endReached = false;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG
                        && xpp.getName().equals(ELEM_GET_USER_DETAILS_RESP)) {

                    // Filled locally and published through setUser only at the closing tag, so a
                    // partly parsed response never exposes its User.
                    User user = new User();
                    int tempType = xpp.next();

                    while (tempType != XmlPullParser.END_DOCUMENT && !endReached) {
                        switch (tempType) {
                            case XmlPullParser.START_TAG:
                                String name = xpp.getName();

                                // Status code, description and authentication URL names match
                                // regardless of case, while the User fields below need the exact
                                // case of their constants.
                                if (name.equalsIgnoreCase("SCode")) {
                                    // Integer.valueOf throws NumberFormatException on non-numeric
                                    // text, and the catch below rethrows it as an MRAException.
                                    setCode(Integer.valueOf(xpp.nextText()));
                                } else if (name.equalsIgnoreCase("SDesc")) {
                                    setDescription(xpp.nextText());
                                } else if (name.equalsIgnoreCase("Aurl")) {
                                    setAuthenticationUrl(xpp.nextText());
                                } else if (name.equals(ELEM_ACCOUNT_TYPE)) {
                                    user.setAccountType(xpp.nextText());
                                } else if (name.equals(ELEM_CHANNEL_IMAGE_URL)) {
                                    user.setChannelImageURL(xpp.nextText());
                                } else if (name.equals(ELEM_DVR_ENABLED)) {
                                    // Flags arrive as numbers: text "1" gives true, "0" or any
                                    // other integer gives false, and non-numeric text fails the
                                    // whole parse.
                                    user.setDvrEnabled(Integer.parseInt(xpp.nextText()) == 1);
                                } else if (name.equals(ELEM_EPG_URL)) {
                                    user.setEpgURL(xpp.nextText());
                                } else if (name.equals(ELEM_FILTER_REPEATS_SEARCH)) {
                                    user.setFilterRepeatSearch(Integer.parseInt(xpp.nextText()) == 1);
                                } else if (name.equals(ELEM_FILTER_MATURE_CONTENT)) {
                                    user.setFilterMatureContent(Integer.parseInt(xpp.nextText()) == 1);
                                } else if (name.equals(ELEM_FILTER_SD_SEARCH)) {
                                    user.setFilterSdSearch(Integer.parseInt(xpp.nextText()) == 1);
                                } else if (name.equals(ELEM_HEAD_END_ID)) {
                                    user.setHeadEndId(Integer.valueOf(xpp.nextText()));
                                } else if (name.equals(ELEM_KEEP_ALIVE_INTERVAL)) {
                                    user.setKeepAliveInterval(Integer.valueOf(xpp.nextText()));
                                } else if (name.equals(ELEM_SEARCH_CATEGORIES)) {
                                    user.setSearchCategories(xpp.nextText());
                                } else if (name.equals(ELEM_HD_SERVICE)) {
                                    user.setHasHDServiceState(Integer.parseInt(xpp.nextText()) == 1);
                                } else if (name.equals(ELEM_ZIP_CODE)) {
                                    user.setZipCode(xpp.nextText());
                                } else if (name.equals(ELEM_BAN)) {
                                    // Tags not listed here fall through with no action, and
                                    // nextText is not called for them, so an unknown element's
                                    // children are visited as ordinary tags.
                                    user.setEBAN(xpp.nextText());
                                }
                                break;

                            case XmlPullParser.END_TAG:
                                // handle end of the response tag
                                String endTagName = xpp.getName();
                                if (endTagName.equals(ELEM_GET_USER_DETAILS_RESP)) {
                                    setUser(user);
                                    endReached = true;
                                }
                                break;

                        }

                        // nextText leaves the parser on the element's end tag, so this call moves
                        // past it to the next event.
                        tempType = xpp.next();
                    } // end while
                }

                // The outer loop keeps reading until END_DOCUMENT and ignores anything outside the
                // response element.
                eventType = xpp.next();
            }
        } catch (Exception e) {
            // The exception is logged first and then wrapped, with the original kept as the cause.
            ExceptionLogger.logException(e);
            throw new MRAException("Could not parse user details XML", e);
        }

        return this;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
