/*
 * Holds a day's name and its shows, serializable with them; the list starts empty, so getShows
 * returns a list until setShows is given null.
 */
package com.att.android.uverse;

import com.att.android.uverse.model.MRAShow;

import java.io.Serializable;
import java.util.ArrayList;

/** One day of a favourite-shows schedule: its name and its shows. */
public class Day implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dayName;
	private ArrayList<MRAShow> shows = new ArrayList<MRAShow>();

	public String getDayName() {
		return dayName;
	}

	public void setDayName(String dayName) {
		this.dayName = dayName;
	}

	public ArrayList<MRAShow> getShows() {
		return shows;
	}

	public void setShows(ArrayList<MRAShow> shows) {
		this.shows = shows;
	}
}
