/*
 * Describes an asset action button by its type, display name and data string.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces;

import com.att.android.uverse.mra.json.myuverse.AssetButtonType;

public interface IAssetButton {

	AssetButtonType getButtonType();
	String getButtonName();
	String getButtonData();
}
