/*
 * Sent through SetTopBox.sendCommand with no tags of its own after the session node. By the time
 * onResponse runs, uveManager.exchange has already stored the raw answer in responseBody, and that
 * text is parsed again here for the channel.
 */
package com.att.uve;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Asks the receiver which channel it shows: the answer's channel number and call letters.
 */
public class uveCurrentChannelCommand extends uveBaseCommand {

    private UverseChannel uverseChannel;

    public uveCurrentChannelCommand() {
        super("currentChannel");
    }

    @Override
    protected void addCommandTags() {
    }

    @Override
    void onResponse(DCMResponse response) {
        // Keeps the receiver's status code before the channel is read.
        super.onResponse(response);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(responseBody));
            Integer number = null;
            String callLetters = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "number".equals(parser.getName())) {
                    // A later number tag overwrites an earlier one. Text that is not an integer
                    // throws NumberFormatException, which the catch below logs, leaving the
                    // channel as it was.
                    number = Integer.valueOf(parser.nextText());
                } else if (event == XmlPullParser.START_TAG && "callLetters".equals(parser.getName())) {
                    callLetters = parser.nextText();
                }
            }
            // Without a number no channel is built, while missing call letters stay null.
            if (number != null) {
                uverseChannel = new UverseChannel(number, callLetters);
            }
        } catch (Exception e) {
            UveLog.error("uveCurrentChannelCommand", "unreadable current channel", e);
        }
    }

    /**
     * Null until an answer carried a number.
     */
    public UverseChannel getUverseChannel() {
        return uverseChannel;
    }
}
