/*
 * Lists item layout styles, each paired with an integer code from 0 to 5.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums;

public enum ItemDisplayType {

	HeroTile(0),
	FilmStrip(1),
	MiniBanner(2),
	FullBanner(3),
	Grid(4),
	NULL(5);

	private final int value;

	private ItemDisplayType(int value) {
		this.value = value;
	}
}
