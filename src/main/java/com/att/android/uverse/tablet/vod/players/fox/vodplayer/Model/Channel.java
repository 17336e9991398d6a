/*
 * Gson target holding one feed's entries, typed by an Entry subclass.
 */
package com.att.android.uverse.tablet.vod.players.fox.vodplayer.Model;

import java.util.List;

public class Channel<T extends Entry> {
    public List<T> entries;
}
