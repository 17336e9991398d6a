/*
 * Holds the strings an HLS playlist parser matches against. These are line-start tag prefixes,
 * among them the I-frame stream tag and the #QPEXT family, plus attribute names and TYPE values
 * used inside attribute lists. Every member is a public static final String literal, so compiled
 * callers inline the values and must be recompiled after a change.
 */
package com.ixletor.vstb.hidden.model.media.playlist.hls;

/**
 * Container class used to hold definitions used in the HLS Mime/Type
 */
public class QPM3U8Definitions {

	public static final String QP_PLAYLIST_PARSER_TAG_EXT = "";
	public static final String QP_PLAYLIST_PARSER_TAG_EXT_STREAM = "";
	public static final String QP_PLAYLIST_PARSER_TAG_EXT_MEDIA = "";
	/**
	 * Ends with a colon, so a matching line's attribute list starts right after this prefix.
	 */
	public static final String QP_PLAYLIST_PARSER_TAG_EXT_STREAM_I_FRAME = "#EXT-X-I-FRAME-STREAM-INF:";
	/**
	 * Also a prefix of the two longer #QPEXT tags below, so startsWith tests must try those first.
	 */
	public static final String QP_PLAYLIST_PARSER_TAG_QP_EXT = "#QPEXT";
	public static final String QP_PLAYLIST_PARSER_TAG_QP_EXT_STREAM = "#QPEXT-STREAM-INF:";
	public static final String QP_PLAYLIST_PARSER_TAG_QP_EXT_MEDIA = "#QPEXT-X-MEDIA:";
	public static final String QP_PLAYLIST_PARSER_TAG = "";
	/**
	 * Attribute keys, as written before the equals sign in an attribute list.
	 */
	public static final String QP_PLAYLIST_PARSER_TAG_BANDWIDTH = "BANDWIDTH";
	public static final String QP_PLAYLIST_PARSER_TAG_AVERAGE_BANDWIDTH = "AVERAGE-BANDWIDTH";
	public static final String QP_PLAYLIST_PARSER_TAG_NAME = "NAME";
	public static final String QP_PLAYLIST_PARSER_TAG_TYPE = "TYPE";
	public static final String QP_PLAYLIST_PARSER_TAG_CODECS = "CODECS";
	public static final String QP_PLAYLIST_PARSER_TAG_URI = "URI";
	public static final String QP_PLAYLIST_PARSER_TAG_PROGRAM_ID = "PROGRAM-ID";
	public static final String QP_PLAYLIST_PARSER_TAG_RESOLUTION = "RESOLUTION";
	public static final String QP_PLAYLIST_PARSER_TAG_GROUP_ID = "GROUP-ID";
	public static final String QP_PLAYLIST_PARSER_TAG_LANGUAGE = "LANGUAGE";
	public static final String QP_PLAYLIST_PARSER_TAG_ASSOC_LANGUAGE = "ASSOC_LANGUAGE";
	public static final String QP_PLAYLIST_PARSER_TAG_CHARACTERISTICS = "CHARACTERISTICS";
	public static final String QP_PLAYLIST_PARSER_TAG_DEFAULT = "DEFAULT";
	public static final String QP_PLAYLIST_PARSER_TAG_AUTOSELECT = "AUTOSELECT";
	public static final String QP_PLAYLIST_PARSER_TAG_FORCED = "FORCED";
	/**
	 * Values of the TYPE attribute rather than attribute names.
	 */
	public static final String QP_PLAYLIST_PARSER_TAG_TYPE_AUDIO = "AUDIO";
	public static final String QP_PLAYLIST_PARSER_TAG_TYPE_SUBTITLES = "SUBTITLES";
	public static final String QP_PLAYLIST_PARSER_TAG_TYPE_CLOSED_CAPTIONS = "CLOSED-CAPTIONS";
	public static final String QP_PLAYLIST_PARSER_TAG_TYPE_VIDEO = "VIDEO";
	public static final String QP_PLAYLIST_PARSER_TAG_IN_STREAM_ID = "IN_STREAM_ID";
	/**
	 * Keys under the QPEXT_ prefix, kept apart from the attribute names above.
	 */
	public static final String QPEXT_PLAYLIST_PARSER_TAG_BYTES = "BYTES";
	public static final String QPEXT_PLAYLIST_PARSER_TAG_DURATION = "DURATION";

}
