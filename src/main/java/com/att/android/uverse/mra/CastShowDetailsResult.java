/*
 * Turns an XML response whose root is GetCastShowDetailsResp into one CastMemberDetail holding
 * celebrity fields, the shows the person appears in, and their Twitter and Facebook entries.
 * parseTag handles one tag at a time. For the Shows, TwitterAccounts and FacebookPages containers
 * it takes over the parser and reads forward to the matching closing tag, passing each child to
 * parseShow, parseTwitterAccount or parseFacebookPage; parseShow in turn passes CastCrew and
 * CastImages to parseCastMember and parseCastImages. Each sub-parser stops on its own closing tag
 * and leaves the parser there for its caller to advance.
 */
package com.att.android.uverse.mra;

import android.text.TextUtils;

import com.att.android.uverse.CastImage;
import com.att.android.uverse.CastMember;
import com.att.android.uverse.CastMemberDetail;
import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.FacebookPage;
import com.att.android.uverse.TwitterAccount;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CastShowDetailsResult extends XmlMRAResult {


	private static final long serialVersionUID = 1L;
	
	private static final String ELEM_GET_CAST_SHOW_DETAILS_RESP = "GetCastShowDetailsResp";
	private static final String ELEM_SHOW_ROOT = "Shows";
	private static final String ELEM_SHOW = "Show";
	private static final String ELEM_ATTR_TUNER_POS = "TunerPosition";

	private static final String ELEM_SHOW_FLAGS = "ShowFlags";
	private static final String ELEM_SHOW_FLAGS2 = "ShowFlags2";
	private static final String ELEM_TITLE = "ShowTitle";
	private static final String ELEM_SUBTITLE = "SubTitle";
	private static final String ELEM_START_TIME = "StartTime";
	private static final String ELEM_END_TIME = "EndTime";
	private static final String ELEM_BROADCAST_FLAGS = "BroadcastFlags";
	private static final String ELEM_SERIES_ID = "SeriesID";
	private static final String ELEM_SHOW_ID = "ShowID";
	private static final String ELEM_SERIES_DESCRIPTION = "SeriesDescription";
	private static final String ELEM_USER_RATING = "UserRating";
	private static final String ELEM_QP_SERIES_ID = "QPSeriesID";
	private static final String ELEM_QP_EPISODE_ID = "QPEpisodeID";
	private static final String ELEM_SHOW_CARD_URL = "ShowCardURL";
	private static final String ELEM_SHOW_THUMB_URL = "ShowThumbURL";	
	private static final String ELEM_SHOW_SOCIAL_URL = "SocNetShowURL";
	private static final String ELEM_EXT_SERIES_ID = "ExtSeriesID";
	private static final String ELEM_EXT_SHOW_ID = "ExtShowID";
	private static final String ELEM_CHANNEL_ID = "ChannelID";
	private static final String ELEM_VOD_NETWORK_ID = "NetworkID";
	private static final String ELEM_VOD_SHOW_ID = "VODShowID";
	private static final String ELEM_VOD_SERIES_ID = "VODSeriesID";
	private static final String ELEM_VOD_SEASON_NUMBER = "SeasonNumber";
	private static final String ELEM_VOD_EPISODE_NUMBER = "EpisodeNumber";
	private static final String ELEM_SERIES_END_DATE = "SeriesEndDate";
	private static final String ELEM_SERIES_START_DATE = "SeriesStartDate";
	private static final String ELEM_SHOW_RELEASE_YEAR = "ShowReleaseYear";
	private static final String ELEM_CHANNEL_CALL_SIGN = "ChannelCallSign";
	private static final String ELEM_US_ORIGINAL_AIR_DATE = "USOriginalAirDate";
	private static final String ELEM_FAVORITE_SHOW_FLAG =	"FavoriteShowFlag";
		
	/**
	 * ELEM_CAST_CREW_LIST and ELEM_CAST_CREW hold the same name: parseShow uses the first to start
	 * a cast member, and parseCastMember uses the second to know where that member ends.
	 */
	private static final String ELEM_CAST_CREW_LIST = "CastCrew";
	private static final String ELEM_CAST_TITLE = "Title";
	private static final String ELEM_CAST_NAME = "Name";
	private static final String ELEM_CAST_ID = "CastID";
	private static final String ELEM_CAST_CHARACTER = "Character";
	private static final String ELEM_CAST_ROLLE_END_YEAR = "RoleEndYear";
	private static final String ELEM_CAST_ROLLE_START_YEAR = "RoleStartYear";
	private static final String ELEM_CAST_AVAIL_FLAG = "CelebrityAvailFlag";
	private static final String ELEM_CAST_CREW = "CastCrew";
	private static final String ELEM_CAST_IMAGE_ROOT = "CastImages";
	private static final String ELEM_CAST_IMAGE_URL = "CastImageURL";
	private static final String ATTRIBUTE_IMAGE_ID = "ImageID";
	
	
	private static final String ELEM_CELEB_GENDER = "Gender";
	private static final String ELEM_CELEB_BIRTH_NAME = "BirthName";
	private static final String ELEM_CELEB_DATE_OF_BIRTH = "DOB";
	private static final String ELEM_CELEB_PLACE_OF_BIRTH = "POB";
	private static final String ELEM_CELEB_FACT_SHEET = "FactSheet";
	private static final String ELEM_CELEB_IMAGE = "CelebrityImage";
	private static final String ELEM_CELEB_IMAGE_URL = "CelebrityImageURL";
	private static final String ELEM_CELEB_IMAGE_CREDIT = "ImageCredit";
	/**
	 * Same value as ELEM_CAST_NAME. Cast Name elements sit inside Shows and are consumed by the
	 * Shows loop in parseTag, so only a Name outside that container reaches the celebrity-name
	 * branch.
	 */
	private static final String ELEM_CELEB_NAME = "Name";	
	
	private static final String ELEM_TWITTER_ACCOUNTS = "TwitterAccounts";
	private static final String ELEM_TWITTER_ACCOUNT = "TwitterAccount";
	private static final String ELEM_TWITTER_SCREEN_NAME = "ScreenName";
	private static final String ELEM_PHOTO_SWIPE_URL = "CastPhotoSwipeURL";

	private static final String ELEM_FACEBOOK_PAGES = "FacebookPages";
	private static final String ELEM_FACEBOOK_PAGE = "FacebookPage";
	private static final String ELEM_FACEBOOK_URL = "FacebookURL";
	
	private static final String ELEM_UVERSE_OL_FLAG = "UverseOLFlag";
	
	/**
	 * Every parseTag call writes into this one object, so a field or list set twice keeps the
	 * later value.
	 */
	private CastMemberDetail castMemberDetail = new CastMemberDetail();	
	
	public CastShowDetailsResult() throws MRAException {
		super(ELEM_GET_CAST_SHOW_DETAILS_RESP);

	}
	
	@Override
	protected void parseTag(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		
		String tag = parser.getName();
		// Only the branch that runs uses done, and it starts false on each call, so the three
		// container loops cannot affect one another.
		boolean done=false;
		if (tag.equals(ELEM_SHOW_ROOT)) {
			
			ArrayList<MRAShow> shows = new ArrayList<MRAShow>();
			
			// Advancing first steps past the Shows start tag itself, so the loop sees only its
			// children and the closing tag.
			int nextEventType = parser.next();
			
			while (nextEventType != XmlPullParser.END_DOCUMENT && !done) {

				switch (nextEventType) {
				
				case XmlPullParser.START_TAG:
					// Start tags other than Show inside Shows are passed over, but their children
					// are still walked event by event in this loop rather than skipped as a block.
					if (parser.getName().equals(ELEM_SHOW)) {
						MRAShow show = parseShow(parser);
						if (show!=null)	{
							shows.add(show);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals(ELEM_SHOW_ROOT)) {
						done = true;
					}
					break;
					
			
				}
				// Stopping here leaves the parser on the closing Shows tag instead of consuming
				// the event after it.
				if (!done) {
					nextEventType = parser.next();
				}
			}
			// An empty Shows container still sets an empty list, replacing any list from an
			// earlier Shows element.
			castMemberDetail.setShows(shows);
			
			

		}else if (tag.equals(ELEM_CELEB_IMAGE)) {
			// The image URL is taken from the CelebrityImageURL element.
		}else if (tag.equals(ELEM_CELEB_IMAGE_URL)) {
			// nextText returns the element's text and leaves the parser on that element's end tag.
			castMemberDetail.setCelebrityImageUrl(parser.nextText());
		} else if (tag.equals(ELEM_CELEB_IMAGE_CREDIT)) {
			castMemberDetail.setCelebrityImageCredit(parser.nextText());
		} else if (tag.equals(ELEM_CELEB_DATE_OF_BIRTH)) {
			castMemberDetail.setDateOfBirth(parser.nextText());
		} else if (tag.equals(ELEM_CELEB_FACT_SHEET)) {
			castMemberDetail.setFactSheet(parser.nextText());
		} else if (tag.equals(ELEM_CELEB_GENDER)) {
			castMemberDetail.setGender(parser.nextText());
		} else if (tag.equals(ELEM_CELEB_NAME)) {
			castMemberDetail.setName(parser.nextText());
		} else if (tag.equals(ELEM_CELEB_BIRTH_NAME)) {
			castMemberDetail.setBirthName(parser.nextText());
		} else if (tag.equals(ELEM_CELEB_PLACE_OF_BIRTH)) {
			castMemberDetail.setPlaceOfBirth(parser.nextText());
		} else if (tag.equals(ELEM_PHOTO_SWIPE_URL)) {
			castMemberDetail.setPhotoSwipeURL(parser.nextText());
		} else if (tag.equals(ELEM_TWITTER_ACCOUNTS)) {
			// Same pattern as Shows: collect TwitterAccount children until the closing
			// TwitterAccounts tag or the end of the document.
			ArrayList<TwitterAccount> twitterAccounts = new ArrayList<TwitterAccount>();
			int nextEventType = parser.next();
			while (nextEventType != XmlPullParser.END_DOCUMENT && !done) {

				switch (nextEventType) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals(ELEM_TWITTER_ACCOUNT)) {
						TwitterAccount twitterAccount = parseTwitterAccount(parser);
						if (twitterAccount!=null) {
							Log.d("MRAResult", "Twitter Account: "+twitterAccount.getScreenName());
							twitterAccounts.add(twitterAccount);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals(ELEM_TWITTER_ACCOUNTS)) {
						done = true;
					}
					break;
				}
				if (!done)
					nextEventType = parser.next();
			}
			castMemberDetail.setTwitterAccounts(twitterAccounts);
		}else if (tag.equals(ELEM_FACEBOOK_PAGES)) {
			// Same pattern again for FacebookPage children inside FacebookPages.
			ArrayList<FacebookPage> facebookPages = new ArrayList<FacebookPage>();
			int nextEventType = parser.next();
			while (nextEventType != XmlPullParser.END_DOCUMENT && !done) {

				switch (nextEventType) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals(ELEM_FACEBOOK_PAGE)) {
						FacebookPage facebookPage = parseFacebookPage(parser);
						if (facebookPage!=null) {
							Log.d("MRAResult", "Facebook URL: "+facebookPage.getFbUrl());
							facebookPages.add(facebookPage);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals(ELEM_FACEBOOK_PAGES)) {
						done = true;
					}
					break;
				}
				if (!done)
					nextEventType = parser.next();
			}
			castMemberDetail.setFacebookPages(facebookPages);
		}	
	}
	
	
	/**
	 * Called with the parser on a Show start tag. Fills a new MRAShow from known child elements
	 * until the closing Show tag, and returns the show even when the document ends first.
	 */
	private MRAShow parseShow(XmlPullParser parser) throws XmlPullParserException, IOException {

		MRAShow show = new MRAShow();	
		int nextEventType = parser.next();
		boolean done=false;
		while (nextEventType != XmlPullParser.END_DOCUMENT && !done) {

			// Text, comments and unknown start tags cause no change; only known start tags and the
			// closing Show tag matter.
			switch (nextEventType) {
			case XmlPullParser.START_TAG:
				String tag = parser.getName();
				if (tag.equals(ELEM_SHOW_FLAGS)) {
					// Empty text leaves the flags unset. Other text goes directly to
					// Long.parseLong rather than through safeParse, so a NumberFormatException
					// from it leaves this method.
					String strVal = parser.nextText();
					if (!TextUtils.isEmpty(strVal))
						show.setShowFlags(Long.valueOf(Long.parseLong(strVal)));
				}else if (tag.equals(ELEM_SHOW_FLAGS2)) {
					String strVal = parser.nextText();
					if (!TextUtils.isEmpty(strVal))
						show.setShowFlags2(Integer.parseInt(strVal));
				}else if (tag.equals(ELEM_TITLE)) {
						show.setTitle(parser.nextText());
				} else if (tag.equals(ELEM_START_TIME)) {
					String strVal = parser.nextText();
					if (!TextUtils.isEmpty(strVal))
						show.setStartTime(Long.parseLong(strVal));
				} else if (tag.equals(ELEM_END_TIME)) {
					String strVal = parser.nextText();
					if (!TextUtils.isEmpty(strVal))
						show.setEndTime(Long.parseLong(strVal));
				} else if (tag.equals(ELEM_SUBTITLE)) {
					show.setSubTitle(parser.nextText());
				} else if (tag.equals(ELEM_BROADCAST_FLAGS)) {
					// Fields set through safeParse receive null when the text is empty or not an
					// integer; for example, "12" gives 12 and "12a" gives null.
					show.setBroadcastFlags(safeParse(parser.nextText()));
				} else if (tag.equals(ELEM_SERIES_ID)) {
					show.setSeriesID(safeParse(parser.nextText()));
				} else if (tag.equals(ELEM_SHOW_ID)) {
					show.setShowID(safeParse(parser.nextText()));
				} else if (tag.equals(ELEM_ATTR_TUNER_POS)) {
					show.setTunerPosition(safeParse(parser.nextText()));
				}else if (tag.equals(ELEM_SERIES_DESCRIPTION)) {
					show.setSeriesDescription(parser.nextText());
				} else if (tag.equals(ELEM_SHOW_SOCIAL_URL)) {
					show.setSocialNetworkURL(parser.nextText());
				} else if (tag.equals(ELEM_USER_RATING)) {
					// Empty text leaves the rating unset; "4.5" becomes 4.5f.
					String userRating = parser.nextText();
					if (userRating.length()>0) {
						show.setUserRating(Float.parseFloat(userRating));
					}
				} else if (tag.equals(ELEM_QP_SERIES_ID)) {
					show.setQpSeriesID(safeParse(parser.nextText()));
				}else if (tag.equals(ELEM_QP_EPISODE_ID)) {
					show.setQpEpisodeID(safeParse(parser.nextText()));
				}else if (tag.equals(ELEM_SHOW_CARD_URL)) {
					show.setCardUrl(parser.nextText());
				}else if (tag.equals(ELEM_SHOW_THUMB_URL)) {
					show.setThumbUrl(parser.nextText());
				}else if (tag.equals(ELEM_EXT_SERIES_ID)) {
					show.setExtSeriesID(safeParse(parser.nextText()));
				}else if (tag.equals(ELEM_EXT_SHOW_ID)) {
					show.setExtShowID(safeParse(parser.nextText()));
				}else if (tag.equals(ELEM_VOD_NETWORK_ID)) {
					// The value is unboxed with intValue, which would throw on null, so an
					// unparseable NetworkID simply leaves the id unset.
					Integer networkId = safeParse(parser.nextText());
					if (networkId != null)
						show.setVodNetworkId(networkId.intValue());
				}else if (tag.equals(ELEM_VOD_SHOW_ID)) {
					show.setVodShowId(parser.nextText());
				}else if (tag.equals(ELEM_VOD_SERIES_ID)) {
					show.setVodSeriesId(parser.nextText());
				}else if (tag.equals(ELEM_CHANNEL_ID)) {
					show.setChannelID(safeParse(parser.nextText()));
				}else if (tag.equals(ELEM_CAST_CREW_LIST)) {
					// parseCastMember reads up to the first closing CastCrew tag. Each CastCrew
					// element therefore yields at most one member, which is added to the show's
					// cast after those of any earlier CastCrew.
					ArrayList<CastMember> castCrew = show.getCast();
					CastMember castMember = parseCastMember(parser);
					if (castMember!=null) {
						castCrew.add(castMember);
					}
					show.setCast(castCrew);
				}else if (tag.equals(ELEM_VOD_SEASON_NUMBER)) {
					show.setSeasonNumber(safeParse(parser.nextText()));
				}else if (tag.equals(ELEM_VOD_EPISODE_NUMBER)) {
					show.setEpisodeNumber(safeParse(parser.nextText()));
				}else if (tag.equals(ELEM_SERIES_END_DATE)) {
					show.setSeriesEndDate(parser.nextText());
				}else if (tag.equals(ELEM_SERIES_START_DATE)) {
					show.setSeriesStartDate(parser.nextText());
				}else if (tag.equals(ELEM_SHOW_RELEASE_YEAR)) {
					show.setShowReleaseYear(parser.nextText());
				}else if (tag.equals(ELEM_CHANNEL_CALL_SIGN)) {
					show.setChannelCallSign(parser.nextText());
				}else if (tag.equals(ELEM_US_ORIGINAL_AIR_DATE)) {
					// Empty text is skipped; otherwise Long.valueOf reads the value, for example
					// "1300000000" becomes that long.
					String strVal = parser.nextText();
					if (!TextUtils.isEmpty(strVal))
						show.setOriginalAirDateUS(Long.valueOf(strVal));
				}else if (tag.equals(ELEM_FAVORITE_SHOW_FLAG)) {
					// Only the exact text "1" marks a favorite; "true", "01" or an empty element
					// give false.
					show.setFavoriteShowFlag((parser.nextText().compareTo("1")==0)?true:false);
				}else if (tag.equals(ELEM_UVERSE_OL_FLAG)) {
					// Boolean.valueOf is true only for "true" in any letter case, so here "1"
					// gives false, the opposite of FavoriteShowFlag.
					show.setUverseOLFlag(Boolean.valueOf(parser.nextText()));
				}
				
				break;
			case XmlPullParser.END_TAG:
				// Ends on the closing Show tag. A nested closing tag with another name, such as
				// CastCrew, has already been consumed by its own sub-parser.
				if (parser.getName().equals(ELEM_SHOW)) {
					done = true;
				}
				break;
				
		
			}
			if (!done) {
				nextEventType = parser.next();
			}
		}

		return show;

	}
	
	/**
	 * Called just after a CastCrew start tag. Reads its children into one CastMember until the
	 * closing CastCrew tag. A repeated child overwrites the earlier value.
	 */
	private CastMember parseCastMember(XmlPullParser parser) throws XmlPullParserException, IOException {
		boolean done;
		CastMember castMember = new CastMember();
		int nextEventType = parser.next();
		done = false;
		while (nextEventType != XmlPullParser.END_DOCUMENT && !done) {
			switch (nextEventType) {
			case XmlPullParser.START_TAG:
				String tag = parser.getName();
				if (tag.equals(ELEM_CAST_NAME)) {
					castMember.setName(parser.nextText());
				}else if (tag.equals(ELEM_CAST_TITLE)) {
					castMember.setTitle(parser.nextText());
				}else if (tag.equals(ELEM_CAST_ID)) {
					castMember.setCastID(safeParse(parser.nextText()));
				}else if (tag.equals(ELEM_CAST_IMAGE_ROOT)) {
					// parseCastImages returns with the parser on the closing CastImages tag, so
					// the next event read here follows that element.
					List<CastImage> images = parseCastImages(parser);
					castMember.setCastImages(images);
				}else if (tag.equals(ELEM_CAST_AVAIL_FLAG)) {
					// As with FavoriteShowFlag, only the text "1" sets the flag.
					castMember.setCelebAvailFlag((parser.nextText().compareTo("1")==0)?true:false);
				}else if (tag.equals(ELEM_CAST_CHARACTER)) {
					castMember.setCharacter(parser.nextText());
				}else if (tag.equals(ELEM_CAST_ROLLE_END_YEAR)) {
					castMember.setRoleEndYear(parser.nextText());
				}else if (tag.equals(ELEM_CAST_ROLLE_START_YEAR)) {
					castMember.setRoleStartYear(parser.nextText());
				}
				
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals(ELEM_CAST_CREW)) {
					done = true;
				}
				break;
				
		
			}
			if (!done) {
				nextEventType = parser.next();
			}
		}
		return castMember;
	}
	
	/**
	 * Collects one CastImage per CastImageURL child, in document order, until the closing
	 * CastImages tag; an empty container gives an empty list.
	 */
	private List<CastImage> parseCastImages(XmlPullParser parser) throws XmlPullParserException, IOException {

		List<CastImage> images = new ArrayList<CastImage>();
		boolean done=false;
		int nextEventType = parser.next();
		while (nextEventType != XmlPullParser.END_DOCUMENT && !done) {
			switch (nextEventType) {
			case XmlPullParser.START_TAG:
				String tag = parser.getName();
				if (tag.equals(ELEM_CAST_IMAGE_URL)) {
					CastImage image = new CastImage();
					// Attributes are read before nextText because XmlPullParser exposes them only
					// while it is positioned on the start tag.
					if (parser.getAttributeCount() > 0) {
						int attribCount = parser.getAttributeCount();
						for (int i = 0; i < attribCount; i++) {
							String attribName = parser.getAttributeName(i);
							if (attribName.equals(ATTRIBUTE_IMAGE_ID)) {
								String imageIdValue = parser.getAttributeValue(i);
								if (!TextUtils.isEmpty(imageIdValue)) {
									int id;
									try {
										// A non-numeric ImageID such as "x7" is logged and the
										// image keeps its default id. It is still added below with
										// its URL.
										id = Integer.parseInt(imageIdValue);
										image.setImageId(id);
									} catch (NumberFormatException e) {
										ExceptionLogger.logException(e);
									}
								}
							}
						}
					}
					image.setUrl(parser.nextText());
					images.add(image);
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals(ELEM_CAST_IMAGE_ROOT)) {
					done = true;
				}
				break;
				
		
			}
			if (!done) {
				nextEventType = parser.next();
			}
		}
		return images;
	}
	
	/**
	 * Reads one TwitterAccount up to its closing tag. Only ScreenName is kept, and a later
	 * ScreenName overwrites an earlier one.
	 */
	private TwitterAccount parseTwitterAccount(XmlPullParser parser) throws XmlPullParserException, IOException {

			TwitterAccount twitterAccount = new TwitterAccount();
			boolean done=false;
			int nextEventType = parser.next();
			while (nextEventType != XmlPullParser.END_DOCUMENT && !done) {

				switch (nextEventType) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals(ELEM_TWITTER_SCREEN_NAME)) {
						twitterAccount.setScreenName(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals(ELEM_TWITTER_ACCOUNT)) {
						done=true;
					}
					break;
				}
				if (!done) {
					nextEventType = parser.next();
				}
			}

			return twitterAccount;
	}
	
	/**
	 * Reads one FacebookPage up to its closing tag, keeping only the last FacebookURL seen.
	 */
	private FacebookPage parseFacebookPage(XmlPullParser parser) throws XmlPullParserException, IOException {

			FacebookPage facebookPage = new FacebookPage();
			boolean done=false;
			int nextEventType = parser.next();
			while (nextEventType != XmlPullParser.END_DOCUMENT && !done) {

				switch (nextEventType) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals(ELEM_FACEBOOK_URL)) {
						facebookPage.setFburl(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals(ELEM_FACEBOOK_PAGE)) {
						done=true;
					}
					break;
				}
				if (!done) {
					nextEventType = parser.next();
				}
			}

			return facebookPage;
	}
	
	/**
	 * Returns the same object that parsing fills, so its contents reflect whatever has been parsed
	 * so far.
	 */
	public CastMemberDetail getCastMemberDetail() {
		return castMemberDetail;
	}
	
	/**
	 * Integer.valueOf throws NumberFormatException for null, empty, non-numeric or out-of-range
	 * text; each such case is logged and returns null. For example, "42" gives 42, "" gives null,
	 * and "3000000000" gives null because it exceeds Integer.MAX_VALUE.
	 */
	private static Integer safeParse(String value) {
		try {
			return Integer.valueOf(value);
		} catch (NumberFormatException e) {
			ExceptionLogger.logException(e);
			Log.d("MRAResult",
					"Cannot parse the following text as an int " + value, e);
		}
		return null;
	}

}
