/*
 * Presents a JsonAsset as an IMobileCustomAsset. Its buttons, title, description and the banner,
 * image and jumbotron URLs are read straight from the wrapped JSON on each call, with nothing
 * cached. accept routes the asset to a visitor.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.Assets;

import com.att.android.uverse.mra.json.myuverse.JsonAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IAssetButton;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IAssetsVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMobileCustomAsset;

import java.util.List;

public class MobileCustomAsset extends MyUverseAssetOverJsonAsset implements IMobileCustomAsset {


    public MobileCustomAsset(JsonAsset jsonAsset) {
        super(jsonAsset);
    }

    @Override
    public List<IAssetButton> getButtons() {
        // No copy or check is made here; callers get exactly the list the JsonAsset returns.
        return getJsonAsset().getButtons();
    }

    @Override
    public String getFullBannerURL() {
        return getJsonAsset().getFullBannerURL();
    }

    @Override
    public String getMiniBannerURL() {
        return getJsonAsset().getMiniBannerURL();
    }

    @Override
    public String getSubTitle() {
        return getJsonAsset().getSubTitle();
    }

    @Override
    public String getDescription() {
        return getJsonAsset().getDescription();
    }

    @Override
    public String getLargeImageURL() {
        return getJsonAsset().getLargeImageURL();
    }

    @Override
    public String getMedImageURL() {
        return getJsonAsset().getMedImageURL();
    }

    @Override
    public String getTitle() {
        return getJsonAsset().getTitle();
    }

    @Override
    public String getJumbotronImageURL() {
        return getJsonAsset().getJumbotronImageURL();
    }

    @Override
    public <T> T accept(IAssetsVisitor<T> visitor) {
        // Calling visit with this typed as MobileCustomAsset lets the visitor pick its handling
        // for this asset kind and return its own result type T.
        return visitor.visit(this);
    }
}
