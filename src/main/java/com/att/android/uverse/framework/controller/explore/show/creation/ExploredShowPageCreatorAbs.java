/*
 * Base for the explored show's pager pages. It holds the application Resources that subclasses
 * read tab titles from, and it requires each page to name the ExploredShowTab it stands for.
 */
package com.att.android.uverse.framework.controller.explore.show.creation;

import android.content.res.Resources;

import com.att.android.uverse.framework.controller.creation.UverseFragmentPagerAdapter;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;

public abstract class ExploredShowPageCreatorAbs implements UverseFragmentPagerAdapter.PageCreator {
    final Resources applicationResources;

    ExploredShowPageCreatorAbs(Resources applicationResources) {
        this.applicationResources = applicationResources;
    }

    public abstract ExploredShowTab getRepresentingExploredShowPage();
}
