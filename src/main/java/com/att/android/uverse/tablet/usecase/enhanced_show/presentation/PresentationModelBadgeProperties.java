/*
 * Exposes the new, CC and HD badge flags of a presentation model.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.presentation;

public interface PresentationModelBadgeProperties {

    public boolean isNew();

    public boolean isCC();

    public boolean isHD();

}
