/*
 * Immutable holder of the display data for one explored show, handed to
 * ExploredShowPresenter.presentExploredShow. Every field is set once in the constructor and only
 * read back through getters, so a new instance is needed for any change.
 */
package com.att.android.uverse.usecase.explore.show.presentation;

import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.BaseShowInfoVM;

public class ExploredShowVM {
    private final String title;
    private final String name;
    private final boolean isSeries;
    private final int id;
    private final int qpId;
    private final BaseShowInfoVM baseShowInfoVM;

    public ExploredShowVM(String title, String name, boolean isSeries, int id, int qpId, BaseShowInfoVM baseShowInfoVM) {
        this.title = title;
        this.name = name;
        this.isSeries = isSeries;
        this.id = id;
        this.qpId = qpId;
        this.baseShowInfoVM = baseShowInfoVM;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public boolean isSeries() {
        return isSeries;
    }

    public int getId() {
        return id;
    }

    /**
     * The getter spells QP in capitals while the field is qpId.
     */
    public int getQPId() {
        return qpId;
    }

    /**
     * Returns the same BaseShowInfoVM reference given to the constructor, so changes to that
     * object show through here.
     */
    public BaseShowInfoVM getShowInfoVM() {
        return baseShowInfoVM;
    }
}
