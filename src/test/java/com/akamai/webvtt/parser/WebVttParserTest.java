/*
 * Feeds WebVTT text to WebVttParser.parseWebVttFile, which reports whether the file was accepted,
 * and checks the cues from getCues. Each cue is checked for its identifier, its times in
 * milliseconds, its settings, its segment URL and the node tree built from its markup. A file
 * without the WEBVTT signature, or an empty one, is rejected, and getCues then gives null. A cue
 * with a malformed timing line is skipped, and later cues are kept. Markup becomes nested node
 * lists in which each node links to its parent, and misplaced or unmatched tags keep their text.
 */
package com.akamai.webvtt.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WebVttParserTest {

    /**
     * Uses a new parser on every call and fails the test unless the file is accepted.
     */
    private static ArrayList<WebVttTrackCue> parse(String vtt) {
        WebVttParser parser = new WebVttParser();
        assertTrue(parser.parseWebVttFile("http://127.0.0.1/seg1.vtt", vtt.getBytes(StandardCharsets.UTF_8)));
        return parser.getCues();
    }

    @Test
    public void parsesCuesWithTimingsSettingsAndNodeTree() {
        // Uses CRLF line endings throughout. The first cue has an identifier line and three
        // settings; the second uses the hour form of timestamps and an inline timestamp tag.
        ArrayList<WebVttTrackCue> cues = parse("WEBVTT\r\n\r\n"
                + "intro\r\n00:01.000 --> 00:04.500 align:start position:10% size:40%\r\n"
                + "Hello <b>bold <i>both</i></b> <v Anna>said</v>\r\n\r\n"
                + "01:00:00.250 --> 01:00:02.000\r\nplain <00:00:01.000>later\r\n");

        assertEquals(2, cues.size());
        WebVttTrackCue first = cues.get(0);
        assertEquals("intro", first.getCueIdentifier());
        // "00:01.000" is minutes:seconds.millis, giving 1000 ms; "00:04.500" gives 4500.
        assertEquals(1000, first.getCueTimings().getStartTime().getMilliseconds());
        assertEquals(4500, first.getCueTimings().getEndTime().getMilliseconds());
        assertEquals(WebVttCueSettings.Alignment.START, first.getCueSettings().getAlignment());
        assertEquals(10, first.getCueSettings().getTextPosition());
        assertEquals(40, first.getCueSettings().getSize());
        assertEquals("http://127.0.0.1/seg1.vtt", first.getSegmentUrl());

        WebVttNodesLists root = first.getNodesLists();
        // The root holds "Hello " at 0, the bold node at 1, the space text between </b> and <v> at
        // 2, and the voice node at 3.
        assertEquals("Hello ", ((WebVttTextNode) root.getNode(0)).getText());
        WebVttBoldNode bold = (WebVttBoldNode) root.getNode(1);
        assertEquals("bold ", ((WebVttTextNode) bold.getNode(0)).getText());
        WebVttItalicNode italic = (WebVttItalicNode) bold.getNode(1);
        assertEquals("both", ((WebVttTextNode) italic.getNode(0)).getText());
        assertEquals(bold, italic.getParent());
        WebVttVoiceNode voice = (WebVttVoiceNode) root.getNode(3);
        assertEquals("Anna", voice.getAnnotation());

        WebVttTrackCue second = cues.get(1);
        // 01:00:00.250 gives 1 × 3,600,000 + 250 = 3,600,250 ms.
        assertEquals(3600250, second.getCueTimings().getStartTime().getMilliseconds());
        // Node 0 is the text "plain " and node 1 is the <00:00:01.000> tag.
        WebVttTimestampNode inline = (WebVttTimestampNode) second.getNodesLists().getNode(1);
        assertEquals(1000, inline.getTimestamp().getMilliseconds());
    }

    @Test
    public void rejectsFilesWithoutSignatureAndSkipsMalformedCues() {
        WebVttParser parser = new WebVttParser();
        assertFalse(parser.parseWebVttFile("u", "NOTVTT\n\n00:01.000 --> 00:02.000\nx\n".getBytes(StandardCharsets.UTF_8)));
        assertFalse(parser.parseWebVttFile("u", new byte[0]));
        assertNull(parser.getCues());

        // "xx" is not a number, so that cue's timing fails and only the cue at 3000 ms remains.
        ArrayList<WebVttTrackCue> cues = parse("WEBVTT\n\n00:xx.000 --> 00:02.000\nbroken\n\n00:03.000 --> 00:04.000\nkept\n");
        assertEquals(1, cues.size());
        assertEquals(3000, cues.get(0).getCueTimings().getStartTime().getMilliseconds());
    }

    @Test
    public void unmatchedTagsStayOpenAndRubyTextNeedsRuby() {
        WebVttNodesLists root = parse("WEBVTT\n\n00:01.000 --> 00:02.000\n<rt>a</rt><ruby>b<rt>c</ruby>d <u>e</b>f\n").get(0).getNodesLists();
        // <rt> outside <ruby> is dropped, its text stays at the root
        assertEquals("a", ((WebVttTextNode) root.getNode(0)).getText());
        // Inside the ruby node, "b" is at 0 and the rt node holding "c" is at 1.
        WebVttRubyNode ruby = (WebVttRubyNode) root.getNode(1);
        assertTrue(ruby.getNode(1) instanceof WebVttRubyTextNode);
        // </ruby> inside <rt> closes both
        assertEquals("d ", ((WebVttTextNode) root.getNode(2)).getText());
        // </b> does not close <u>
        WebVttUnderlineNode underline = (WebVttUnderlineNode) root.getNode(3);
        // "e" and "f" stay as two separate children of <u>, because the stray </b> splits the text
        // without closing the underline.
        assertEquals(2, underline.getNodesCount());
    }

    @Test
    public void anIdOnlyBlockOrALoneCarriageReturnLosesNoCue() {
        // A block with only an identifier line is dropped without swallowing the cue that follows
        // it.
        ArrayList<WebVttTrackCue> cues = parse("WEBVTT\n\nlonely id\n\n00:01.000 --> 00:02.000\nkept\n");
        assertEquals(1, cues.size());
        assertEquals("kept", ((WebVttTextNode) cues.get(0).getNodesLists().getNode(0)).getText());

        // A bare "\r" after the timing line ends that line, so "first" is read as cue text.
        cues = parse("WEBVTT\n\n00:01.000 --> 00:02.000\rfirst\n\n00:03.000 --> 00:04.000\nsecond\n");
        assertEquals(2, cues.size());
        assertEquals("first", ((WebVttTextNode) cues.get(0).getNodesLists().getNode(0)).getText());
    }

    @Test
    public void timestampsOfOneDigitOrManyHours() {
        assertNull(WebVttTimestamp.fromString("5"));
        // 700 hours × 3,600,000 = 2,520,000,000 ms, which is past the int range, so the result
        // needs a long.
        assertEquals(2520000000L, new WebVttTimestamp(700, 0, 0, 0).getMilliseconds());
    }
}
