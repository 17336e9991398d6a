package com.att.android.uverse.database;

/**
 * A group header of a grouped list: the group's name, how many rows it holds and an optional
 * extra value read with it.
 */
public class GroupCount {
	private String name;
	private int count;
	private String extra;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
