/*
 * Holder whose only field is a final CheckSponsorshipUseCaseArgs, and the type passed to
 * SetSponsorshipPresenter.onSetSponsorshipSuccess; it is built either through the public
 * constructor or through the nested builder.
 */
package com.att.android.uverse.tablet.usecase.sponsorship.presentation;

import com.att.android.uverse.tablet.usecase.sponsorship.CheckSponsorshipUseCaseArgs;

public class SetSponsorshipPresentation {
    private final CheckSponsorshipUseCaseArgs checkSponsoredUseCaseArg;

    public SetSponsorshipPresentation(CheckSponsorshipUseCaseArgs checkSponsoredUseCaseArg) {
        this.checkSponsoredUseCaseArg = checkSponsoredUseCaseArg;
    }

    public CheckSponsorshipUseCaseArgs getCheckSponsoredUseCaseArg() {
        return checkSponsoredUseCaseArg;
    }

    public static class SetSponsorshipPresentationBuilder {
        /**
         * Stays null until the setter runs, and build() does no null check, so a presentation
         * built without it returns null from its getter.
         */
        CheckSponsorshipUseCaseArgs checkSponsoredUseCaseArg;

        public SetSponsorshipPresentationBuilder setCheckSponsoredUseCaseArg(
                CheckSponsorshipUseCaseArgs checkSponsoredUseCaseArg) {
            this.checkSponsoredUseCaseArg = checkSponsoredUseCaseArg;
            return this;
        }

        public SetSponsorshipPresentation build() {
            return new SetSponsorshipPresentation(checkSponsoredUseCaseArg);
        }
    }
}
