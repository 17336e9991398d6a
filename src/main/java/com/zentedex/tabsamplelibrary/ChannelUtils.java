package com.zentedex.tabsamplelibrary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ChannelUtils {

    /**
     * Converts a given list to a JSON-formatted string
     */
    public static String listToJson(List<Channel> channelList) {
        JSONArray jsonArray = new JSONArray();
        for (Channel channel : channelList) {
            jsonArray.put(channel.toJson());
        }
        // An empty list gives "[]".
        return jsonArray.toString();
    }

    /**
     * Parses a JSON array of channels.
     *
     * @return the channels read before any parse error; empty if the string isn't a JSON array
     */
    public static List<Channel> listFromJson(String jsonString) {
        List<Channel> list = new ArrayList<>();
        try {
            // Throws if the string is not a JSON array; the catch below then returns the list as
            // filled so far.
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object element throws here and ends the loop.
                Channel channel = Channel.fromJson(jsonArray.getJSONObject(i));
                list.add(channel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
