/*
 * Turns TV app and mobile custom assets into the custom-tile details args used when a hero tile
 * has no film strip. Both paths wrap the asset's title and subtitle in
 * CustomTileActionHandlerTitles beside a built extra-details object. The mobile path also converts
 * the asset's buttons first, mapping each button type onto CustomTileButtonType by position.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.converters;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.CustomTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.CustomTileWithButtonsEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler.CustomTileActionHandlerButtonsExtraDetails;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler.CustomTileActionHandlerExtraDetails;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler.CustomTileActionHandlerTitles;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler.CustomTileButton;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler.CustomTileButtonType;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IAssetButton;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMobileCustomAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.ITVAppAsset;

import java.util.List;

public class CustomAssetConverterHelper {


  /**
   * The list must not be null, since size() is called on it; an empty list yields an empty array
   * rather than null, and each output button keeps the index of its source button.
   */
  private CustomTileButton[] convertToTileButtons(List<IAssetButton> assetButtons) {
    CustomTileButton[] customTileButtons =  new CustomTileButton[assetButtons.size()];
    if (assetButtons.size() > 0) {
      int size = assetButtons.size();
      customTileButtons = new CustomTileButton[size];
      for (int i = 0; i < size; i++) {
        IAssetButton assetButton = assetButtons.get(i);
        // A null type becomes None instead of failing.
        CustomTileButtonType buttonType = CustomTileButtonType.None;
        if (assetButton.getButtonType() != null) {
          // The mapping goes by declaration position, so both enums must list their constants in
          // the same order; ordinal 2 selects the third CustomTileButtonType constant, and an
          // ordinal past its last constant throws ArrayIndexOutOfBoundsException.
          int ordinal = assetButton.getButtonType().ordinal();
          buttonType = CustomTileButtonType.values()[ordinal];
        }
        customTileButtons[i] = new CustomTileButton(assetButton.getButtonName(),
                buttonType, assetButton.getButtonData());
      }
    }
    return customTileButtons;
  }

  CustomTileEnhancedDetailsArgs getCustomTileEnhancedDetailsArgs(ITVAppAsset tvAppAsset) {
    CustomTileEnhancedDetailsArgs customTileEnhancedDetailsArgs;
    // The asset title is used twice: as the show title in the extra details and as the main title
    // below, paired with the subtitle.
    final CustomTileActionHandlerExtraDetails customTileActionHandlerExtraDetails =
            new CustomTileActionHandlerExtraDetails.CustomTileActionHandlerExtraDetailsBuilder()
                    .setDescription(tvAppAsset.getDescription())
                    .setLaunchURL(tvAppAsset.getLaunchURL())
                    .setMedImageUrl(tvAppAsset.getMedImageURL())
                    .setShowTitle(tvAppAsset.getTitle())
                    .setLargeImageUrl(tvAppAsset.getLargeImageURL()).build();

    CustomTileActionHandlerTitles customTileActionHandlerTitles = new CustomTileActionHandlerTitles(
            tvAppAsset.getTitle(), tvAppAsset.getSubTitle());
    customTileEnhancedDetailsArgs = new CustomTileEnhancedDetailsArgs(customTileActionHandlerTitles,
            customTileActionHandlerExtraDetails);
    return customTileEnhancedDetailsArgs;
  }

  protected CustomTileWithButtonsEnhancedDetailsArgs getCustomTileWithButtonsEnhancedDetailsArgs(
          IMobileCustomAsset mobileCustomAsset) {
    CustomTileWithButtonsEnhancedDetailsArgs customTileWithButtonsEnhancedDetailsArgs;
    // Buttons are converted before the builder runs, so a null button list from the asset throws
    // before any details are built.
    final CustomTileButton[] customTileButtons = convertToTileButtons(mobileCustomAsset.getButtons());
    final CustomTileActionHandlerButtonsExtraDetails.CustomTileActionHandlerButtonsExtraDetailsBuilder customTileHandler =
            new CustomTileActionHandlerButtonsExtraDetails.CustomTileActionHandlerButtonsExtraDetailsBuilder();
    // Differs from the TV app details by adding the jumbotron image and buttons and by carrying no
    // launch URL.
    customTileHandler.setDescription(mobileCustomAsset.getDescription())
            .setLargeImageUrl(mobileCustomAsset.getLargeImageURL())
            .setMedImageUrl(mobileCustomAsset.getMedImageURL())
            .setShowTitle(mobileCustomAsset.getTitle()).setJumbotronImageURL(mobileCustomAsset.getJumbotronImageURL())
            .setButtons(customTileButtons);
    CustomTileActionHandlerButtonsExtraDetails eXtraDetails = customTileHandler.build();
    CustomTileActionHandlerTitles customTileActionHandlerTitles = new CustomTileActionHandlerTitles(
            mobileCustomAsset.getTitle(), mobileCustomAsset.getSubTitle());
    customTileWithButtonsEnhancedDetailsArgs = new CustomTileWithButtonsEnhancedDetailsArgs(customTileActionHandlerTitles,
            eXtraDetails);
    return customTileWithButtonsEnhancedDetailsArgs;
  }
}
