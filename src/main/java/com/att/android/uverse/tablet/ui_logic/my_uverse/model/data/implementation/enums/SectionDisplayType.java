/*
 * Lists two section layout styles, paired with integer codes 0 and 1.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums;

public enum SectionDisplayType {

	HeroTiles(0),
	VerticalLists(1);

	private final int value;

	private SectionDisplayType(int value) {
		this.value = value;
	}
}
