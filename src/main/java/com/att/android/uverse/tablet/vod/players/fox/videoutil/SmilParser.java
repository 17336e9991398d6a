/*
 * Turns a SMIL playlist string into a list of SmilChapter objects, using a SAX handler that keeps
 * the current chapter, video and text stream in fields and updates them as elements open and
 * close. hasChapters selects the grouping. When true, each par or seq element becomes one chapter,
 * added when that element closes. When false, each video element becomes its own chapter, added
 * when the video closes. The list is handed out only when the closing smil element is seen, so a
 * document without one returns null.
 */
package com.att.android.uverse.tablet.vod.players.fox.videoutil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SmilParser {
	/**
	 * Three colon-separated parts are read as hours, minutes and seconds; any other count reads
	 * the first two parts as minutes and seconds. The fraction after a dot is dropped, so
	 * "01:02:03.5" gives 3723 and "02:03" gives 123. A string with no colon, or with non-numeric
	 * parts, throws.
	 */
	public static int formattedTimeToSeconds(String time) {
		int hours;
		int minutes;
		int seconds;
		String[] timeSplit = time.split(":");
		if (timeSplit.length == 3) {
			hours = Integer.parseInt(timeSplit[0]);
			minutes = Integer.parseInt(timeSplit[1]);
			seconds = Integer.parseInt(timeSplit[2].split("\\.")[0]);
		} else {
			hours = 0;
			minutes = Integer.parseInt(timeSplit[0]);
			seconds = Integer.parseInt(timeSplit[1].split("\\.")[0]);
		} 
		return (hours * 60 * 60) + (minutes * 60) + seconds;
	}
	
    public static ArrayList<SmilChapter> parseChapters(final String content, final boolean hasChapters) throws ParserConfigurationException, SAXException, IOException {
    	
    	// A one-element array lets the anonymous handler hand its list back, because a captured
    	// local must stay effectively final.
    	final ArrayList<SmilChapter>[]  finalSmilChapters = new ArrayList[1];
    	InputStream is = new ByteArrayInputStream(content.getBytes("UTF-8"));
    	SAXParserFactory factory = SAXParserFactory.newInstance();
    	// Namespace awareness makes SAX fill localName, which every element test below compares
    	// against.
    	factory.setNamespaceAware(true);
    	SAXParser saxParser = factory.newSAXParser();    	
    	
    	DefaultHandler handler = new DefaultHandler() {
    		SmilChapter.Video video;
    		
    		// This field shares its class's name. Where an expression could mean either, Java
    		// picks the field, so SmilChapter.textStream below sets the current chapter's text
    		// stream.
    		SmilChapter  SmilChapter;
    		ArrayList<SmilChapter> SmilChapters = new ArrayList<SmilChapter>();
    		SmilChapter.TextStream textStream;  
    		
    		// Never load external entities referenced by the document
    		@Override
    		public InputSource resolveEntity(String publicId, String systemId) {
    			return new InputSource(new StringReader(""));
    		}

    		public void startElement(String uri, String localName,
    				String qName, Attributes attributes) {
    			// A par or seq opens a chapter with a fresh text stream, even when hasChapters is
    			// false.
    			if ("par".equals(localName) || "seq".equals(localName)) {
    				SmilChapter = new SmilChapter();
    				textStream = new SmilChapter.TextStream();
        		}
        		else if ("video".equals(localName)) {
        			if (!hasChapters) {
    					SmilChapter = new SmilChapter(); // one video per chapter so in this case a new chapter
    				}
        			video = new SmilChapter.Video();
    				// params starts empty so that later param elements can be appended.
    				video.params= new ArrayList<SmilChapter.Param>();
    				video.src = attributes.getValue("src");
					video.title = attributes.getValue("title");
					video.videoAbstract = attributes.getValue("abstract");
					video.copyright = attributes.getValue("copyright");
					video.duration = attributes.getValue("dur");
					video.guid = attributes.getValue("guid");
					video.categories = attributes.getValue("categories");    					
					video.keywords = attributes.getValue("keywords");    					
					video.ratings = attributes.getValue("ratings");					
					video.provider = attributes.getValue("provider");    					
					video.type = attributes.getValue("type");
					video.height = attributes.getValue("height");
					video.width = attributes.getValue("width");    					
					video.clipBegin = attributes.getValue("clipBegin");
					if (attributes.getValue("clipEnd") != null) { // some don't have clipEnd
						video.clipEnd = attributes.getValue("clipEnd");
					}
        		}
        		else if ("param".equals(localName)) {
        			SmilChapter.Param param = new SmilChapter.Param();
        			param.name = attributes.getValue("name");
        			param.value = attributes.getValue("value");
        			// A param is appended to the most recently opened video, so it must follow a
        			// video element. Before any video has opened, video is null.
        			video.params.add(param);
        		}
        		else if ("textstream".equals(localName)) {
        			// The type attribute must be present. A vtt source goes to webvtt and a TTML
        			// source to dfxp; other types set neither field but still attach the stream to
        			// the current chapter, which must already exist.
        			if (attributes.getValue("type").equals("text/vtt")) {
        				textStream.webvtt = attributes.getValue("src");
        			}
        			else if (attributes.getValue("type").equals("application/ttaf+xml")) {
        				textStream.dfxp = attributes.getValue("src");
        			}
        			SmilChapter.textStream = textStream;
        		}        		
        		
    		}

    		@Override
    		public void endElement(String uri, String localName, String qName) {
    			if ("par".equals(localName) || "seq".equals(localName)) {
    				// In chapter mode, the chapter is added when its container closes.
    				if (hasChapters) {
    					SmilChapters.add(SmilChapter);
    				}
    			}
    			else if ("video".equals(localName)) {
    				// In chapter mode, a later video in the same par or seq replaces an earlier
    				// one, since a chapter holds only one video.
    				SmilChapter.video = video;
    				if (!hasChapters) { // if only one video per chapter (so one video per SmilChapter) add the chapter immediately
    					SmilChapters.add(SmilChapter);
    				}
    			}
   				else if ("smil".equals(localName)) {
   					// Because the list is published only here, a document whose root is not smil
   					// leaves the result null.
   					finalSmilChapters[0] = SmilChapters;
            	}
			}    		
    	};
    	
    	// parse drives the handler synchronously, so once it returns the array has been filled or
    	// left null.
    	saxParser.parse(is, handler);
    	return finalSmilChapters[0];
    }
}
