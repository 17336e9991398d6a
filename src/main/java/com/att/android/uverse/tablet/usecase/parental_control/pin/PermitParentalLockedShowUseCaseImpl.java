package com.att.android.uverse.tablet.usecase.parental_control.pin;

import com.att.android.uverse.ParentalControl;
import com.att.android.uverse.model.id.ShowID;
import com.att.android.uverse.tablet.ParentalControlsController;
import com.att.android.uverse.tablet.UnlockedList;
import com.att.android.uverse.tablet.usecase.parental_control.pin.presentation.PinAuthenticationPresenter;
import com.att.android.uverse.tablet.vod.WatchNowPinDeposit;

/**
 * Allows parental locked show to be displayed if correct pin is inputted.
 */
public class PermitParentalLockedShowUseCaseImpl implements PermitParentalLockedShowUseCase {

    /**
     * dependencies is read only when a visit runs, after the constructor has set it, not when this
     * field is initialised.
     */
    private final PermitParentalLockedShowUseCaseArgsVisitor<Void> unlockListAdder
            = new PermitParentalLockedShowUseCaseArgsVisitor<Void>() {
        @Override
        public Void visit(PermitParentalLockedVODShowUseCaseArgs args) {
            dependencies.unlockedList.addVod(args.getVodIdentifier());
            return null;
        }

        @Override
        public Void visit(PermitParentalLockedRecordedShowUseCaseArgs args) {
            // A recorded show whose built ShowID is invalid is skipped, yet success is still
            // reported.
            ShowID showId = ShowID.buildIdentifier(args.dvrShow);
            if (showId.isValid()) {
                dependencies.unlockedList.addShow(showId);
            }
            return null;
        }

        @Override
        public Void visit(PermitParentalLockedLiveShowUseCaseArgs args) {
            ShowID showId = new ShowID((long) args.startTime, args.tunerPosition);
            dependencies.unlockedList.addShow(showId);
            return null;
        }

        @Override
        public Void visit(NullPermitParentalLockedShowUseCaseArgs args) {
            // NULL args unlock nothing.
            return null;
        }
    };

    /**
     * Used as part of dependencies injection for concrete implementation of use case.
     */
    public static class PermitParentalLockedShowUseCaseImplDependencies {
        protected ParentalControlsController parentalControlsController;
        protected WatchNowPinDeposit watchNowPinDeposit;
        protected UnlockedList unlockedList;

        /**
         * Constructs an object.
         * @param parentalControlsController used to obtain a master parental control account
         * @param watchNowPinDeposit used to store pin code
         * @param unlockedList used to store currently unlocked programs
         */
        public PermitParentalLockedShowUseCaseImplDependencies(ParentalControlsController parentalControlsController,
                                                               WatchNowPinDeposit watchNowPinDeposit,
                                                               UnlockedList unlockedList) {
            this.parentalControlsController = parentalControlsController;
            this.watchNowPinDeposit = watchNowPinDeposit;
            this.unlockedList = unlockedList;
        }
    }

    private PermitParentalLockedShowUseCaseImplDependencies dependencies;

    /**
     * Constructs an object.
     * @param dependencies dependencies required for successful work of use case. @see{PermitParentalLockedShowUseCaseImplDependencies}
     */
    public PermitParentalLockedShowUseCaseImpl(PermitParentalLockedShowUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void permitParentalLockedShow(String enteredPin, PermitParentalLockedShowUseCaseArgs args, PinAuthenticationPresenter presenter) {
        // Checked before the master account lookup, so a null or empty pin never reaches it.
        if (enteredPin == null || enteredPin.isEmpty()) {
            presenter.presentInvalidPin();
            return;
        }

        ParentalControl parentalControl = dependencies.parentalControlsController.getMasterAccount();
        //If we get null here as a result then user doesn't have parental control account
        if (parentalControl == null) {
            presenter.presentUserHasNoMasterAccount();
            return;
        }

        String masterPin = parentalControl.getPin();
        // If masterPin is not set
        if (masterPin == null) {
            presenter.presentInvalidPin();
            return;
        }
        // Exact, case-sensitive match.
        if (!enteredPin.equals(masterPin)) {
            presenter.presentIncorrectPin();
        } else {
            // The pin is stored and the show unlocked before success is reported. args must not be
            // null; pass NULL instead, otherwise accept throws after the pin is already stored.
            dependencies.watchNowPinDeposit.setPin(enteredPin);
            args.accept(unlockListAdder);
            presenter.presentShowUnlockedSuccessfully();
        }
    }
}
