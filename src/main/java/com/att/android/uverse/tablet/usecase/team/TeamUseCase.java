/*
 * Declares team retrieval and its serializable argument object; results come back through
 * TeamPresenter callbacks rather than a return value.
 */
package com.att.android.uverse.tablet.usecase.team;

import com.att.android.uverse.tablet.usecase.team.presentation.TeamPresenter;

import java.io.Serializable;

public interface TeamUseCase {
    void retrieveTeam(TeamUseCaseArgs teamUseCaseArgs, TeamPresenter teamPresenter);

    class TeamUseCaseArgs implements Serializable {
        private final int nameId;
        private final boolean filterLowestTuner;

        public TeamUseCaseArgs(int nameId, boolean filterLowestTuner) {
            this.nameId = nameId;
            this.filterLowestTuner = filterLowestTuner;
        }

        public int getNameId() {
            return nameId;
        }

        public boolean isFilterLowestTuner() {
            return filterLowestTuner;
        }

        /**
         * Equality uses only nameId and ignores filterLowestTuner, so new TeamUseCaseArgs(7, true)
         * equals new TeamUseCaseArgs(7, false).
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Comparing getClass() instead of using instanceof keeps a subclass instance unequal
            // to a base instance.
            if (o == null || getClass() != o.getClass()) return false;

            TeamUseCaseArgs that = (TeamUseCaseArgs) o;

            return nameId == that.nameId;
        }

        /**
         * Returning nameId keeps the hash consistent with equals, since both depend only on that
         * field.
         */
        @Override
        public int hashCode() {
            return nameId;
        }
    }
}
