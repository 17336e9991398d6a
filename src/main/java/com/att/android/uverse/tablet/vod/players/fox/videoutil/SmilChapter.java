/*
 * Data holders filled by SmilParser: a chapter holds the video element read for it, that video's
 * param name/value pairs and the caption sources of its text stream. All attribute values stay as
 * raw strings, null where the attribute was absent, and textStream stays null when no textstream
 * element was seen.
 */
package com.att.android.uverse.tablet.vod.players.fox.videoutil;

import java.util.ArrayList;

public class SmilChapter {
	public static class TextStream {
		public String webvtt;
		public String dfxp;
	}
	
	public static class Video {
		public String src;
		public String title;
		public String videoAbstract;
		public String copyright;
		public String duration; 
		public String guid;
		public String categories;
		public String keywords;
		public String ratings;
		public String provider;
		public String type;
		public String clipBegin;		
		public String clipEnd;
		public ArrayList<Param> params;
		public String width;
		public String height;
	}
	public static class Param  {
		public String name;
		public String value;
	}
	
	public Video video;
	public TextStream textStream;
	/**
	 * Starts false for each new chapter.
	 */
	public boolean adPlayed = false;
}
