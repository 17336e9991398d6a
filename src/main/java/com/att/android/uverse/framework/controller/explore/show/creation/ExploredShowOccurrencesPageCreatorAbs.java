/*
 * Marks the page creators for occurrence lists. Its package-private constructor limits subclasses
 * to this package.
 */
package com.att.android.uverse.framework.controller.explore.show.creation;

import android.content.res.Resources;

public abstract class ExploredShowOccurrencesPageCreatorAbs extends ExploredShowPageCreatorAbs {
    ExploredShowOccurrencesPageCreatorAbs(Resources applicationResources) {
        super(applicationResources);
    }
}
