/*
 * Each test starts from a signed-in tablet app that has finished loading, drives a
 * parental-control use case taken from the injected UseCaseProvider, and then checks what the
 * server holds by polling MRAWebService through tablet.waitFor, since the change does not show up
 * at once. One test sets a new PIN and proves that only that PIN unlocks a locked show. Another
 * turns on the mature-content lock and checks that the VOD database name switches suffix. A third
 * invalidates the controller's accounts and checks that they are fetched again. masterPinOnServer
 * is the shared read of the server's master PIN.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.model.id.ShowID;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.ParentalControlsController;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.UnlockedList;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedLiveShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedShowUseCase;
import com.att.android.uverse.tablet.usecase.parental_control.pin.presentation.PinAuthenticationPresenter;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.settings.SettingsUseCase;
import com.att.android.uverse.tablet.usecase.settings.preferences.PreferencesParentalControlsUseCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Parental controls — a PIN created in the settings is kept by the server and unlocks a
 * locked show; the mature-content lock is kept by the server and the app takes the filtered catalogue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class ParentalControlsJobTest {

    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        // Every test reads parental-control accounts, so setup blocks until isInitialized reports
        // true rather than racing the app's loading.
        tablet = SignedIn.tablet();
        ATTUverseAndroidApplication app = (ATTUverseAndroidApplication) tablet.app;
        tablet.waitFor("channels, parental controls and favourites", app::isInitialized);
    }

    @After
    public void stop() {
        // Closing after each test means the next one gets a fresh signed-in tablet and not this
        // one's state.
        tablet.close();
    }

    @Test
    public void theNewPinIsKeptByTheServerAndOnlyItUnlocksALockedShow() {
        UseCaseProvider useCases = tablet.inject(UseCaseProvider.class);
        // The PIN change is not asserted right after the call; the wait polls the server until it
        // returns 4321, and fails with the given label if it never does.
        useCases.getUseCase(SettingsUseCase.class).onParentalControlNewPinEntry("4321");
        tablet.waitFor("the server to keep the PIN", () -> "4321".equals(masterPinOnServer()));

        PermitParentalLockedShowUseCase permit = useCases.getUseCase(PermitParentalLockedShowUseCase.class);
        // The same start and 5 go into both the permit arguments and ShowID, so the unlocked-list
        // check looks up exactly the show the PIN was offered for.
        long start = 1_800_000_000L;
        List<String> outcomes = new ArrayList<>();
        // 1234 is not the PIN the server now keeps, so this attempt should be refused; each call's
        // screen adds to outcomes, which the final assert reads in order.
        permit.permitParentalLockedShow("1234", new PermitParentalLockedLiveShowUseCaseArgs(start, 5), SignedIn.screen(PinAuthenticationPresenter.class, outcomes));
        // After the refused PIN the show must still be locked; this check is made before the right
        // PIN is tried.
        assertFalse(tablet.inject(UnlockedList.class).isShowUnlocked(new ShowID(start, 5)));
        permit.permitParentalLockedShow("4321", new PermitParentalLockedLiveShowUseCaseArgs(start, 5), SignedIn.screen(PinAuthenticationPresenter.class, outcomes));

        // Order matters: the refusal from the first call must come before the success from the
        // second.
        assertEquals(java.util.Arrays.asList("presentIncorrectPin", "presentShowUnlockedSuccessfully"), outcomes);
        assertTrue(tablet.inject(UnlockedList.class).isShowUnlocked(new ShowID(start, 5)));
    }

    @Test
    public void theMatureContentLockIsKeptByTheServerAndSwitchesToTheFilteredCatalogue() throws Exception {
        MRAWebService mra = tablet.inject(MRAWebService.class);
        // Before the lock is turned on, the VOD database name ends in _m.s3db.
        assertTrue(mra.getVodDatabaseName().endsWith("_m.s3db"));
        String master = tablet.inject(ParentalControlsController.class).getMasterAccount().getUserId();

        // The lock is set for the master account's user id, which is the user the wait below reads
        // back from the server.
        tablet.inject(UseCaseProvider.class).getUseCase(PreferencesParentalControlsUseCase.class).onParentalControlsMatureContentChanged(master, true);
        tablet.waitFor("the server to keep the lock", () -> {
            try {
                // MRAException is rethrown as AssertionError so that a failed server call ends the
                // wait as a test failure.
                return mra.getParentalControls().getMasterUser().shouldFilterMatureContent();
            } catch (MRAException e) {
                throw new AssertionError(e);
            }
        });
        // Once the server keeps the lock, the database name ends in _n.s3db instead of _m.s3db.
        assertTrue(mra.getVodDatabaseName().endsWith("_n.s3db"));
    }

    @Test
    public void aPinAskedForBeforeTheAccountsAreLoadedFetchesThem() {
        ParentalControlsController controller = tablet.inject(ParentalControlsController.class);
        controller.invalidate();
        // Straight after invalidate, getPin has no accounts and returns null; going by the test's
        // name, this call is what starts the fetch that the wait then watches for.
        assertNull(controller.getPin());
        tablet.waitFor("the accounts fetched again", controller::hasParentalControls);
        // After the fetch, the controller's PIN is whatever the server holds, read through the
        // same helper.
        assertEquals(masterPinOnServer(), controller.getPin());
    }

    private String masterPinOnServer() {
        try {
            return tablet.inject(MRAWebService.class).getParentalControls().getMasterUser().getPin();
        } catch (MRAException e) {
            throw new AssertionError(e);
        }
    }
}
